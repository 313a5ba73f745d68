package com.torlebex.qmuser.base;

import com.torlebex.qmsdk.base.ui.BaseProjectFragment;

/**
 * Base of the user module's fragments; the user module injects nothing.
 */
public abstract class BaseUserFragment extends BaseProjectFragment {

    @Override
    public boolean needInject() {
        return false;
    }

    @Override
    public void inject() {
    }

    @Override
    public void onLoadData() {
    }
}
