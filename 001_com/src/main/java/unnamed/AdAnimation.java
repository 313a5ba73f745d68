package unnamed;

import android.animation.Animator;

/**
 * An ad view's animation, run as an AdCountdownTimer: each start builds it afresh, and pause and
 * resume follow the page.
 */
public abstract class AdAnimation implements AdCountdownTimer {
    private Animator animator;

    public abstract Animator createAnimator();

    @Override
    public void start() {
        cancel();
        animator = createAnimator();
        animator.start();
    }

    @Override
    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void pause() {
        if (animator != null) {
            animator.pause();
        }
    }

    @Override
    public void resume() {
        if (animator != null) {
            animator.resume();
        }
    }
}
