/*
 * A Fragment declared as a stepper Step, adding no members.
 */
package com.cyteTec.videostatus.fragment;

import androidx.fragment.app.Fragment;

import com.stepstone.stepper.Step;

public class StepShareFragment extends Fragment implements Step {
}
