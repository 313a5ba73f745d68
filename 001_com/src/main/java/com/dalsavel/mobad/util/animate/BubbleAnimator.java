package com.dalsavel.mobad.util.animate;

import android.view.ViewGroup;

/**
 * 气泡动效的控制接口
 */
public interface BubbleAnimator {
    /**
     * @return 是否开始展示
     */
    boolean start(ViewGroup viewGroup);

    void pause();

    void resume();

    void destroy();
}
