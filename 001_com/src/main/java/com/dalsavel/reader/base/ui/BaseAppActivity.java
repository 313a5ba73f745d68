package com.dalsavel.reader.base.ui;

import com.torlebex.qmsdk.base.ui.BaseProjectActivity;

/**
 * Base of the app's own screens (the basic-mode home and its about page).
 */
public abstract class BaseAppActivity extends BaseProjectActivity {
}
