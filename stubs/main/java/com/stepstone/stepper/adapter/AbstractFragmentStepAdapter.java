// A stand-in for the stepper library (com.stepstone.stepper), not the library: only what the app calls.
package com.stepstone.stepper.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

/**
 * Gives the pager each step that createStep builds, cast to a Fragment.
 */
public abstract class AbstractFragmentStepAdapter extends FragmentPagerAdapter {

    protected final Context context;

    public AbstractFragmentStepAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) createStep(position);
    }

    public abstract Step createStep(int position);

    public abstract StepViewModel getViewModel(int position);
}
