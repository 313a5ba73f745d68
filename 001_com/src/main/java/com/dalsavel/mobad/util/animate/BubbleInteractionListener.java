package com.dalsavel.mobad.util.animate;

import android.view.View;

/**
 * 气泡点击回调
 */
public interface BubbleInteractionListener {
    void onClick(View view, BubbleFloatInfo info);
}
