package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Sends rings out from a view's centre over the view: ringCount rings, each ringDelay ms after the
 * one before, spread ringSpacing dp apart and drawn ringWidth dp wide, fading as they grow.
 */
public class RippleAnimator extends AdAnimation {
    private final Builder builder;
    private final RingDrawable rings = new RingDrawable();

    RippleAnimator(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Animator createAnimator() {
        final View target = builder.target;
        float density = target.getResources().getDisplayMetrics().density;
        rings.paint.setStrokeWidth(builder.ringWidth * density);
        rings.spacing = builder.ringSpacing * density;
        rings.maxGrowth = builder.ringCount;
        rings.setBounds(0, 0, target.getWidth(), target.getHeight());
        target.getOverlay().remove(rings);
        target.getOverlay().add(rings);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, builder.ringCount);
        animator.setDuration((long) builder.ringCount * builder.ringDelay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rings.progress = (float) animation.getAnimatedValue();
                rings.invalidateSelf();
                target.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                target.getOverlay().remove(rings);
            }
        });
        return animator;
    }

    private static final class RingDrawable extends Drawable {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float spacing;
        float progress;
        float maxGrowth;

        RingDrawable() {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
        }

        @Override
        public void draw(Canvas canvas) {
            float cx = getBounds().exactCenterX();
            float cy = getBounds().exactCenterY();
            for (int i = 0; i < progress; i++) {
                float grown = progress - i;
                paint.setAlpha((int) (255 * Math.max(0f, 1f - grown / Math.max(1f, maxGrowth))));
                canvas.drawCircle(cx, cy, Math.min(cx, cy) + grown * spacing, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    public static class Builder {
        private View target;
        private int ringCount;
        private float ringSpacing;
        private float ringWidth;
        private long ringDelay;

        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        public Builder setRingCount(int ringCount) {
            this.ringCount = ringCount;
            return this;
        }

        public Builder setRingSpacing(float ringSpacing) {
            this.ringSpacing = ringSpacing;
            return this;
        }

        public Builder setRingWidth(float ringWidth) {
            this.ringWidth = ringWidth;
            return this;
        }

        public Builder setRingDelay(long ringDelay) {
            this.ringDelay = ringDelay;
            return this;
        }

        public RippleAnimator build() {
            return new RippleAnimator(this);
        }
    }
}
