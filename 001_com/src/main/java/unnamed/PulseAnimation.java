package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Makes a button pulse once per period (ms) while its flash light sweeps across it; repeat keeps it
 * going.
 */
public class PulseAnimation extends AdAnimation {
    private final View button;
    private final View flashView;
    private final int period;
    private final boolean repeat;

    public PulseAnimation(View button, View flashView, int period, boolean repeat) {
        this.button = button;
        this.flashView = flashView;
        this.period = period;
        this.repeat = repeat;
    }

    @Override
    public Animator createAnimator() {
        int repeatCount = repeat ? ValueAnimator.INFINITE : 0;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(button, "scaleX", 1f, 1.05f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(button, "scaleY", 1f, 1.05f, 1f);
        scaleX.setRepeatCount(repeatCount);
        scaleY.setRepeatCount(repeatCount);
        AnimatorSet set = new AnimatorSet();
        if (flashView != null) {
            flashView.setVisibility(View.VISIBLE);
            ObjectAnimator flash = ObjectAnimator.ofFloat(flashView, "translationX", -button.getWidth(), button.getWidth());
            flash.setRepeatCount(repeatCount);
            set.playTogether(scaleX, scaleY, flash);
        } else {
            set.playTogether(scaleX, scaleY);
        }
        set.setDuration(period);
        return set;
    }
}
