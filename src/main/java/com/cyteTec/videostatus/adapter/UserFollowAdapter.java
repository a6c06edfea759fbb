/*
 * Shows users as rows of avatar and name in a RecyclerView, with a verification icon for users
 * marked verified. A tap on the row layout passes the position and that user's id to an
 * ItemActions helper built with the given playback listener. The list is kept by reference, and
 * both the bind code and the click handler read it by position.
 */
package com.cyteTec.videostatus.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyteTec.videostatus.R;
import com.cyteTec.videostatus.Util.ItemActions;
import com.cyteTec.videostatus.item.FollowUserItem;
import com.cyteTec.videostatus.listener.PlaybackListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserFollowAdapter extends RecyclerView.Adapter {

    private Activity      activity;
    private ItemActions   helper;
    /**
     * Each item also needs a non-null getIsVerified(), since bindUser calls equals on it directly.
     */
    private List<FollowUserItem> users;

    public UserFollowAdapter(Activity activity, List<FollowUserItem> users, PlaybackListener playbackListener) {
        this.activity = activity;
        helper = new ItemActions(activity, playbackListener);
        this.users = users;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        bindUser((UserFollowViewHolder) viewHolder, position);
    }

    public void bindUser(UserFollowViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The image must not be null. An empty string skips the load and shows the placeholder,
        // since a recycled holder may still carry another user's picture.
        if (!users.get(position).getUserImage().equals("")) {
            Glide.with(activity)
                    .load(users.get(position).getUserImage())
                    .placeholder(R.drawable.user_profile)
                    .into(holder.avatar);
        } else {
            Glide.with(activity).clear(holder.avatar);
            holder.avatar.setImageResource(R.drawable.user_profile);
        }
        // Only the exact string "true" adds the verification icon to the right of the name; any
        // other value clears it, since a recycled holder may still carry it.
        if (users.get(position).getIsVerified().equals("true")) {
            // The icon goes in the end slot at its own size; values such as True or TRUE do not
            // match and show no icon.
            holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_verification, 0);
        } else {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        holder.name.setText(users.get(position).getUserName());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is empty and the user id fills the third, the reverse of
                // CategoryAdapter, which passes its category id and an empty third argument to the
                // same method.
                helper.onItemClick(position, "", users.get(position).getUserId());
            }
        });
    }

    public UserFollowViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.user_follow_adapter, parent, false);
        return new UserFollowViewHolder(view);
    }

    /**
     * The click listener is set on the row layout found here, not on the holder's itemView.
     */
    public class UserFollowViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatar;
        private TextView        name;
        private RelativeLayout  layout;

        public UserFollowViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.relativeLayout_user_follow_adapter);
            avatar = itemView.findViewById(R.id.imageView_user_follow_adapter);
            name = itemView.findViewById(R.id.textView_user_follow_adapter);
        }
    }

}
