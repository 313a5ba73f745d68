package com.torlebex.qmbook.base;

import com.torlebex.qmsdk.base.ui.BaseLazyLoadFragment;

/**
 * A book fragment that loads its data (onLoadData) once, the first time it is visible with its
 * views created, as a pager page; like BaseBookFragment, it needs no injection.
 */
public abstract class BaseBookLazyLoadFragment extends BaseLazyLoadFragment {

    @Override
    public boolean needInject() {
        return false;
    }
}
