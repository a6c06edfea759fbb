/*
 * Checks ConnectivityMonitor, obtained through getInstance, which keeps a set of listeners and
 * reports each CONNECTIVITY_ACTION broadcast to them as onConnected or onDisconnected. The tests
 * expect its broadcast receiver to be registered while a listener is attached and unregistered
 * when the last one is removed. send idles the main looper because Robolectric delivers broadcasts
 * there.
 */
package com.seldara.android.internal.api;

import static android.net.ConnectivityManager.CONNECTIVITY_ACTION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityMonitorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    private NetworkInfo wifi(boolean up) {
        // Builds a wifi NetworkInfo that is marked available and is either connected or
        // disconnected.
        return ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int receivers() {
        return shadowOf(app).getReceiversForIntent(new Intent(CONNECTIVITY_ACTION)).size();
    }

    private ConnectivityMonitor.ConnectivityListener listener() {
        return new ConnectivityMonitor.ConnectivityListener() {
            public void onConnected() {
                events.add("on");
            }

            public void onDisconnected() {
                events.add("off");
            }
        };
    }

    @Test
    public void listenersHearBroadcastsWhileAttached() {
        ShadowConnectivityManager cm = shadowOf(app.getSystemService(ConnectivityManager.class));
        ConnectivityMonitor monitor = ConnectivityMonitor.getInstance(app);
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi(true));
        cm.setActiveNetworkInfo(wifi(true));
        assertTrue(monitor.isConnected());
        ConnectivityMonitor.ConnectivityListener listener = listener();
        monitor.addListener(listener);
        // Removing a listener that was never added must leave the receiver registered.
        monitor.removeListener(listener());
        assertEquals(1, receivers());

        Intent intent = new Intent(CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi(true));
        send(intent);
        // The extra only names the network; its state is read anew.
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi(false));
        cm.setActiveNetworkInfo(null);
        assertFalse(monitor.isConnected());
        send(intent);
        // A broadcast with no network extra still reports the current state.
        send(new Intent(CONNECTIVITY_ACTION));
        assertEquals(List.of("on", "off", "off"), events);

        // Removing the last listener unregisters the receiver, so later broadcasts reach nobody
        // and the count stays at three.
        monitor.removeListener(listener);
        assertEquals(0, receivers());
        send(intent);
        assertEquals(3, events.size());
    }

    @Test
    public void listenerMayRemoveItselfDuringBroadcast() {
        ConnectivityMonitor monitor = ConnectivityMonitor.getInstance(app);
        // Either callback removes the listener, so the test holds whatever the default network
        // state is; removal from inside the callback must not disturb dispatch and must leave no
        // receiver.
        monitor.addListener(new ConnectivityMonitor.ConnectivityListener() {
            public void onConnected() {
                monitor.removeListener(this);
            }

            public void onDisconnected() {
                monitor.removeListener(this);
            }
        });
        send(new Intent(CONNECTIVITY_ACTION));
        assertEquals(0, receivers());
    }
}
