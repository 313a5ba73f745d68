package com.torlebex.qmsdk.base.ui;

import androidx.fragment.app.Fragment;

/**
 * Root of the project's fragments.
 */
public abstract class BaseFragment extends Fragment {
}
