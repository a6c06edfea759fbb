/*
 * Lists withdrawal records in a RecyclerView, showing points, date, amount and a colored status
 * badge. bindWithdrawal maps status 0 to pending, 1 to approve and any other value to reject, each
 * with its own text and background. It also pads the badge in code on KitKat and older, and wires
 * three tap targets to an ItemActions helper. Taps on the row or the detail area always forward
 * with the reward_point label; a tap on the badge forwards with the point_status label unless the
 * status is 0, in which case a message is shown instead. All rows share one bounce animation.
 */
package com.cyteTec.videostatus.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyteTec.videostatus.R;
import com.cyteTec.videostatus.Util.Constants;
import com.cyteTec.videostatus.Util.ItemActions;
import com.cyteTec.videostatus.item.WithdrawalItem;
import com.cyteTec.videostatus.listener.PlaybackListener;

import java.util.List;

public class WithdrawalAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<WithdrawalItem> items;
    private String filterType;
    private ItemActions     helper;
    private Animation animation;

    public WithdrawalAdapter(Activity activity, List<WithdrawalItem> items,
                             PlaybackListener playbackListener, String filterType) {
        this.activity = activity;
        this.items = items;
        this.filterType = filterType;
        helper = new ItemActions(activity, playbackListener);
        animation = AnimationUtils.loadAnimation(activity, R.anim.bounce);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindWithdrawal((WithdrawalViewHolder) viewHolder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindWithdrawal(final WithdrawalViewHolder holder, final int position) {

        // With 250 points the text is the user_point string, a space, then 250.
        holder.pointText.setText(activity.getResources().getString(R.string.user_point) + " " + items.get(position).getPoints());
        holder.dateText.setText(items.get(position).getDate());
        // When Constants.appDetails is null the amount is shown alone; otherwise an amount of 50
        // with a currency of USD reads 50 USD.
        if (Constants.appDetails != null) {
            holder.priceText.setText(items.get(position).getAmount() + " " + Constants.appDetails.getCurrency());
        } else {
            holder.priceText.setText(items.get(position).getAmount());
        }

        // Status is compared as a string and must not be null; only 0 and 1 have their own look,
        // so any other value, such as 2, is shown as rejected.
        switch (items.get(position).getStatus()) {
            case "0":
                holder.statusText.setText(activity.getResources().getString(R.string.pending));
                holder.statusLayout.setBackground(activity.getResources().getDrawable(R.drawable.button_background));
                break;
            case "1":
                holder.statusText.setText(activity.getResources().getString(R.string.approve));
                holder.statusLayout.setBackground(activity.getResources().getDrawable(R.drawable.approve_bg));
                break;
            default:
                holder.statusText.setText(activity.getResources().getString(R.string.reject));
                holder.statusLayout.setBackground(activity.getResources().getDrawable(R.drawable.reject_bg));
                break;
        }

        // On API 19 and lower, 15 dp and 8 dp are converted to pixels by adding 0.5 and
        // truncating; a density of 2.0 gives 30 by 16 pixels, and 1.5 gives 23 by 12.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            final float scale = activity.getResources().getDisplayMetrics().density;
            int paddingLeftRight = (int) (15 * scale + 0.5f);
            int paddingTopBottom = (int) (8 * scale + 0.5f);
            holder.statusLayout.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        }

        holder.statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 0 only shows the pending message; any other status bounces the badge and
                // forwards the point_status label with the item id.
                if (!items.get(position).getStatus().equals("0")) {
                    holder.statusLayout.startAnimation(animation);
                    helper.onItemClick(position,
                            activity.getResources().getString(R.string.point_status),
                            items.get(position).getId());
                } else {
                    helper.showMessage(activity.getResources().getString(R.string.payment_panding));
                }
            }
        });

        // The row container and the detail area behave the same way: each bounces the tapped view
        // and forwards the reward_point label with the item id.
        holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                holder.container.startAnimation(animation);
                helper.onItemClick(position, activity.getResources().getString(R.string.reward_point),
                        items.get(position).getId());
            }
        });

        holder.detailLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                holder.detailLayout.startAnimation(animation);
                helper.onItemClick(position, activity.getResources().getString(R.string.reward_point),
                        items.get(position).getId());
            }
        });

    }

    public WithdrawalViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.user_rm_adapter, parent, false);
        return new WithdrawalViewHolder(view);
    }

    /**
     * Looks up its views in the user_rm_adapter layout; the three layouts get new click listeners
     * on every bind, so a reused holder always acts on its current position.
     */
    public class WithdrawalViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout statusLayout;
        private RelativeLayout container;
        private RelativeLayout detailLayout;
        private TextView       statusText;
        private TextView       priceText;
        private TextView       pointText;
        private TextView       dateText;

        public WithdrawalViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.relativeLayout_rm_adapter);
            statusLayout = itemView.findViewById(R.id.relativeLayout_status_rm_adapter);
            detailLayout = itemView.findViewById(R.id.relativeLayout_detail_rm_adapter);
            pointText = itemView.findViewById(R.id.textView_point_rm_adapter);
            dateText = itemView.findViewById(R.id.textView_date_rm_adapter);
            priceText = itemView.findViewById(R.id.textView_price_rm_adapter);
            statusText = itemView.findViewById(R.id.textView_status_rm_adapter);
        }
    }


}
