/*
 * Shows up to five related videos as portrait thumbnails in a RecyclerView, each with a favourite
 * toggle. The constructor wraps the activity and PlaybackListener in an ItemActions helper and
 * opens a FavouriteStore, and binding uses both. At bind time the store's answer for each video id
 * picks the heart icon, and Glide fills the thumbnail. A tap on the row goes to the helper with
 * the stored source tag. A tap on the heart changes the store, swaps the icon and posts a
 * FavouriteEvent on the shared Events bus.
 */
package com.cyteTec.videostatus.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyteTec.videostatus.R;
import com.cyteTec.videostatus.Util.Events;
import com.cyteTec.videostatus.Util.Events.FavouriteEvent;
import com.cyteTec.videostatus.Util.ItemActions;
import com.cyteTec.videostatus.database.FavouriteStore;
import com.cyteTec.videostatus.listener.PlaybackListener;
import com.cyteTec.videostatus.model.VideoItem;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class RelatedPortraitAdapter extends RecyclerView.Adapter {

    /**
     * Tag handed unchanged to ItemActions.onItemClick on every row tap.
     */
    private String source;
    private Activity activity;
    private List<VideoItem> videos;
    private FavouriteStore favourites;
    private ItemActions helper;

    public RelatedPortraitAdapter(Activity activity, List<VideoItem> videos, PlaybackListener listener, String source) {
        this.activity = activity;
        helper = new ItemActions(activity, listener);
        favourites = new FavouriteStore(activity);
        this.videos = videos;
        this.source = source;
    }

    /**
     * Caps the row count at five. A list of 0 to 4 videos shows all of them, while a list of 7
     * shows only positions 0 to 4, so bindHolder never reads past index 4.
     */
    @Override
    public int getItemCount() {
        if (videos.size() == 0) {
            return 0;
        } else if (videos.size() == 1) {
            return 1;
        } else if (videos.size() == 2) {
            return 2;
        } else if (videos.size() == 3) {
            return 3;
        } else if (videos.size() == 4) {
            return 4;
        } else {
            return 5;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindHolder((PortraitHolder) holder, position);
    }

    /**
     * The heart icon comes from the FavouriteStore lookup, not from the model, so a rebind after a
     * toggle shows whatever the store now holds.
     */
    public void bindHolder(PortraitHolder holder, final int position) {
        if (favourites.checkId(videos.get(position).getId())) {
            holder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav));
        } else {
            holder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav_hov));
        }
        Glide.with(activity).load(videos.get(position).getImage()).placeholder(R.drawable.placeholder_portable).into(holder.thumbnail);
        // The listener captures the bind-time position and reads the video id from the list at
        // that index only when tapped.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helper.onItemClick(position, source, videos.get(position).getId());
            }
        });
        holder.favIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When checkId reports the id, the helper's addToFavourite runs and ic_fav_hov is
                // shown; otherwise the id is deleted from the store and ic_fav is shown.
                if (favourites.checkId(videos.get(position).getId())) {
                    helper.addToFavourite(favourites, videos, position);
                    holder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav_hov));
                } else {
                    favourites.deleteFavourite(videos.get(position).getId());
                    holder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav));
                }
                // Posted after either branch, with the id and type read from the list at tap time.
                FavouriteEvent event = new FavouriteEvent(videos.get(position).getId(),
                        videos.get(position).getType());
                Events.getBus().post(event);
            }
        });
    }

    public PortraitHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.related_portrait_adapter, parent, false);
        return new PortraitHolder(rootView);
    }

    public class PortraitHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layout;
        private RoundedImageView thumbnail;
        private ImageView favIcon;

        public PortraitHolder(View view) {
            super(view);
            // The three view ids must exist in related_portrait_adapter, or these fields stay null
            // and binding fails.
            layout = view.findViewById(R.id.relativeLayout_rel_por_adapter);
            thumbnail = view.findViewById(R.id.imageView_rel_por_adapter);
            favIcon = view.findViewById(R.id.imageView_fav_rel_por_adapter);
        }
    }
}
