/*
 * Renders category tiles in a RecyclerView, each with a landscape image sized from the screen
 * width and a label of the name followed by the total in parentheses. A tap on the image hands the
 * position and the adapter's category id to an ItemActions helper. That helper is built once in
 * the constructor with the playback listener and also supplies the width used for every tile.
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
import com.cyteTec.videostatus.item.CategoryItem;
import com.cyteTec.videostatus.listener.PlaybackListener;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

    private Activity               activity;
    private String                 categoryId;
    private ItemActions            helper;
    /**
     * Read once in the constructor from helper.getScreenWidth() and not read again, so every tile
     * is sized from that single value.
     */
    private int                    itemWidth;
    private List<CategoryItem> categories;

    public CategoryAdapter(Activity activity, List<CategoryItem> categories, String categoryId,
                           PlaybackListener playbackListener) {
        this.activity = activity;
        helper = new ItemActions(activity, playbackListener);
        itemWidth = helper.getScreenWidth();
        this.categoryId = categoryId;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        bindCategory((CategoryViewHolder) viewHolder, position);
    }


    @SuppressLint("SetTextI18n")
    public void bindCategory(CategoryViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The image and the divider view both get the same fixed size of half the width by a
        // quarter of it; a width of 1080 gives 540 by 270, a 2:1 shape.
        holder.image.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth / 2, itemWidth / 4));
        holder.divider.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth / 2, itemWidth / 4));
        // getImage() must not be null. An empty string cancels any Glide request still attached to
        // a recycled view and sets the placeholder directly, so an old category's picture cannot
        // load in late.
        if (!categories.get(position).getImage().equals("")) {
            Glide.with(activity)
                    .load(categories.get(position).getImage())
                    .placeholder(R.drawable.placeholder_landscape)
                    .into(holder.image);
        } else {
            Glide.with(activity).clear(holder.image);
            holder.image.setImageResource(R.drawable.placeholder_landscape);
        }

        // A name of Love with a total of 12 is shown as Love (12).
        holder.title.setText(categories.get(position).getName() + " (" + categories.get(position).getTotal() + ")");

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the adapter-wide categoryId and an empty third argument, with the
                // position captured when the row was bound.
                helper.onItemClick(position, categoryId, "");
            }
        });

    }

    public CategoryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.category_adapter, parent, false);
        return new CategoryViewHolder(view);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView image;
        private TextView         title;
        private View             divider;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageView_category_adapter);
            title = itemView.findViewById(R.id.textView_category_adapter);
            divider = itemView.findViewById(R.id.view_category_adapter);
        }
    }

}
