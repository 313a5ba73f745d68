/*
 * Lets a splash animation style be started, cancelled and queried for its click area.
 */
package com.dalsavel.mobad.core.ssp.splash;

import android.view.View;

public interface SplashAnimationStyleInteraction {

    /**
     * 动画开始
     */
    void start();

    void cancel();

    View getClickArea();
}
