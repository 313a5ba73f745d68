package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Makes a view jump up and land again: once, then repeatCount more times, each jump lasting
 * duration ms.
 */
public class BounceAnimation extends AdAnimation {
    private final View target;
    private final int repeatCount;
    private final int duration;

    public BounceAnimation(View target, int repeatCount, int duration) {
        this.target = target;
        this.repeatCount = repeatCount;
        this.duration = duration;
    }

    @Override
    public Animator createAnimator() {
        float height = target.getResources().getDisplayMetrics().density * 12;
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", 0f, -height, 0f, -height / 3, 0f);
        animator.setDuration(duration);
        animator.setRepeatCount(repeatCount);
        return animator;
    }
}
