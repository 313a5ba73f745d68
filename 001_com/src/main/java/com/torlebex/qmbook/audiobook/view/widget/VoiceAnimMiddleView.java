/*
 * Draws one small rounded green bar, used as the center bar of the playing indicator.
 */
package com.torlebex.qmbook.audiobook.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;

public class VoiceAnimMiddleView extends View {

    public RectF barRect;
    public Paint paint;
    public float barWidth;
    public float barHeight;
    public VoiceAnimMiddleView(Context context) {
        super(context);
        init(context);

    }

    public VoiceAnimMiddleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceAnimMiddleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        // 2 by 7 dp matches the layout params PlayingAnimView gives this view, so the bar fills
        // it.
        barWidth = KMScreenUtil.dpToPx(context, 2);
        barHeight = KMScreenUtil.dpToPx(context, 7);
        @ColorInt
        int color = ContextCompat.getColor(context, R.color.panda_green_00c997);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // The rectangle is fixed at the top-left origin and computed once, so resizing the view
        // does not rescale the bar.
        barRect = new RectF(0F, 0F, barWidth, barHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The corner radius is 2 raw pixels, not dp, so the rounding looks smaller on denser
        // screens.
        canvas.drawRoundRect(barRect, 2F, 2F, paint);
    }
}
