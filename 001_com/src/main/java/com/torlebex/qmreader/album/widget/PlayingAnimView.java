/*
 * Shows a small playing indicator: a VoiceAnimView added with FrameLayout's default match-parent
 * size, and a 2×7 dp VoiceAnimMiddleView centred on top. Construction builds both children and
 * starts two endless vertical scale animations at once. Hiding the view cancels them, but showing
 * it again does not restart them; callers must call startAnimation.
 */
package com.torlebex.qmreader.album.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmutil.devices.KMScreenUtil;

public class PlayingAnimView extends FrameLayout {
    /**
     * Read only when an animation is first built, and initViews builds both during construction,
     * so changing this value afterwards does not affect the reused animations.
     */
    public long animDuration = 300L;
    public ScaleAnimation anim1;
    public ScaleAnimation anim2;
    public VoiceAnimView voiceAnim;
    public View middleAnim;


    /**
     * Scales Y from 1 to 0.5 about the centre and back, forever; at 300 ms each way the 12 dp side
     * lines shrink to 6 dp once in every 600 ms cycle.
     */
    private ScaleAnimation getAnim1() {
        if (anim1 == null) {
            anim1 = new ScaleAnimation(1f, 1f, 1f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim1.setDuration(animDuration);
            anim1.setRepeatMode(Animation.REVERSE);
            anim1.setRepeatCount(Animation.INFINITE);
        }
        return anim1;
    }

    /**
     * Runs in step with anim1 but grows Y from 1 to 2, so the 7 dp middle bar reaches 14 dp just
     * as the side lines reach their shortest.
     */
    private ScaleAnimation getAnim2() {
        if (anim2 == null) {
            anim2 = new ScaleAnimation(1f, 1f, 1, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim2.setDuration(animDuration);
            anim2.setRepeatMode(Animation.REVERSE);
            anim2.setRepeatCount(Animation.INFINITE);

        }

        return anim2;
    }

    public PlayingAnimView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public PlayingAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PlayingAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        int barWidth = KMScreenUtil.dpToPx(context, 2f);
        int barHeight = KMScreenUtil.dpToPx(context, 7f);
        voiceAnim = new VoiceAnimView(context);
        addView(voiceAnim);
        middleAnim = new VoiceAnimMiddleView(context);
        LayoutParams layoutParams = new LayoutParams(barWidth, barHeight, Gravity.CENTER);
        addView(middleAnim, layoutParams);
        startAnimation();
    }

    public final boolean canAnimate() {
        return true;
    }

    public void startAnimation() {
        if (!canAnimate()) {
            return;
        }
        voiceAnim.startAnimation(getAnim1());
        middleAnim.startAnimation(getAnim2());
    }

    /**
     * Cancels the animations but keeps the objects, so a later startAnimation reuses them.
     */
    public void stopAnimation() {
        if (!canAnimate()) {
            return;
        }
        if (anim1 != null) {
            anim1.cancel();
        }
        if (anim2 != null) {
            anim2.cancel();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != View.VISIBLE) {
            stopAnimation();
        }
    }
}
