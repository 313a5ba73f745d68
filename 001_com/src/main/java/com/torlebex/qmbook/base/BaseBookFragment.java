package com.torlebex.qmbook.base;

import com.torlebex.qmsdk.base.ui.BaseProjectFragment;

/**
 * Base of the book module's fragments: the project fragment (title bar, load states, inject before
 * the views, onLoadData after them).
 */
public abstract class BaseBookFragment extends BaseProjectFragment {

    @Override
    public boolean needInject() {
        return false;
    }
}
