package com.cyteTec.videostatus.Util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.cyteTec.videostatus.database.FavouriteStore;
import com.cyteTec.videostatus.listener.PlaybackListener;
import com.cyteTec.videostatus.model.VideoItem;

import java.util.List;

/**
 * Shared helpers for the adapters: the app's preferences, messages, favourites and the hand-off
 * of a tapped row to the owning screen.
 */
public class ItemActions {

    private Activity activity;
    private PlaybackListener playbackListener;

    public SharedPreferences preferences;
    // Keys under which the sign-in screen stores the logged-in flag and the user id.
    public String keyLoggedIn = "logged_in";
    public String keyUserId = "user_id";

    public ItemActions(Activity activity) {
        this.activity = activity;
        preferences = activity.getSharedPreferences("videostatus", Context.MODE_PRIVATE);
    }

    public ItemActions(Activity activity, PlaybackListener playbackListener) {
        this(activity);
        this.playbackListener = playbackListener;
    }

    public int getScreenWidth() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public void onItemClick(int position, String type, String id) {
        playbackListener.onItemClick(position, type, id);
    }

    public void showMessage(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public void showAccountStatus(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

    public void addToFavourite(FavouriteStore store, List<VideoItem> videos, int position) {
        store.addFavourite(videos.get(position));
    }

    /**
     * 950 gives "950", 1500 "1.5K", 2000000 "2M": one decimal, dropped when it is zero.
     */
    public String formatCount(double count) {
        String[] units = {"", "K", "M", "B"};
        int unit = 0;
        // Rounds before comparing, so 999950 becomes "1M" rather than "1000K".
        while (unit < units.length - 1 && Math.round(count * 10) / 10.0 >= 1000) {
            count /= 1000;
            unit++;
        }
        double rounded = Math.round(count * 10) / 10.0;
        if (rounded == Math.floor(rounded)) {
            return (long) rounded + units[unit];
        }
        return rounded + units[unit];
    }
}
