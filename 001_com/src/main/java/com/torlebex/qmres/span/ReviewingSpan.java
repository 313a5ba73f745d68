package com.torlebex.qmres.span;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * The "审核中" mark after a name under review: small grey text on a light grey rounded box.
 */
public class ReviewingSpan extends ReplacementSpan {

    private Paint labelPaint(Paint paint) {
        Paint labelPaint = new Paint(paint);
        labelPaint.setTextSize(paint.getTextSize() * 0.7f);
        labelPaint.setColor(Color.parseColor("#999999"));
        return labelPaint;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) labelPaint(paint).measureText(text, start, end);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        Paint labelPaint = labelPaint(paint);
        float width = labelPaint.measureText(text, start, end);
        Paint.FontMetrics textFm = paint.getFontMetrics();
        float center = y + (textFm.descent + textFm.ascent) / 2;
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        float height = fm.descent - fm.ascent;
        Paint box = new Paint(Paint.ANTI_ALIAS_FLAG);
        box.setColor(Color.parseColor("#F0F0F0"));
        canvas.drawRoundRect(new RectF(x, center - height / 2, x + width, center + height / 2), height / 4, height / 4, box);
        canvas.drawText(text, start, end, x, center - (fm.descent + fm.ascent) / 2, labelPaint);
    }
}
