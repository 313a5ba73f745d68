package com.torlebex.qmreader.base;

import com.torlebex.qmsdk.base.ui.BaseProjectActivity;

/**
 * Base of the reader module's screens.
 */
public abstract class BaseQMReaderActivity extends BaseProjectActivity {
}
