package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.torlebex.qmad.ui.AdBottomWaveView;

/**
 * Runs the bottom ad's wave: the wave band shows and its wave moves along once every two seconds,
 * over and over. With needSquare the band spans the whole ad area, else only the creative button.
 */
public class WaveAnimator extends AdAnimation {
    private final boolean needSquare;
    private final View adContainer;
    private final ViewGroup buttonLayout;
    private final AdBottomWaveView waveView;

    public WaveAnimator(Activity activity, boolean needSquare, View adContainer, ViewGroup buttonLayout, AdBottomWaveView waveView) {
        this.needSquare = needSquare;
        this.adContainer = adContainer;
        this.buttonLayout = buttonLayout;
        this.waveView = waveView;
    }

    @Override
    public Animator createAnimator() {
        View span = needSquare ? adContainer : buttonLayout;
        ViewGroup.LayoutParams params = waveView.getLayoutParams();
        if (params != null && span != null && span.getWidth() > 0) {
            params.width = span.getWidth();
            waveView.setLayoutParams(params);
        }
        waveView.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                waveView.setPhase((float) animation.getAnimatedValue());
            }
        });
        return animator;
    }
}
