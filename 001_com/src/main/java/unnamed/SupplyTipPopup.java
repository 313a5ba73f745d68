package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tip bubble with an arrow: the text sits on a rounded rectangle, the arrow points at the anchor
 * (direction {@link #ARROW_UP} above the bubble, {@link #ARROW_DOWN} below it) at the given offset
 * from the bubble's left edge. It closes itself after the duration.
 */
public class SupplyTipPopup extends PopupWindow {

    public static final int ARROW_DOWN = 1;
    public static final int ARROW_UP = 2;

    public final BubbleView bubbleView;
    public final int duration;

    public SupplyTipPopup(Builder builder) {
        super(builder.context);
        bubbleView = new BubbleView(builder);
        duration = builder.duration;
        setContentView(bubbleView);
        setWidth(builder.width > 0 ? builder.width : ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        setOutsideTouchable(true);
    }

    public void setArrowOffset(int arrowOffset) {
        bubbleView.arrowOffset = arrowOffset;
        bubbleView.invalidate();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        if (duration > 0) {
            bubbleView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShowing()) {
                        dismiss();
                    }
                }
            }, duration);
        }
    }

    public static class BubbleView extends TextView {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Path path = new Path();
        public final RectF rect = new RectF();
        public final int cornerRadius;
        public final int arrowHeight;
        public final int arrowDirection;
        public int arrowOffset;

        public BubbleView(Builder builder) {
            super(builder.context);
            cornerRadius = builder.cornerRadius;
            arrowHeight = builder.arrowHeight;
            arrowDirection = builder.arrowDirection;
            paint.setColor(builder.backgroundColor);
            setText(builder.text);
            setTextColor(Color.WHITE);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.textSize);
            int padding = builder.contentPadding;
            boolean up = arrowDirection == ARROW_UP;
            setPadding(padding, padding + (up ? arrowHeight : 0), padding, padding + (up ? 0 : arrowHeight));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            boolean up = arrowDirection == ARROW_UP;
            float top = up ? arrowHeight : 0;
            float bottom = getHeight() - (up ? 0 : arrowHeight);
            rect.set(0, top, getWidth(), bottom);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            float x = arrowOffset > 0 ? arrowOffset : getWidth() / 2f;
            path.reset();
            if (up) {
                path.moveTo(x - arrowHeight, top);
                path.lineTo(x, 0);
                path.lineTo(x + arrowHeight, top);
            } else {
                path.moveTo(x - arrowHeight, bottom);
                path.lineTo(x, getHeight());
                path.lineTo(x + arrowHeight, bottom);
            }
            path.close();
            canvas.drawPath(path, paint);
            super.onDraw(canvas);
        }
    }

    public static class Builder {
        public final Context context;
        public int backgroundColor = Color.BLACK;
        public CharSequence text = "";
        public int cornerRadius;
        public int width;
        public int duration;
        public int textSize;
        public int arrowHeight;
        public int arrowDirection = ARROW_DOWN;
        public int contentPadding;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setArrowHeight(int arrowHeight) {
            this.arrowHeight = arrowHeight;
            return this;
        }

        public Builder setArrowDirection(int arrowDirection) {
            this.arrowDirection = arrowDirection;
            return this;
        }

        public Builder setContentPadding(int contentPadding) {
            this.contentPadding = contentPadding;
            return this;
        }

        public SupplyTipPopup build() {
            return new SupplyTipPopup(this);
        }
    }
}
