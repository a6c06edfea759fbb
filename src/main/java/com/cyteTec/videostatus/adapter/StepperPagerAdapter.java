/*
 * Supplies the five steps of a stepstone stepper. Each index from 0 to 4 maps to its own step
 * fragment, created with a Bundle holding that index. Each index also maps to a title view model
 * whose number is one higher than the index. The two switches must stay in step with getCount:
 * adding a step means adding a case to both.
 */
package com.cyteTec.videostatus.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.cyteTec.videostatus.fragment.StepDoneFragment;
import com.cyteTec.videostatus.fragment.StepRewardFragment;
import com.cyteTec.videostatus.fragment.StepShareFragment;
import com.cyteTec.videostatus.fragment.StepThumbFragment;
import com.cyteTec.videostatus.fragment.StepVideoFragment;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

public class StepperPagerAdapter extends AbstractFragmentStepAdapter {

    public StepperPagerAdapter(FragmentManager fm, Context context) {
        super(fm, context);
    }

    /**
     * Fixed at five, matching cases 0 to 4 in createStep and getViewModel.
     */
    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public Step createStep(int index) {
        switch (index) {
            case 0:
                StepVideoFragment videoFragment = new StepVideoFragment();
                Bundle step1Bundle = new Bundle();
                // The "messageResourceId" argument holds the step index itself, 0 to 4, and not a
                // resource id.
                step1Bundle.putInt("messageResourceId", index);
                videoFragment.setArguments(step1Bundle);
                return videoFragment;

            case 1:
                StepThumbFragment thumbFragment = new StepThumbFragment();
                Bundle step2Bundle = new Bundle();
                step2Bundle.putInt("messageResourceId", index);
                thumbFragment.setArguments(step2Bundle);
                return thumbFragment;

            case 2:
                StepRewardFragment rewardFragment = new StepRewardFragment();
                Bundle step3Bundle = new Bundle();
                step3Bundle.putInt("messageResourceId", index);
                rewardFragment.setArguments(step3Bundle);
                return rewardFragment;

            case 3:
                StepShareFragment shareFragment = new StepShareFragment();
                Bundle step4Bundle = new Bundle();
                step4Bundle.putInt("messageResourceId", index);
                shareFragment.setArguments(step4Bundle);
                return shareFragment;

            case 4:
                StepDoneFragment doneFragment = new StepDoneFragment();
                Bundle step5Bundle = new Bundle();
                step5Bundle.putInt("messageResourceId", index);
                doneFragment.setArguments(step5Bundle);
                return doneFragment;

            // Unreachable while getCount stays at 5; any other index returns null.
            default:
                return null;
        }
    }

    @Override
    public StepViewModel getViewModel(int position) {
        switch (position) {
            case 0:
                return new StepViewModel.Builder(context)
                        .setTitle("Step 1")
                        .create();

            case 1:
                return new StepViewModel.Builder(context)
                        .setTitle("Step 2")
                        .create();

            case 2:
                return new StepViewModel.Builder(context)
                        .setTitle("Step 3")
                        .create();

            case 3:
                return new StepViewModel.Builder(context)
                        .setTitle("Step 4")
                        .create();

            case 4:
                return new StepViewModel.Builder(context)
                        .setTitle("Step 5")
                        .create();

            // Positions outside 0 to 4 get no view model.
            default:
                return null;
        }

    }
}
