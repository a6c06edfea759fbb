/*
 * Checks CommentAdapter's delete flow against a stub API server. The delete control appears only
 * on rows whose author is the signed-in user. Confirming a deletion removes the row and posts a
 * CommentEvent on the Otto bus, while refusals, unreadable replies and connection failures show
 * messages and leave the list alone. Constants.url is a static base address that setUp points at
 * the stub and tearDown restores. Replies arrive off the main thread, so the tests poll with
 * until.
 */
package com.cyteTec.videostatus.adapter;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.cyteTec.videostatus.R;
import com.cyteTec.videostatus.Util.Constants;
import com.cyteTec.videostatus.Util.Events;
import com.cyteTec.videostatus.Util.ItemActions;
import com.cyteTec.videostatus.Util.event.CommentEvent;
import com.cyteTec.videostatus.item.CommentItem;
import com.squareup.otto.Subscribe;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import stubs.ApiServer;

public class CommentAdapterTest extends AdapterTest {
    private ApiServer server;
    private final String url = Constants.url;
    private final List<CommentEvent> events = new ArrayList<>();
    private final Object subscriber = new Object() {
        @Subscribe public void on(CommentEvent e) { events.add(e); }
    };
    private ItemActions helper;
    private List<CommentItem> comments;
    private CommentAdapter adapter;
    private RecyclerView list;

    @Before public void setUp() throws Exception {
        server = new ApiServer();
        Constants.url = server.url();
        helper = new ItemActions(a);
        // Sign-in has to be written before the adapter binds its rows, because each row's delete
        // control is shown or hidden at bind time; user 7 owns comments 101 and 103.
        signIn("7");
        comments = new ArrayList<>(List.of(item("101", "7"), item("102", "8"), item("103", "7")));
        adapter = new CommentAdapter(a, comments);
        list = list(adapter);
        // tearDown unregisters the subscriber so it stops receiving events after the test.
        Events.getBus().register(subscriber);
    }

    @After public void tearDown() {
        Events.getBus().unregister(subscriber);
        Constants.url = url;
        server.stop();
    }

    private static CommentItem item(String id, String user) {
        return new CommentItem(id, "20", user, "u" + user, "", "text " + id, "today");
    }

    private void signIn(String user) {
        helper.preferences.edit().putBoolean(helper.keyLoggedIn, true).putString(helper.keyUserId, user).commit();
    }

    private View delete(int row) { return list.getChildAt(row).findViewById(R.id.textView_delete_adapter); }

    /**
     * Each round runs queued main-looper work and then sleeps 20 ms, for up to 250 rounds or about
     * five seconds; the method returns the condition's final value, so a timeout reaches the
     * assertion as false.
     */
    private static boolean until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) { ShadowLooper.idleMainLooper(); Thread.sleep(20); }
        return done.getAsBoolean();
    }

    private static boolean toast(String text) throws InterruptedException {
        return until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test public void authorDeletesOwnComment() throws Exception {
        assertEquals(View.VISIBLE, delete(0).getVisibility());
        assertEquals(View.GONE, delete(1).getVisibility());
        delete(2).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(until(() -> !events.isEmpty()));
        // Three comments minus the deleted one gives a total of "2".
        assertEquals("2", events.get(0).getTotalComment());
        assertEquals("103", events.get(0).getCommentId());
        assertEquals(2, list.getChildCount());
        assertEquals("text 102", ((TextView) list.getChildAt(1).findViewById(R.id.textView_comment_adapter)).getText());
    }

    @Test public void refusalsAndFailuresShowMessages() throws Exception {
        // Comment 102 belongs to user 8, and the test expects the stub's refusal as a toast, with
        // the local list keeping all three items.
        adapter.deleteComment("20", "102", 1);
        assertTrue(toast("Comment not found"));
        assertEquals(3, comments.size());
        signIn("9");
        adapter.deleteComment("21", "201", 0);
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        assertEquals("Your account is suspended",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // A local server answering 200 with an HTML body checks that a reply which cannot be
        // parsed shows the retry message; 6 is the byte length of "<html>".
        HttpServer html = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        html.createContext("/", x -> { x.sendResponseHeaders(200, 6); x.getResponseBody().write("<html>".getBytes()); x.close(); });
        html.start();
        Constants.url = "http://127.0.0.1:" + html.getAddress().getPort() + "/";
        adapter.deleteComment("20", "101", 0);
        assertTrue(toast(a.getString(R.string.failed_try_again)));
        html.stop(0);
        // The next failure shows the same message, so the toast record is cleared or the check
        // would pass on the old toast.
        ShadowToast.reset();
        Constants.url = server.url();
        // With the stub stopped, the request cannot connect and must still produce the retry
        // message.
        server.stop();
        adapter.deleteComment("20", "101", 0);
        assertTrue(toast(a.getString(R.string.failed_try_again)));
        assertEquals(3, comments.size());
        assertTrue(events.isEmpty());
    }
}
