/*
 * Feeds a two-page ViewPager with a popular list and a recent-videos list. Both fragments are
 * built fresh with the same type string stored in their arguments under the key type. Positions
 * above 1 give null, and the page count comes from the constructor.
 */
package com.cyteTec.videostatus.adapter;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyteTec.videostatus.fragment.PopularFragment;
import com.cyteTec.videostatus.fragment.RecentVideoFragment;

public class TypePagerAdapter extends FragmentPagerAdapter {
    public Activity activity;
    /**
     * Passed unchanged to both fragments, so the two pages always filter by the same type.
     */
    private String type;
    private int pageCount;

    public TypePagerAdapter(FragmentManager fm, int pageCount, Activity activity, String type) {
        super(fm);
        this.pageCount = pageCount;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // The arguments are set before the fragment is returned, which lets the framework
                // give the same type back if it recreates the fragment.
                PopularFragment popularFragment = new PopularFragment();
                Bundle popularBundle = new Bundle();
                popularBundle.putString("type", type);
                popularFragment.setArguments(popularBundle);
                return popularFragment;
            case 1:
                RecentVideoFragment recentVideoFragment = new RecentVideoFragment();
                Bundle recentVideoFragmentBundle = new Bundle();
                recentVideoFragmentBundle.putString("type", type);
                recentVideoFragment.setArguments(recentVideoFragmentBundle);
                return recentVideoFragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
