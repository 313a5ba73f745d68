package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Makes a view fade out a little and back, over and over.
 */
public class FadeAnimation extends AdAnimation {
    private final View target;

    public FadeAnimation(View target) {
        this.target = target;
    }

    @Override
    public Animator createAnimator() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", 1f, 0.4f, 1f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }
}
