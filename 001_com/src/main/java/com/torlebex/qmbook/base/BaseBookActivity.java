package com.torlebex.qmbook.base;

import com.torlebex.qmsdk.base.ui.BaseProjectActivity;

/**
 * Base of the book module's screens: the project activity (title bar, load states; inject, then
 * the success view, then initData and onLoadData).
 */
public abstract class BaseBookActivity extends BaseProjectActivity {

    @Override
    public boolean needInject() {
        return false;
    }
}
