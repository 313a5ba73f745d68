package com.torlebex.qmbook.base;

/**
 * A book screen that slides in from the side and out again.
 */
public abstract class BaseBookAnimActivity extends BaseBookActivity {

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
