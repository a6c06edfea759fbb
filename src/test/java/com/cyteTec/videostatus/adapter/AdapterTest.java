/*
 * Base for the adapter tests. Each test gets a freshly set-up plain AppCompatActivity on a tall
 * 360 by 1200 dp screen, puts an adapter's view into it with show or list, and reads rows back
 * with the static helpers. The shared listener l turns each callback into its three arguments
 * joined by commas in calls, so tests compare plain strings. Glide is torn down after each test.
 */
package com.cyteTec.videostatus.adapter;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.cyteTec.videostatus.listener.PlaybackListener;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Shared setup: an activity showing an adapter, and a listener recording its calls. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public abstract class AdapterTest {
    AppCompatActivity a;
    final List<String> calls = new ArrayList<>();
    final PlaybackListener l = (p, t, id) -> calls.add(p + "," + t + "," + id);

    @Before public void start() { a = Robolectric.buildActivity(AppCompatActivity.class).setup().get(); }

    @After public void stop() { Glide.tearDown(); }

    <V extends ViewGroup> V show(V v) {
        a.setContentView(v);
        // Running pending main-looper work lets the RecyclerView or ViewPager lay out its children
        // before tests read them with getChildAt.
        ShadowLooper.idleMainLooper();
        return v;
    }

    RecyclerView list(RecyclerView.Adapter ad) {
        RecyclerView r = new RecyclerView(a);
        r.setLayoutManager(new LinearLayoutManager(a));
        r.setAdapter(ad);
        return show(r);
    }

    static String texts(View row, int... ids) {
        StringJoiner j = new StringJoiner("|");
        for (int id : ids) j.add(((TextView) row.findViewById(id)).getText());
        return j.toString();
    }

    /**
     * Returns the resource id Robolectric recorded when the drawable was created, so icons are
     * compared by resource rather than by pixels.
     */
    static int res(Drawable d) { return shadowOf(d).getCreatedFromResId(); }

    static int icon(View row, int id) { return res(((ImageView) row.findViewById(id)).getDrawable()); }

    static void click(View row, int id) { row.findViewById(id).performClick(); }
}
