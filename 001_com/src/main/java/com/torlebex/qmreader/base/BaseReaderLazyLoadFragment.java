package com.torlebex.qmreader.base;

import com.torlebex.qmsdk.base.ui.BaseLazyLoadFragment;

/**
 * A reader fragment that loads its data (onLoadData) once, the first time it is visible with its
 * views created, as a pager page.
 */
public abstract class BaseReaderLazyLoadFragment extends BaseLazyLoadFragment {
}
