package com.cyteTec.videostatus.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.cyteTec.videostatus.R;
import com.cyteTec.videostatus.Util.TouchImageView;
import com.cyteTec.videostatus.fragment.*;
import java.io.File;
import java.util.List;
import org.junit.Test;

/**
 * Checks the pager adapters by putting each one in a ViewPager inside the test activity: the type
 * tabs, the five-step stepper and the status-detail pages, including pinch zoom on their
 * TouchImageView. Fragment adapters add their pages to the activity's fragment manager, which
 * frags reads back.
 */
public class PagerAdaptersTest extends AdapterTest {
    ViewPager pager(PagerAdapter ad) {
        ViewPager p = new ViewPager(a);
        // Fragment pager adapters attach their pages to the pager's container id, so the pager
        // needs an id. An offscreen limit of 4 keeps the current page and four more created, which
        // is enough for all five stepper pages at once.
        p.setId(R.id.viewPager_main);
        p.setOffscreenPageLimit(4);
        p.setAdapter(ad);
        return show(p);
    }

    List<Fragment> frags() { return a.getSupportFragmentManager().getFragments(); }

    @Test public void typeTabs() {
        pager(new TypePagerAdapter(a.getSupportFragmentManager(), 2, a, "video"));
        assertEquals(2, frags().size());
        assertTrue(frags().get(0) instanceof PopularFragment);
        assertTrue(frags().get(1) instanceof RecentVideoFragment);
        for (Fragment f : frags()) assertEquals("video", f.requireArguments().getString("type"));
    }

    @Test public void stepper() {
        StepperPagerAdapter ad = new StepperPagerAdapter(a.getSupportFragmentManager(), a);
        pager(ad);
        Class<?>[] c = {StepVideoFragment.class, StepThumbFragment.class, StepRewardFragment.class,
                StepShareFragment.class, StepDoneFragment.class};
        assertEquals(5, frags().size());
        for (int i = 0; i < 5; i++) {
            assertEquals(c[i], frags().get(i).getClass());
            // Each step gets its index as the messageResourceId argument and a title counting from
            // 1.
            assertEquals(i, frags().get(i).requireArguments().getInt("messageResourceId"));
            assertEquals("Step " + (i + 1), ad.getViewModel(i).getTitle());
        }
    }

    /**
     * Places two pointers symmetrically about x = 180 at y = 300, each spread pixels from the
     * centre, so spreads of 100, 200 and 300 give finger gaps of 200, 400 and 600.
     */
    static MotionEvent pinch(int action, float spread) {
        MotionEvent.PointerProperties[] pp = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] pc = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            pp[i].id = i;
            pc[i].x = 180 + (2 * i - 1) * spread;
            pc[i].y = 300;
        }
        return MotionEvent.obtain(0, 0, action, 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static float scale(TouchImageView image) {
        float[] m = new float[9];
        image.getImageMatrix().getValues(m);
        return m[Matrix.MSCALE_X];
    }

    @Test public void statusPages() {
        List<File> files = List.of(new File("/s/a.mp4"), new File("/s/b.mp4"));
        ViewPager p = pager(new StatusDetailPagerAdapter(a, files, l, "video"));
        assertEquals(2, p.getChildCount());
        TouchImageView image = p.getChildAt(0).findViewById(R.id.imageView_status_detail_adapter);
        float before = scale(image);
        // The second finger going down starts the pinch, and the two moves then triple the gap;
        // the test asks only for more than 1.4 times the starting scale.
        image.onTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100));
        image.onTouchEvent(pinch(MotionEvent.ACTION_MOVE, 200));
        image.onTouchEvent(pinch(MotionEvent.ACTION_MOVE, 300));
        assertTrue(scale(image) > before * 1.4);
        View play = p.getChildAt(0).findViewById(R.id.imageView_play_status_detail_adapter);
        assertEquals(VISIBLE, play.getVisibility());
        play.performClick();
        // Clicking play reports position 0 and nothing in the other two fields.
        assertEquals(List.of("0,,"), calls);
        // The same files shown as images get no play button.
        p = pager(new StatusDetailPagerAdapter(a, files, l, "image"));
        assertEquals(GONE, p.getChildAt(0).findViewById(R.id.imageView_play_status_detail_adapter).getVisibility());
    }
}
