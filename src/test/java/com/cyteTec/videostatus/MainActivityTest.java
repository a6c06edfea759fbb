/*
 * Starts MainActivity and checks its main ViewPager: the adapter has two pages, the first is a
 * FirstTabFragment attached to the fragment manager, and the second is a SecondTabFragment.
 */
package com.cyteTec.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.cyteTec.videostatus.adapter.MainPagerAdapter;
import com.cyteTec.videostatus.fragment.FirstTabFragment;
import com.cyteTec.videostatus.fragment.SecondTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheTwoMainTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager_main);
        MainPagerAdapter adapter = (MainPagerAdapter) pager.getAdapter();
        assertEquals(2, adapter.getCount());
        // Only the first page's fragment is read back from the manager, while the second is made
        // directly by the adapter.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof FirstTabFragment);
        assertTrue(adapter.getItem(1) instanceof SecondTabFragment);
        // A position past the last page is expected to yield null rather than throw.
        assertNull(adapter.getItem(2));
    }
}
