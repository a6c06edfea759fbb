package com.cyteTec.videostatus.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.cyteTec.videostatus.R;
import com.cyteTec.videostatus.Util.ItemActions;
import com.cyteTec.videostatus.Util.TouchImageView;
import com.cyteTec.videostatus.listener.PlaybackListener;

import java.io.File;
import java.util.List;

public class StatusDetailPagerAdapter extends PagerAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Compared against "image" to decide whether pages show the play icon.
     */
    private String mediaType;
    private List<File> items;
    private ItemActions helper;

    public StatusDetailPagerAdapter(Activity activity, List<File> items, PlaybackListener listener, String mediaType) {
        this.activity = activity;
        this.items = items;
        this.mediaType = mediaType;
        helper = new ItemActions(activity, listener);
    }

    /**
     * Always returning POSITION_NONE makes the ViewPager destroy and re-create every page on
     * notifyDataSetChanged, so removed or reordered files are not shown stale.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.status_detail_adapter, container, false);

        TouchImageView photo = view.findViewById(R.id.imageView_status_detail_adapter);
        ImageView playIcon = view.findViewById(R.id.imageView_play_status_detail_adapter);

        Glide.with(activity).load("file://" + items.get(position).toString()).placeholder(R.drawable.placeholder_portable).into(photo);

        // Any media type other than exactly "image" shows the play icon.
        playIcon.setVisibility(mediaType.equals("image") ? View.GONE : View.VISIBLE);
        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is meaningful here; the source and id are passed as empty
                // strings.
                helper.onItemClick(position, "", "");
            }
        });

        // The inflated view is added to the container and returned as the page key, which
        // isViewFromObject and destroyItem rely on.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Reference equality works because instantiateItem returns the view itself.
        return view == object;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
