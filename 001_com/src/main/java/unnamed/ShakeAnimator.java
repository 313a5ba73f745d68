package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Shakes a view: it turns by degrees to each side and back within duration ms, over and over.
 */
public class ShakeAnimator extends AdAnimation {
    private final View target;
    private final float degrees;
    private final int duration;

    public ShakeAnimator(View target, float degrees, int duration) {
        this.target = target;
        this.degrees = degrees;
        this.duration = duration;
    }

    @Override
    public Animator createAnimator() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", 0f, -degrees, degrees, -degrees / 2, 0f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setStartDelay(duration);
        return animator;
    }
}
