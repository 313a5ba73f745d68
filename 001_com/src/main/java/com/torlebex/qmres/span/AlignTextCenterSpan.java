package com.torlebex.qmres.span;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * A small label (for example "置顶") drawn in a rounded outline of its colour, centred on the
 * line's text.
 */
public class AlignTextCenterSpan extends ReplacementSpan {
    private int color = Color.parseColor("#FF947F");

    public void setColor(int color) {
        this.color = color;
    }

    private Paint labelPaint(Paint paint) {
        Paint labelPaint = new Paint(paint);
        labelPaint.setTextSize(paint.getTextSize() * 0.75f);
        labelPaint.setColor(color);
        return labelPaint;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint labelPaint = labelPaint(paint);
        float padding = labelPaint.getTextSize() * 0.3f;
        return (int) (labelPaint.measureText(text, start, end) + padding * 2);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        Paint labelPaint = labelPaint(paint);
        float padding = labelPaint.getTextSize() * 0.3f;
        float width = labelPaint.measureText(text, start, end) + padding * 2;
        Paint.FontMetrics textFm = paint.getFontMetrics();
        float center = y + (textFm.descent + textFm.ascent) / 2;
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        float height = fm.descent - fm.ascent;
        RectF rect = new RectF(x, center - height / 2, x + width, center + height / 2);
        Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
        outline.setStyle(Paint.Style.STROKE);
        outline.setColor(color);
        canvas.drawRoundRect(rect, height / 4, height / 4, outline);
        canvas.drawText(text, start, end, x + padding, center - (fm.descent + fm.ascent) / 2, labelPaint);
    }
}
