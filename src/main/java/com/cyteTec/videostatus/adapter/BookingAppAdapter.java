/*
 * Shows BookingAppItem rows in a RecyclerView, each with title, date and point text and a circular
 * thumbnail, and opens the item's link through an ACTION_VIEW intent when a row is tapped.
 * onCreateViewHolder and onBindViewHolder only hand off to inflateViewHolder and bindBooking. The
 * cast in onBindViewHolder therefore relies on every holder coming from inflateViewHolder.
 */
package com.cyteTec.videostatus.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyteTec.videostatus.R;
import com.cyteTec.videostatus.item.BookingAppItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class BookingAppAdapter extends RecyclerView.Adapter {

    /**
     * The list is stored by reference, not copied, and getItemCount reads its current size, so the
     * caller's changes appear only after a notify call.
     */
    List<BookingAppItem> items;
    /**
     * Serves three jobs: Glide thumbnail loads, starting the link's activity, and showing the
     * fallback toast.
     */
    Context context;

    public BookingAppAdapter(List<BookingAppItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindBooking((BookingAppViewHolder) viewHolder, position);
    }

    public void bindBooking(BookingAppViewHolder holder, int position) {
        BookingAppItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.date.setText(item.getDate());
        holder.point.setText(item.getPoint());
        // The stored image value is appended to a fixed server path, so getImage() has to hold
        // just the file name; a value of a.png is requested as that path followed by a.png.
        Glide.with(context).load("http://www.media-host.example/adapp/admin//images/" + items.get(position).getImage()).into(holder.thumbnail);
        // The listener captures the bound item itself rather than its position, so a tap always
        // opens the link of the item bound at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is parsed as given. If no installed app handles it, a message says so.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink()));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public BookingAppViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookingapp_adapter, parent, false);
        return new BookingAppViewHolder(view);
    }


    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; its views are
     * looked up in the bookingapp_adapter layout by ids that carry the reward_point_adapter
     * suffix.
     */
    class BookingAppViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView date;
        public TextView point;
        private CircleImageView thumbnail;


        public BookingAppViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.imageView_reward_point_adapter);
            title = view.findViewById(R.id.textView_title_reward_point_adapter);
            date = view.findViewById(R.id.textView_date_reward_point_adapter);
            point = view.findViewById(R.id.textView_point_reward_point_adapter);

        }
    }
}
