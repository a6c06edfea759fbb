/*
 * Shows a sub-category's videos as full-width landscape cards in a RecyclerView, followed by one
 * extra loading row. Each card shows a thumbnail, title, category, view and like counts, like
 * state and favourite heart. The heart state is read from a FavouriteStore, and counts are
 * formatted through the ItemActions helper. The adapter keeps the last loading holder it created.
 * hideLoading hides that spinner, and a loadingHidden flag makes later loading rows start hidden
 * too.
 */
package com.cyteTec.videostatus.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyteTec.videostatus.R;
import com.cyteTec.videostatus.Util.ItemActions;
import com.cyteTec.videostatus.database.FavouriteStore;
import com.cyteTec.videostatus.listener.PlaybackListener;
import com.cyteTec.videostatus.model.VideoItem;

import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter {

    /**
     * View types used by getItemViewType and onCreateViewHolder; any other value makes
     * onCreateViewHolder return null.
     */
    private final int TYPE_VIDEO = 1;
    private final int TYPE_LOADING = 0;

    private String source;
    private Activity activity;
    private List<VideoItem> videos;
    private FavouriteStore favourites;
    private ItemActions helper;
    /**
     * Screen width from the helper, read once at construction and used as the thumbnail width.
     */
    private int thumbWidth;
    /**
     * Holds only the most recently created loading holder, so hideLoading reaches the spinner
     * currently in use.
     */
    private LoadingHolder loadingHolder;
    /**
     * Stays true once set; nothing in this adapter resets it.
     */
    private boolean loadingHidden;

    public SubCategoryAdapter(Activity activity, List<VideoItem> videos, PlaybackListener listener, String source) {
        this.activity = activity;
        helper = new ItemActions(activity, listener);
        favourites = new FavouriteStore(activity);
        thumbWidth = helper.getScreenWidth();
        this.videos = videos;
        this.source = source;
    }

    /**
     * The loading row sits just past the last video. With 4 videos, positions 0 to 3 are cards and
     * position 4 is the loader.
     */
    private boolean isLoadingPosition(int position) {
        return position == videos.size();
    }

    /**
     * One more than the list size, so an empty list still shows the loading row.
     */
    @Override
    public int getItemCount() {
        return videos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isLoadingPosition(position) ? TYPE_LOADING : TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_VIDEO) {
            View rootView = LayoutInflater.from(activity).inflate(R.layout.sub_category_adapter, parent, false);
            return new SubCategoryHolder(rootView);
        } else if (viewType == TYPE_LOADING) {
            View rootView = LayoutInflater.from(activity).inflate(R.layout.layout_loading_item, parent, false);
            loadingHolder = new LoadingHolder(rootView);
            // A loading row inflated after hideLoading was called starts hidden.
            if (loadingHidden) {
                loadingHolder.progressBar.setVisibility(View.GONE);
            }
            return loadingHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Loading rows need no binding; only video rows are filled in.
        if (holder.getItemViewType() == TYPE_VIDEO) {
            SubCategoryHolder subCategoryHolder = (SubCategoryHolder) holder;
            if (favourites.checkId(videos.get(position).getId())) {
                subCategoryHolder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav));
            } else {
                subCategoryHolder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav_hov));
            }
            // Height is half the width minus 60 px. For example, a width of 1080 gives 1080 / 2 -
            // 60 = 480.
            subCategoryHolder.thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(thumbWidth, thumbWidth / 2 - 60));
            Glide.with(activity).load(videos.get(position).getImage()).placeholder(R.drawable.placeholder_landscape).into(subCategoryHolder.thumbnail);
            subCategoryHolder.titleView.setText(videos.get(position).getTitle());
            subCategoryHolder.categoryView.setText(videos.get(position).getCategoryName());
            // Counts are stored as strings and parsed to double before formatting; a non-numeric
            // string throws NumberFormatException here.
            subCategoryHolder.viewCountView.setText(helper.formatCount(Double.parseDouble(videos.get(position).getViewCount())));
            subCategoryHolder.likeCountView.setText(helper.formatCount(Double.parseDouble(videos.get(position).getLikeCount())));
            // Only the exact string "true" shows the liked icon; anything else shows the plain
            // one.
            if (videos.get(position).getLiked().equals("true")) {
                subCategoryHolder.likeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.like_video_hov));
            } else {
                subCategoryHolder.likeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.like_video));
            }
            subCategoryHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    helper.onItemClick(position, source, videos.get(position).getId());
                }
            });
            // When checkId finds the id, addToFavourite runs and ic_fav_hov is set; otherwise the
            // id is deleted and ic_fav is set. No event is posted from this adapter.
            subCategoryHolder.favIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (favourites.checkId(videos.get(position).getId())) {
                        helper.addToFavourite(favourites, videos, position);
                        subCategoryHolder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav_hov));
                    } else {
                        favourites.deleteFavourite(videos.get(position).getId());
                        subCategoryHolder.favIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav));
                    }
                }
            });
        }
    }

    /**
     * Hides this adapter's spinner, now or, before its loading row exists, once it is created.
     */
    public void hideLoading() {
        loadingHidden = true;
        if (loadingHolder != null) {
            loadingHolder.progressBar.setVisibility(View.GONE);
        }
    }

    public static class LoadingHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public LoadingHolder(View view) {
            super(view);
            // The layout_loading_item layout must contain a view with id progressBar.
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    public class SubCategoryHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layout;
        private ImageView thumbnail;
        private ImageView favIcon;
        private ImageView likeIcon;
        private TextView titleView;
        private TextView categoryView;
        private TextView viewCountView;
        private TextView likeCountView;

        public SubCategoryHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.relativeLayout_subCat_adapter);
            thumbnail = view.findViewById(R.id.imageView_subCat_adapter);
            favIcon = view.findViewById(R.id.imageView_fav_subCat_adapter);
            likeIcon = view.findViewById(R.id.imageView_like_subCat_adapter);
            titleView = view.findViewById(R.id.textView_title_subCat_adapter);
            categoryView = view.findViewById(R.id.textView_cat_subCat_adapter);
            viewCountView = view.findViewById(R.id.textView_view_subCat_adapter);
            likeCountView = view.findViewById(R.id.textView_like_subCategory_adapter);
        }
    }
}
