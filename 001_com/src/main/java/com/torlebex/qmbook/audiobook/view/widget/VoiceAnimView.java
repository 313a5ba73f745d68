/*
 * Draws two vertical green lines of equal length, mirrored left and right and centered vertically,
 * which form the outer bars of the playing indicator. init sets all sizes once, and each draw
 * works out the positions from the measured size.
 */
package com.torlebex.qmbook.audiobook.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;

public class VoiceAnimView extends View {
    public Paint paint;
    public float offset;
    public float lineLength;
    public float strokeWidth;

    public VoiceAnimView(Context context) {
        super(context);
        init(context);
    }

    public VoiceAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public final void init(Context context) {
        strokeWidth = KMScreenUtil.dpToPx(context, 2);
        offset = KMScreenUtil.dpToPx(context, 3);
        lineLength = KMScreenUtil.dpToPx(context, 12);
        @ColorInt
        int color = ContextCompat.getColor(context, R.color.panda_green_00c997);
        paint = new Paint();
        paint.setAntiAlias(true);
        // Round caps extend each line by half the stroke width past both ends.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        float centerH = height / 2f;
        float half = lineLength / 2f;

        // Each line sits at offset plus one stroke width from its edge. At density 2 that is 6 + 4
        // = 10 px, so in a 40 px square the lines run at x 10 and 30, from y 8 to y 32.
        float leftLineX = offset + strokeWidth;
        float leftLineStartY = centerH - half;
        float leftLineStopY = centerH + half;
        canvas.drawLine(leftLineX, leftLineStartY, leftLineX, leftLineStopY, paint);

        float rightLineX = width - leftLineX;
        float rightLineStartY = centerH - half;
        float rightLineStopY = centerH + half;
        canvas.drawLine(rightLineX, rightLineStartY, rightLineX, rightLineStopY, paint);
    }
}
