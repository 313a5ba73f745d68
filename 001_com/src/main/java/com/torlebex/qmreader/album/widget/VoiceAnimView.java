/*
 * Draws two vertical lines with rounded ends, 12 dp tall and 2 dp thick, mirrored near the left
 * and right edges and centred vertically; PlayingAnimView stretches this view over its frame and
 * scales it.
 */
package com.torlebex.qmreader.album.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torlebex.qmreader.R;
import com.torlebex.qmutil.devices.KMScreenUtil;

public class VoiceAnimView extends View {

    public float strokeWidth;
    public float lineGap;
    public float lineHeight;
    public Paint paint;

        public VoiceAnimView(Context context) {
            super(context);
            initDrawing(context);
        }

        public VoiceAnimView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            initDrawing(context);
        }

        public VoiceAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initDrawing(context);
        }

        public final void initDrawing(Context context) {
            strokeWidth = KMScreenUtil.dpToPx(context, 2f);
            lineGap = KMScreenUtil.dpToPx(context, 3f);
            lineHeight = KMScreenUtil.dpToPx(context, 12f);
            int color = ContextCompat.getColor(context, R.color.player_chapter_list_animation);
            paint = new Paint();
            paint.setAntiAlias(true);
            // Round caps extend each line past both ends by half the stroke width, so the visible
            // line is slightly taller than lineHeight.
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(color);
            paint.setStrokeWidth(strokeWidth);

        }

        /**
         * Positions are worked out from the measured size on each draw. For example, at density 2
         * the stroke is 4 px and the gap 6 px, so leftX is 10; a 60×40 view puts rightX at 50 and
         * draws each line from y 8 to 32.
         */
        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int height = getMeasuredHeight();
            int width = getMeasuredWidth();
            float centerY = height / 2f;
            float halfLineHeight = lineHeight / 2f;
            float startY = centerY - halfLineHeight;
            float endY = centerY + halfLineHeight;

            // Each line is inset from its edge by the stroke width plus the gap, 5 dp in all.
            float leftX = strokeWidth + lineGap;
            canvas.drawLine(leftX, startY, leftX, endY, paint);

            float rightX = width - leftX;
            canvas.drawLine(rightX, startY, rightX, endY, paint);

        }
    }
