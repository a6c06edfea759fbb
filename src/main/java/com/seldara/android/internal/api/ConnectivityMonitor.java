/*
 * Tracks network connectivity for the app and relays each change to registered listeners.
 * ContextSingleton supplies one instance per context. The broadcast receiver is registered only
 * while the listener list is non-empty: it is added with the first listener and removed with the
 * last.
 */
package com.seldara.android.internal.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.seldara.android.internal.ContextSingleton;

import java.util.ArrayList;
import java.util.List;

public final class ConnectivityMonitor {
    private static final ContextSingleton<ConnectivityMonitor, Context> instances =
            new ContextSingleton<>(context -> new ConnectivityMonitor(context));

    /**
     * Plain ArrayList with no locking. Duplicates are allowed, so a listener added twice gets each
     * event twice.
     */
    private final List<ConnectivityListener> listeners = new ArrayList<>();
    private final ConnectivityReceiver receiver = new ConnectivityReceiver();

    private final Context context;
    private final ConnectivityManager connectivityManager;

    private ConnectivityMonitor(Context context) {
        // Application context, so registering the receiver does not tie it to an activity's
        // lifetime.
        this.context = context.getApplicationContext();
        this.connectivityManager =
                (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static ConnectivityMonitor getInstance(Context context) {
        return instances.get(context);
    }

    public void addListener(ConnectivityListener listener) {
        if (listeners.isEmpty()) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        listeners.add(listener);
    }

    public boolean isConnected() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Removing a listener that is not registered changes nothing. The receiver is unregistered
     * only when a real removal empties the list, so it is never unregistered twice.
     */
    public void removeListener(ConnectivityListener listener) {
        boolean wasRemoved = listeners.remove(listener);
        if (wasRemoved && listeners.isEmpty()) {
            context.unregisterReceiver(receiver);
        }
    }

    public interface ConnectivityListener {
        void onConnected();

        void onDisconnected();
    }

    private final class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the network type is taken from the broadcast. The connection state is read
            // again from ConnectivityManager for that type, and a missing extra or network info
            // counts as disconnected.
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (info != null) {
                info = connectivityManager.getNetworkInfo(info.getType());
            }
            boolean isConnected = info != null && info.isConnected();

            // Runs on the main thread, as onReceive does. Every listener receives the same event;
            // a copy is walked, so a listener may add or remove listeners meanwhile.
            for (ConnectivityListener listener : new ArrayList<>(listeners)) {
                if (isConnected) {
                    listener.onConnected();
                } else {
                    listener.onDisconnected();
                }
            }
        }
    }
}
