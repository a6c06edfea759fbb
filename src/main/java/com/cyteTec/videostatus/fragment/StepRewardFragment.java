/*
 * A Fragment declared as a stepper Step; its body is empty.
 */
package com.cyteTec.videostatus.fragment;

import androidx.fragment.app.Fragment;

import com.stepstone.stepper.Step;

public class StepRewardFragment extends Fragment implements Step {
}
