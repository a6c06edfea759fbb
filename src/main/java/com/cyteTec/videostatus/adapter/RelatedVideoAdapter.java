/*
 * Shows up to three related videos as rows with a thumbnail, title, category name and favourite
 * toggle in a RecyclerView. The constructor builds an ItemActions helper around the given
 * PlaybackListener and a FavouriteStore over the activity. Binding asks the store whether each
 * video id is present to choose the heart icon, then Glide loads the thumbnail. Row taps go to the
 * helper with the stored source tag. Heart taps update the store, swap the icon and post a
 * FavouriteEvent on the Events bus.
 */
package com.cyteTec.videostatus.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class RelatedVideoAdapter extends RecyclerView.Adapter {

    /**
     * Source tag forwarded to ItemActions.onItemClick when a row is tapped.
     */
    private String source;
    private Activity activity;
    private List<VideoItem> videos;
    private FavouriteStore favourites;
    private ItemActions helper;

    public RelatedVideoAdapter(Activity activity, List<VideoItem> videos, PlaybackListener listener, String source) {
        this.activity = activity;
        helper = new ItemActions(activity, listener);
        favourites = new FavouriteStore(activity);
        this.videos = videos;
        this.source = source;
    }

    /**
     * Limits the list to three rows. Sizes 0, 1 and 2 pass through unchanged, and any larger size,
     * such as 6, yields 3, so only positions 0 to 2 are ever bound.
     */
    @Override
    public int getItemCount() {
        if (videos.size() == 0) {
            return 0;
        } else if (videos.size() == 1) {
            return 1;
        } else if (videos.size() == 2) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindHolder((RelatedHolder) holder, position);
    }

    /**
     * Icon state is read from FavouriteStore on every bind, so a recycled holder never keeps the
     * previous row's heart.
     */
    public void bindHolder(RelatedHolder holder, final int position) {
        if (favourites.checkId(videos.get(position).getId())) {
            holder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav));
        } else {
            holder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav_hov));
        }
        // The portrait placeholder shows until Glide finishes loading the image URL.
        Glide.with(activity).load(videos.get(position).getImage()).placeholder(R.drawable.placeholder_portable).into(holder.thumbnail);
        holder.titleView.setText(videos.get(position).getTitle());
        holder.subtitleView.setText(videos.get(position).getCategoryName());
        // Each bind replaces the listener, so a recycled holder acts on its new position rather
        // than the old one.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helper.onItemClick(position, source, videos.get(position).getId());
            }
        });
        holder.favIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When checkId finds the id, addToFavourite is called on the helper and ic_fav_hov
                // is set; otherwise the id is deleted and ic_fav is set.
                if (favourites.checkId(videos.get(position).getId())) {
                    helper.addToFavourite(favourites, videos, position);
                    holder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav_hov));
                } else {
                    favourites.deleteFavourite(videos.get(position).getId());
                    holder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav));
                }
                // The event carries the id and type read at tap time and is posted whichever
                // branch ran.
                FavouriteEvent event = new FavouriteEvent(videos.get(position).getId(),
                        videos.get(position).getType());
                Events.getBus().post(event);
            }
        });
    }

    public RelatedHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row to the parent itself.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.related_adapter, parent, false);
        return new RelatedHolder(rootView);
    }

    public class RelatedHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layout;
        private RoundedImageView thumbnail;
        private ImageView favIcon;
        private TextView titleView;
        private TextView subtitleView;

        public RelatedHolder(View view) {
            super(view);
            // These ids must be present in related_adapter, or binding will fail on a null view.
            layout = view.findViewById(R.id.linearLayout_home_adapter);
            thumbnail = view.findViewById(R.id.imageView_home_adapter);
            favIcon = view.findViewById(R.id.imageView_favourite_home_adapter);
            titleView = view.findViewById(R.id.textView_title_home_adapter);
            subtitleView = view.findViewById(R.id.textView_subtitle_home_adapter);
        }
    }
}
