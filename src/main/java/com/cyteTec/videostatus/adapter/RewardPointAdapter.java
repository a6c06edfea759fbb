/*
 * Lists reward point entries in a RecyclerView, one row per RewardItem, with no cap on the count.
 * Each row shows an image, a title, a type line, a date, a time and the points. An entry with an
 * empty name takes its title and type from its description. A named entry uses its name and
 * description directly.
 */
package com.cyteTec.videostatus.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyteTec.videostatus.R;
import com.cyteTec.videostatus.Util.ItemActions;
import com.cyteTec.videostatus.model.RewardItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RewardPointAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<RewardItem> rewards;
    private ItemActions helper;

    public RewardPointAdapter(Activity activity, List<RewardItem> rewards) {
        this.activity = activity;
        this.rewards = rewards;
        // Created with only the activity; this adapter never calls the helper after construction.
        helper = new ItemActions(activity);
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RewardHolder) holder, position);
    }

    /**
     * Picks the text source by name. An empty name means the description holds both the title and
     * the type, separated by " - ".
     */
    public void bindHolder(RewardHolder holder, int position) {
        if (rewards.get(position).getName().equals("")) {
            // Unnamed entries fall back to the rewardicon drawable while the image loads.
            Glide.with(activity).load(rewards.get(position).getImage()).placeholder(R.drawable.rewardicon).into(holder.image);
            try {
                // For example, "Daily bonus - Check-in" splits into title "Daily bonus" and type
                // "Check-in". Only the first two parts are shown.
                String[] offer = rewards.get(position).getDescription().split(" - ");
                holder.title.setText(offer[0]);
                holder.type.setText(offer[1]);
            } catch (Exception e) {
                holder.title.setText(rewards.get(position).getDescription());
                holder.type.setText(rewards.get(position).getDescription());
            }
        } else {
            // Named entries load their image with no placeholder.
            Glide.with(activity).load(rewards.get(position).getImage()).into(holder.image);
            holder.title.setText(rewards.get(position).getName());
            holder.type.setText(rewards.get(position).getDescription());
        }
        holder.date.setText(rewards.get(position).getDate());
        holder.time.setText(rewards.get(position).getTime());
        // Date, time and points are set on every row, whichever branch chose the title.
        holder.point.setText(rewards.get(position).getPoints());
    }

    public RewardHolder createHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.reward_point_adapter, parent, false);
        return new RewardHolder(rootView);
    }

    public class RewardHolder extends RecyclerView.ViewHolder {

        private CircleImageView image;
        private TextView title;
        private TextView date;
        private TextView time;
        private TextView point;
        private TextView type;

        public RewardHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imageView_reward_point_adapter);
            title = view.findViewById(R.id.textView_title_reward_point_adapter);
            date = view.findViewById(R.id.textView_date_reward_point_adapter);
            time = view.findViewById(R.id.textView_time_reward_point_adapter);
            point = view.findViewById(R.id.textView_point_reward_point_adapter);
            type = view.findViewById(R.id.textView_type_reward_point_adapter);
        }
    }
}
