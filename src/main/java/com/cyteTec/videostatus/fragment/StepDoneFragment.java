/*
 * A Fragment declared as a stepper Step, with an empty body.
 */
package com.cyteTec.videostatus.fragment;

import androidx.fragment.app.Fragment;

import com.stepstone.stepper.Step;

public class StepDoneFragment extends Fragment implements Step {
}
