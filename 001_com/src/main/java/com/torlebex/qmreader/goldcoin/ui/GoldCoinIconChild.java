package com.torlebex.qmreader.goldcoin.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The progress arc of a coin icon: drawn clockwise from the top over the ring its parent gives
 * (setOval), progress out of 100.
 */
public class GoldCoinIconChild extends View {
    private static final int CAPACITY = 100;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public GoldCoinIconChild(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(2.5f * context.getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        arcPaint.setColor(color);
        invalidate();
    }

    public void setOval(RectF rect) {
        if (!oval.equals(rect)) {
            oval.set(rect);
            invalidate();
        }
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, CAPACITY));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress > 0 && !oval.isEmpty()) {
            canvas.drawArc(oval, -90, 360f * progress / CAPACITY, false, arcPaint);
        }
    }
}
