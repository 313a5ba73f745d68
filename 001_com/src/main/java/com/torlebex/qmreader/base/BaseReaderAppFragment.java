package com.torlebex.qmreader.base;

import com.torlebex.qmsdk.base.ui.BaseProjectFragment;

/**
 * Base of the reader module's fragments.
 */
public abstract class BaseReaderAppFragment extends BaseProjectFragment {
}
