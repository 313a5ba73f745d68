/*
 * Draws one filled, rounded bar in the player animation colour; PlayingAnimView centres it and
 * scales it vertically.
 */
package com.torlebex.qmreader.album.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torlebex.qmreader.R;
import com.torlebex.qmutil.devices.KMScreenUtil;

public class VoiceAnimMiddleView extends View {

    public float barWidth;
    public float barHeight;
    public RectF barRect;
    public Paint paint;

    public VoiceAnimMiddleView(Context context) {
        super(context);
        initDrawing(context);
    }

    public VoiceAnimMiddleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDrawing(context);
    }

    public VoiceAnimMiddleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawing(context);
    }

    /**
     * The bar size comes from dpToPx, so 2×7 dp becomes 4×14 px at density 2. The rect is fixed at
     * the top-left and does not follow the view's own size, so it fills the view only when laid
     * out at that same size.
     */
    public final void initDrawing(Context context) {
        barWidth = KMScreenUtil.dpToPx(context, 2f);
        barHeight = KMScreenUtil.dpToPx(context, 7f);
        int color = ContextCompat.getColor(context, R.color.player_chapter_list_animation);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        barRect = new RectF(0f, 0f, barWidth, barHeight);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The corner radius of 2 is in pixels; it is not converted from dp.
        canvas.drawRoundRect(barRect, 2f, 2f, paint);
    }
}
