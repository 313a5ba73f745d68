package com.torlebex.qmreader.goldcoin.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean badgeVisible;

    /**
     * The red dot at the holder's top right corner, telling of coins to collect.
     */
    public void setCoinBadgeVisibility(boolean visible) {
        if (badgeVisible != visible) {
            badgeVisible = visible;
            setWillNotDraw(false);
            invalidate();
        }
    }

    /**
     * The coin was tapped: its coins are being collected, so the red dot goes.
     */
    public void onCoinClick() {
        setCoinBadgeVisibility(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (badgeVisible) {
            float radius = 3 * getResources().getDisplayMetrics().density;
            badgePaint.setColor(Color.RED);
            canvas.drawCircle(getWidth() - radius, radius, radius, badgePaint);
        }
    }
}
