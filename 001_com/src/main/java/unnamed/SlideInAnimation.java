package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.torlebex.qmad.qmsdk.model.AdLayoutStyleConfig;

/**
 * Slides an ad's title, reminder bar and download bar in from below, one after the other.
 */
public class SlideInAnimation extends AdAnimation {
    private final AdLayoutStyleConfig layoutStyleConfig;
    private final View[] views;

    public SlideInAnimation(AdLayoutStyleConfig layoutStyleConfig, View titleView, View remindView, View downloadView) {
        this.layoutStyleConfig = layoutStyleConfig;
        this.views = new View[]{titleView, remindView, downloadView};
    }

    @Override
    public Animator createAnimator() {
        AnimatorSet set = new AnimatorSet();
        AnimatorSet.Builder builder = null;
        long delay = 0;
        for (View view : views) {
            if (view == null) {
                continue;
            }
            ObjectAnimator slide = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0f);
            ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            slide.setStartDelay(delay);
            fade.setStartDelay(delay);
            builder = builder == null ? set.play(slide) : builder.with(slide);
            builder.with(fade);
            delay += 200;
        }
        set.setDuration(300);
        return set;
    }
}
