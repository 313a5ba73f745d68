package com.qz.freader;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The start harness's host limit: under native graphics nothing ends a render-node circular reveal, so the splash's
 * closing reveal never calls its end listener. This reveal is a plain animator over the same radii, which the caller
 * times, listens to and starts, and which ends on the main looper as on a device.
 */
@Implements(ViewAnimationUtils.class)
public class ShadowCircularReveal {

    @Implementation
    protected static Animator createCircularReveal(View view, int centerX, int centerY, float startRadius,
            float endRadius) {
        return ValueAnimator.ofFloat(startRadius, endRadius);
    }
}
