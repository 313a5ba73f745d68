/*
 * Animates an ad banner in two stages. The title and description slide out and then back in, while
 * the container scales out and then back in. start() loads the four animations from resources the
 * first time, resets them and wires listeners that chain each out-animation to its in-animation.
 * cancel() checks for null, so calling it before the first start() does no harm. setEndListener
 * must be called before start(), because the callbacks call the listener without a check.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.torlebex.qmad.R;

public class AdBannerAnimator implements AnimationController {
    public TextView descView;  //应用描述
    public TextView titleView; //应用名字
    public Animation slideInAnim; //滑入
    public Animation slideOutAnim;//滑出

    public Animation coverScaleInAnim; //缩放进入
    public Animation coverScaleOutAnim; //缩放离开

    /**
     * Taken from adContainer in the constructor and used only to load the animation resources, so
     * adContainer must be non-null when the object is built.
     */
    public Context context;
    /**
     * Gets onStart when the text slide-out begins and onEnd when the container's scale-in
     * finishes.
     */
    public AdAnimationListener endListener;
    public ViewGroup adContainer;

    public AdBannerAnimator(TextView titleView, TextView descView, ViewGroup adContainer) {
        this.descView = descView;
        this.titleView = titleView;
        this.adContainer = adContainer;

        context = adContainer.getContext();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void cancel() {
        if (titleView != null)
            titleView.clearAnimation();
        if (descView != null)
            descView.clearAnimation();
        if (adContainer != null)
            adContainer.clearAnimation();

        if (slideInAnim != null) slideInAnim.cancel();
        if (slideOutAnim != null) slideOutAnim.cancel();
        if (coverScaleInAnim != null) coverScaleInAnim.cancel();
        if (coverScaleOutAnim != null) coverScaleOutAnim.cancel();
    }

    @Override
    public void start() {
        // Each animation is loaded once and reused on later calls, but every start() installs
        // fresh listeners that replace the ones from the previous run.
        if (slideInAnim == null)
            slideInAnim = AnimationUtils.loadAnimation(context, R.anim.ad_bottom_text_slide_in);
        if (slideOutAnim == null)
            slideOutAnim = AnimationUtils.loadAnimation(context, R.anim.ad_bottom_text_slide_out);
        if (coverScaleInAnim == null)
            coverScaleInAnim = AnimationUtils.loadAnimation(context, R.anim.ad_bottom_cover_scale_in);
        if (coverScaleOutAnim == null)
            coverScaleOutAnim = AnimationUtils.loadAnimation(context, R.anim.ad_bottom_cover_scale_out);

        // Resets any run still in progress, so a repeated start() begins both sequences from their
        // first stage.
        slideInAnim.cancel();
        slideOutAnim.cancel();
        coverScaleInAnim.cancel();
        coverScaleOutAnim.cancel();

        titleView.clearAnimation();
        descView.clearAnimation();
        adContainer.clearAnimation();
        // Both text views share one Animation instance, so they move in step and a single listener
        // drives both.
        descView.startAnimation(slideOutAnim);
        titleView.startAnimation(slideOutAnim);
        // The listener is attached just after startAnimation and still catches the start, because
        // view animations begin on the next drawn frame.
        slideOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                endListener.onStart();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                descView.startAnimation(slideInAnim);
                titleView.startAnimation(slideInAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        adContainer.startAnimation(coverScaleOutAnim);
        coverScaleOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                adContainer.startAnimation(coverScaleInAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        coverScaleInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Completion is tied to the container's scale-in, not to the text slide-in, so the
                // two chains' durations decide what has finished when onEnd fires.
                endListener.onEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Returns this so the call can be chained onto the constructor before start().
     */
    public AdBannerAnimator setEndListener(AdAnimationListener endListener) {
        this.endListener = endListener;
        return this;
    }

}
