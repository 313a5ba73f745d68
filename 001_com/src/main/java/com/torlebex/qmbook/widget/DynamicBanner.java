/*
 * A KMBookStoreBanner whose only change is its item layout resource, dynamic_banner_layout; all
 * other behaviour comes from the superclass.
 */
package com.torlebex.qmbook.widget;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.R;

public class DynamicBanner extends KMBookStoreBanner {

    public DynamicBanner(Context context) {
        super(context);
    }

    public DynamicBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getItemLayoutResource() {
        return R.layout.dynamic_banner_layout;
    }
}
