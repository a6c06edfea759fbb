/*
 * An empty Fragment subclass with no members or overrides.
 */
package com.cyteTec.videostatus.fragment;

import androidx.fragment.app.Fragment;

public class PopularFragment extends Fragment {
}
