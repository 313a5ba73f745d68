/*
 * Builds a small playing indicator. Two side lines drawn by VoiceAnimView fill the frame, and a 2
 * by 7 dp VoiceAnimMiddleView bar sits centered over them. Both children get looping vertical
 * scale animations that move in opposite directions. initViews starts them, and stopAnimation or
 * hiding the view cancels them.
 */
package com.torlebex.qmbook.audiobook.view.widget;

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
     * Read only when an animation is first created, so changing it later does not affect
     * animations that already exist.
     */
    public long animDuration = 300;
    public ScaleAnimation anim1;
    public ScaleAnimation anim2;

    public View middleView;
    public VoiceAnimView voiceView;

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


    private ScaleAnimation getAnim1() {
        if (anim1 == null) {
            // Scales the height from 1 to 0.5 around the center and back, without end; a 12 dp
            // side line dips to 6 dp over each 300 ms pass.
            anim1 = new ScaleAnimation(1f, 1f, 1f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim1.setDuration(animDuration);
            anim1.setRepeatMode(Animation.REVERSE);
            anim1.setRepeatCount(Animation.INFINITE);
        }
        return anim1;
    }

    private ScaleAnimation getAnim2() {
        if (anim2 == null) {
            // The middle bar doubles in height, rising from 7 dp to 14 dp, while the side lines
            // shrink.
            anim2 = new ScaleAnimation(1f, 1f, 1f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim2.setDuration(animDuration);
            anim2.setRepeatMode(Animation.REVERSE);
            anim2.setRepeatCount(Animation.INFINITE);
        }
        return anim2;
    }

    public final void initViews(Context context) {
        int w = KMScreenUtil.dpToPx(context, 2);
        int h = KMScreenUtil.dpToPx(context, 7);
        voiceView = new VoiceAnimView(context);
        addView(voiceView);
        middleView = new VoiceAnimMiddleView(context);
        LayoutParams params = new LayoutParams(w, h, Gravity.CENTER);
        addView(middleView, params);
        // Animation begins as soon as the children are added, without waiting for the view to be
        // attached.
        startAnimation();
    }

    public void startAnimation() {
        if (!canAnimate()) {
            return;
        }

        voiceView.startAnimation(getAnim1());
        middleView.startAnimation(getAnim2());
    }

    /**
     * Cancels the cached animations; a later startAnimation reuses the same instances.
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
        // Only hiding stops the animation; setting VISIBLE again does not restart it, so
        // startAnimation has to be called.
        if (visibility != View.VISIBLE) {
            stopAnimation();
        }
    }

    public final boolean canAnimate() {
        return true;
    }
}
