/*
 * Checks the video-list adapters that carry a favourite toggle. It covers row texts, icons and
 * click callbacks, the FavouriteStore state after each toggle, and the FavouriteEvent posts seen
 * by an Otto subscriber registered for each test. Each test builds its items with videos, where
 * only the first item has its last field set to "true".
 */
package com.cyteTec.videostatus.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.cyteTec.videostatus.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.cyteTec.videostatus.R;
import com.cyteTec.videostatus.Util.Events;
import com.cyteTec.videostatus.Util.Events.FavouriteEvent;
import com.cyteTec.videostatus.database.FavouriteStore;
import com.cyteTec.videostatus.model.VideoItem;
import com.squareup.otto.Subscribe;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FavouriteAdaptersTest extends AdapterTest {
    final List<String> events = new ArrayList<>();
    final Object sub = new Object() {
        @Subscribe public void on(FavouriteEvent e) { events.add(e.getId() + ":" + e.getType()); }
    };
    FavouriteStore store;

    @Before public void register() {
        Events.getBus().register(sub);
        store = new FavouriteStore(a);
    }

    @After public void unregister() { Events.getBus().unregister(sub); }

    /**
     * Ids run from "0" to n-1 and titles from "T0"; the counts "1500" and "2000000" read back as
     * "1.5K" and "2M" in sub-category rows.
     */
    static List<VideoItem> videos(int n) {
        List<VideoItem> v = new ArrayList<>();
        for (int i = 0; i < n; i++) v.add(new VideoItem("" + i, "T" + i, "/v.png", "video", "Love", "1500", "2000000", i == 0 ? "true" : "false"));
        return v;
    }

    /**
     * Works only on the row for id "0". The first click must take the id out of the store and
     * switch to the hover icon, and the second must store it again and restore the plain icon. The
     * events seen must then equal ev, so a call with no ev asserts that nothing was posted.
     */
    void toggle(View row, int fav, String... ev) {
        assertEquals(R.drawable.ic_fav, icon(row, fav));
        click(row, fav);
        assertFalse(store.checkId("0"));
        assertEquals(R.drawable.ic_fav_hov, icon(row, fav));
        click(row, fav);
        assertTrue(store.checkId("0"));
        assertEquals(R.drawable.ic_fav, icon(row, fav));
        assertEquals(List.of(ev), events);
    }

    @Test public void relatedVideos() {
        RecyclerView r = list(new RelatedVideoAdapter(a, videos(4), l, "rel"));
        View row = r.getChildAt(0);
        // Four items are expected to produce only three rows.
        assertEquals(3, r.getChildCount());
        assertEquals("T0|Love", texts(row, textView_title_home_adapter, textView_subtitle_home_adapter));
        toggle(row, imageView_favourite_home_adapter, "0:video", "0:video");
        row.performClick();
        assertEquals(List.of("0,rel,0"), calls);
    }

    @Test public void relatedPortraits() {
        RecyclerView r = list(new RelatedPortraitAdapter(a, videos(6), l, "por"));
        assertEquals(5, r.getChildCount());
        toggle(r.getChildAt(0), imageView_fav_rel_por_adapter, "0:video", "0:video");
        r.getChildAt(1).performClick();
        assertEquals(List.of("1,por,1"), calls);
    }

    @Test public void subCategories() {
        SubCategoryAdapter ad = new SubCategoryAdapter(a, videos(2), l, "sub");
        RecyclerView r = list(ad);
        // The child after the two item rows is a loading footer holding the progress bar.
        View row = r.getChildAt(0), bar = r.getChildAt(2).findViewById(R.id.progressBar);
        assertEquals("T0|Love|1.5K|2M", texts(row, textView_title_subCat_adapter, textView_cat_subCat_adapter,
                textView_view_subCat_adapter, textView_like_subCategory_adapter));
        // Only item 0, whose flag is "true", shows the filled like icon.
        assertEquals(R.drawable.like_video_hov, icon(row, imageView_like_subCat_adapter));
        assertEquals(R.drawable.like_video, icon(r.getChildAt(1), imageView_like_subCat_adapter));
        toggle(row, imageView_fav_subCat_adapter);
        row.performClick();
        assertEquals(List.of("0,sub,0"), calls);
        assertEquals(VISIBLE, bar.getVisibility());
        ad.hideLoading();
        assertEquals(GONE, bar.getVisibility());
    }

    @Test public void hideLoadingKeepsToItsOwnList() {
        // hideLoading runs before the adapter is attached, and the footer bound afterwards must
        // already be gone, so the adapter keeps the hidden state without a bound footer.
        SubCategoryAdapter early = new SubCategoryAdapter(a, videos(0), l, "sub");
        early.hideLoading();
        View own = list(early).getChildAt(0).findViewById(R.id.progressBar);
        SubCategoryAdapter other = new SubCategoryAdapter(a, videos(0), l, "sub");
        View bar = list(other).getChildAt(0).findViewById(R.id.progressBar);
        assertEquals(GONE, own.getVisibility());
        // A second call on the first adapter must leave the other adapter's footer visible.
        early.hideLoading();
        assertEquals(VISIBLE, bar.getVisibility());
    }
}
