package com.torlebex.qmres;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A layout drawn as a bubble: a rounded box with a triangle above (direction 2) or below
 * (direction 1) it, whose centre sits at the triangle offset (px from the start edge).
 */
public class KMBubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private int corner;
    private int triangleBaseLength;
    private int triangleHeight;
    private int triangleDirection = 1;
    private int triangleOffset = -1;

    public KMBubbleLayout(@NonNull Context context) {
        this(context, null);
    }

    public KMBubbleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setBubbleBackgroundColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setCorner(int corner) {
        this.corner = corner;
        invalidate();
    }

    public void setTriangleBaseLength(int triangleBaseLength) {
        this.triangleBaseLength = triangleBaseLength;
        invalidate();
    }

    public void setTriangleHeight(int triangleHeight) {
        this.triangleHeight = triangleHeight;
        // The content keeps clear of the triangle.
        setPadding(getPaddingLeft(), triangleDirection == 2 ? triangleHeight : 0, getPaddingRight(),
                triangleDirection == 2 ? 0 : triangleHeight);
        invalidate();
    }

    public void setTriangleDirection(int triangleDirection) {
        this.triangleDirection = triangleDirection;
        setTriangleHeight(triangleHeight);
    }

    public void setTriangleOffset(int triangleOffset) {
        this.triangleOffset = triangleOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float cx = triangleOffset >= 0 ? triangleOffset : w / 2;
        float half = triangleBaseLength / 2f;
        path.reset();
        if (triangleDirection == 2) {
            box.set(0, triangleHeight, w, h);
            path.moveTo(cx - half, triangleHeight);
            path.lineTo(cx, 0);
            path.lineTo(cx + half, triangleHeight);
        } else {
            box.set(0, 0, w, h - triangleHeight);
            path.moveTo(cx - half, h - triangleHeight);
            path.lineTo(cx, h);
            path.lineTo(cx + half, h - triangleHeight);
        }
        path.close();
        canvas.drawRoundRect(box, corner, corner, paint);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
