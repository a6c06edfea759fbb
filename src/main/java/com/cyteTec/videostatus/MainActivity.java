/*
 * Sets the main layout, then fills its ViewPager with a MainPagerAdapter built from the support
 * fragment manager, a page count of 2 and this activity.
 */
package com.cyteTec.videostatus;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.cyteTec.videostatus.adapter.MainPagerAdapter;

/**
 * The launcher screen: a ViewPager over the two main tabs.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // setContentView must run first, or this lookup returns null and setAdapter throws.
        ViewPager viewPager = findViewById(R.id.viewPager_main);
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), 2, this));
    }
}
