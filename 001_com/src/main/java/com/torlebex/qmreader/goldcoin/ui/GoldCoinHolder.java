package com.torlebex.qmreader.goldcoin.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The place in the reader's header that holds the gold-coin widget.
 */
public class GoldCoinHolder extends FrameLayout {
    public GoldCoinHolder(Context context) {
        super(context);
    }

    public GoldCoinHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
