package com.torlebex.qmres.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A text bubble shown as a popup, with a small triangle above or below it (see the builder's
 * setTriangleDirection) that points at the anchor; the triangle's offset can be moved once shown.
 */
public class KMCommonBubblePopup extends PopupWindow {
    private final BubbleTextView bubbleView;

    KMCommonBubblePopup(Builder builder) {
        super(builder.context);
        bubbleView = new BubbleTextView(builder.context, builder.triangleDirection, builder.backgroundColor);
        bubbleView.setText(builder.content);
        setContentView(bubbleView);
        setBackgroundDrawable(null);
        setFocusable(false);
    }

    /** Moves the triangle to this distance (px) from the bubble's start edge. */
    public void setTriangleOffset(int offset) {
        bubbleView.triangleOffset = offset;
        bubbleView.invalidate();
    }

    public static class Builder {
        private final Context context;
        private String content = "";
        private int triangleDirection = 2;
        private int backgroundColor = Color.parseColor("#CC000000");

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /** 1 triangle below the bubble, 2 above it (the bubble hangs under its anchor). */
        public Builder setTriangleDirection(int triangleDirection) {
            this.triangleDirection = triangleDirection;
            return this;
        }

        public Builder setBubbleBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public KMCommonBubblePopup build() {
            return new KMCommonBubblePopup(this);
        }
    }

    /** The bubble: rounded box plus triangle drawn behind white text. */
    static class BubbleTextView extends TextView {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF box = new RectF();
        private final int direction;
        private final float triangle;
        int triangleOffset = -1;

        BubbleTextView(Context context, int direction, int color) {
            super(context);
            this.direction = direction;
            this.triangle = 6 * context.getResources().getDisplayMetrics().density;
            paint.setColor(color);
            setTextColor(Color.WHITE);
            setTextSize(12);
            setGravity(Gravity.CENTER);
            int pad = (int) triangle;
            setPadding(pad * 2, direction == 2 ? pad * 2 : pad, pad * 2, direction == 2 ? pad : pad * 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            float cx = triangleOffset >= 0 ? triangleOffset : w / 2;
            path.reset();
            if (direction == 2) {
                box.set(0, triangle, w, h);
                path.moveTo(cx - triangle, triangle);
                path.lineTo(cx, 0);
                path.lineTo(cx + triangle, triangle);
            } else {
                box.set(0, 0, w, h - triangle);
                path.moveTo(cx - triangle, h - triangle);
                path.lineTo(cx, h);
                path.lineTo(cx + triangle, h - triangle);
            }
            path.close();
            canvas.drawRoundRect(box, triangle, triangle, paint);
            canvas.drawPath(path, paint);
            super.onDraw(canvas);
        }
    }
}
