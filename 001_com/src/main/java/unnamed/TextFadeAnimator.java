package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.torlebex.qmad.qmsdk.model.AdLayoutStyleConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom ad's text entrance: title, description and source fade in one after another; the
 * listener hears the start and the end. The style config only chose this animation; it holds no
 * setting of it.
 */
public class TextFadeAnimator implements AnimationController {
    public static final long FADE_DURATION = 400;

    private final View[] views;
    private AdAnimationListener endListener;
    private AnimatorSet animatorSet;

    public TextFadeAnimator(AdLayoutStyleConfig layoutStyleConfig, View titleView, View descView, View fromView) {
        this.views = new View[]{titleView, descView, fromView};
    }

    public TextFadeAnimator setEndListener(AdAnimationListener endListener) {
        this.endListener = endListener;
        return this;
    }

    @Override
    public void start() {
        cancel();
        List<Animator> fades = new ArrayList<>();
        for (View view : views) {
            if (view != null) {
                view.setAlpha(0f);
                fades.add(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(FADE_DURATION));
            }
        }
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(fades);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                if (endListener != null) {
                    endListener.onStart();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && endListener != null) {
                    endListener.onEnd();
                }
            }
        });
        animatorSet.start();
    }

    @Override
    public void cancel() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        for (View view : views) {
            if (view != null) {
                view.setAlpha(1f);
            }
        }
    }

    @Override
    public void pause() {
        if (animatorSet != null) {
            animatorSet.pause();
        }
    }

    @Override
    public void resume() {
        if (animatorSet != null) {
            animatorSet.resume();
        }
    }
}
