/*
 * Lists the comments on a video and lets the logged-in author delete their own. bindComment fills
 * in the avatar, name, date and text, and shows the delete button only when the saved user id
 * equals the comment's. A tap on that button asks for confirmation, then deleteComment sends an
 * encoded request to the server. On a successful reply the comment is removed from the shared
 * list, every row is rebound, and a CommentEvent with the new total is posted on the event bus.
 * The adapter creates one ProgressDialog and one Animation and reuses them for every row.
 */
package com.cyteTec.videostatus.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyteTec.videostatus.R;
import com.cyteTec.videostatus.Util.ApiRequest;
import com.cyteTec.videostatus.Util.Constants;
import com.cyteTec.videostatus.Util.Events;
import com.cyteTec.videostatus.Util.ItemActions;
import com.cyteTec.videostatus.Util.event.CommentEvent;
import com.cyteTec.videostatus.item.CommentItem;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentAdapter extends RecyclerView.Adapter {

    private Activity    activity;
    private Animation   animation;
    private List<CommentItem> comments;
    private ItemActions helper;
    /**
     * Created once and shared by all deletions; each deleteComment call shows it, and every reply
     * path dismisses it.
     */
    private ProgressDialog progressDialog;

    public CommentAdapter(Activity activity, List<CommentItem> comments) {
        this.activity = activity;
        this.comments = comments;
        // Built without a playback listener; this adapter uses only its preferences, key names and
        // message methods.
        helper = new ItemActions(activity);
        // One bounce animation is loaded here and restarted on whichever delete button is tapped.
        animation = AnimationUtils.loadAnimation(activity, R.anim.bounce);
        progressDialog = new ProgressDialog(activity);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindComment((CommentViewHolder) viewHolder, position);
    }

    public void bindComment(CommentViewHolder holder, final int position) {

        // The user image must not be null. An empty string means no avatar: the Glide load is
        // skipped and the placeholder replaces whatever a recycled holder still shows.
        if (!comments.get(position).getUserImage().equals("")) {
            Glide.with(activity)
                    .load(comments.get(position).getUserImage())
                    .placeholder(R.drawable.profile)
                    .into(holder.avatar);
        } else {
            Glide.with(activity).clear(holder.avatar);
            holder.avatar.setImageResource(R.drawable.profile);
        }

        // Only the author of a comment may delete it
        if (helper.preferences.getBoolean(helper.keyLoggedIn, false)) {
            // The saved id is compared as a string with getUserId(); a match shows the button, and
            // both else branches set GONE, so a recycled holder never keeps a button left visible
            // by an earlier row.
            if (helper.preferences.getString(helper.keyUserId, null).equals(comments.get(position).getUserId())) {
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                holder.deleteButton.setVisibility(View.GONE);
            }
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }

        holder.userName.setText(comments.get(position).getUserName());
        holder.date.setText(comments.get(position).getDate());
        holder.content.setText(comments.get(position).getComment());

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounce plays as the dialog opens; the dialog cannot be cancelled, so only
                // Delete or Cancel closes it.
                holder.deleteButton.startAnimation(animation);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getResources().getString(R.string.delete_comment));
                builder.setCancelable(false);
                builder.setPositiveButton(activity.getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Video and comment ids are read from the list when Delete is pressed,
                        // using the position captured when the row was bound.
                        deleteComment(comments.get(position).getVideoId(), comments.get(position).getCommentId(), position);
                    }
                });
                builder.setNegativeButton(activity.getResources().getString(R.string.cancel_dialog), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

    }

    /**
     * Shows the progress dialog, sends a single POST and handles the reply in the callback; the
     * list changes only when the server reports success as "1".
     */
    public void deleteComment(final String videoId, final String commentId, final int position) {
        progressDialog.show();
        progressDialog.setMessage(activity.getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        // The body starts as the Gson tree of a new ApiRequest for this activity, so its fields
        // are sent along with method_name, video_id and comment_id; the whole JSON string then
        // goes through ApiRequest.encode and is sent as the single data parameter.
        JsonObject object = (JsonObject) new Gson()
                .toJsonTree(new ApiRequest(activity));
        object.addProperty("method_name", "delete_comment");
        object.addProperty("video_id", videoId);
        object.addProperty("comment_id", commentId);
        rp.put("data", ApiRequest.encode(object.toString()));
        client.post(Constants.url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                Log.d("Response", new String(bytes));
                String response = new String(bytes);
                try {
                    JSONObject mainJson = new JSONObject(response);
                    // A reply carrying the error key is only reported and never touches the list;
                    // status -2 goes to showAccountStatus, and any other status goes to
                    // showMessage.
                    if (mainJson.has(Constants.errorKey)) {
                        String status = mainJson.getString("status");
                        String message = mainJson.getString("message");
                        if (status.equals("-2")) {
                            helper.showAccountStatus(message);
                        } else {
                            helper.showMessage(message);
                        }
                    } else {
                        // msg is read before success is checked, so a reply without msg goes
                        // straight to the JSONException handler even when the server reports
                        // success.
                        String message = mainJson.getString("msg");
                        if (mainJson.getString("success").equals("1")) {
                            // Removing at the bound position shifts every later item up by one;
                            // notifyDataSetChanged then rebinds all rows, so their captured
                            // positions match the list again.
                            comments.remove(position);
                            String commentStatus = mainJson.getString("comment_status");
                            String totalComment = mainJson.getString("total_comment");
                            notifyDataSetChanged();
                            // Posted on the shared bus from Events, giving subscribers the
                            // server's total_comment, both ids and the tag all_comment.
                            CommentEvent event = new CommentEvent(totalComment, videoId, commentId, "all_comment");
                            Events.getBus().post(event);
                        } else {
                            helper.showMessage(message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    helper.showMessage(activity.getResources().getString(R.string.failed_try_again));
                }
                progressDialog.dismiss();
            }

            // Network or HTTP failures dismiss the dialog and show the same failure text, leaving
            // the list unchanged.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                progressDialog.dismiss();
                helper.showMessage(activity.getResources().getString(R.string.failed_try_again));
            }
        });
    }

    public CommentViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.comment_adapter, parent, false);
        return new CommentViewHolder(view);
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatar;
        private TextView        content;
        private TextView        date;
        private TextView        userName;
        private TextView deleteButton;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.imageView_comment_adapter);
            userName = itemView.findViewById(R.id.textView_userName_comment_adapter);
            date = itemView.findViewById(R.id.textView_date_comment_adapter);
            content = itemView.findViewById(R.id.textView_comment_adapter);
            deleteButton = itemView.findViewById(R.id.textView_delete_adapter);
        }
    }


}
