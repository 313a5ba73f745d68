package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Makes a view throb: its scale swings by amplitude percent, frequency swings per run of duration
 * ms, run once and then repeatCount more times.
 */
public class ScaleAnimation extends AdAnimation {
    private final Builder builder;

    ScaleAnimation(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Animator createAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(builder.duration);
        animator.setRepeatCount(builder.repeatCount);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float scale = 1f + builder.amplitude / 100f * (float) Math.sin(2 * Math.PI * builder.frequency * t);
                builder.target.setScaleX(scale);
                builder.target.setScaleY(scale);
            }
        });
        return animator;
    }

    public static class Builder {
        private long duration;
        private float amplitude;
        private float frequency;
        private int repeatCount;
        private View target;

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setAmplitude(float amplitude) {
            this.amplitude = amplitude;
            return this;
        }

        public Builder setFrequency(float frequency) {
            this.frequency = frequency;
            return this;
        }

        public Builder setRepeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
            return this;
        }

        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        public ScaleAnimation build() {
            return new ScaleAnimation(this);
        }
    }
}
