/*
 * Supplies the two main tab pages to a ViewPager through FragmentPagerAdapter, creating a new
 * fragment each time getItem is called.
 */
package com.cyteTec.videostatus.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyteTec.videostatus.fragment.FirstTabFragment;
import com.cyteTec.videostatus.fragment.SecondTabFragment;

/**
 * Position 0 gives FirstTabFragment and 1 gives SecondTabFragment. Other positions return null,
 * and getCount() returns the constructor's pageCount.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    int pageCount;
    public Activity activity;

    public MainPagerAdapter(FragmentManager fm, int pageCount, Activity activity) {
        // FragmentPagerAdapter keeps the fragments it creates in this manager and reuses them, so
        // getItem runs again only for a position that has no stored fragment.
        super(fm);
        this.pageCount = pageCount;
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FirstTabFragment();
            case 1:
                return new SecondTabFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
