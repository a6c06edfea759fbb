/*
 * A bare Fragment subclass; it declares nothing beyond Fragment itself.
 */
package com.cyteTec.videostatus.fragment;

import androidx.fragment.app.Fragment;

public class RecentVideoFragment extends Fragment {
}
