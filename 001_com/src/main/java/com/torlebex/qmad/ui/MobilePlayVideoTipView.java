/*
 * Shows a black speech bubble from an inflated layout, with its pointer first placed at a fixed
 * dp_116 offset. updateTriangleOffset later moves the pointer to line up with an anchor view. It
 * waits one post so the bubble's measured width is known.
 */
package com.torlebex.qmad.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmad.R;
import com.torlebex.qmres.KMBubbleLayout;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmutil.devices.KMScreenUtil;

/**
 * 播放气泡提示
 */
public class MobilePlayVideoTipView extends FrameLayout {
    public KMBubbleLayout bubbleLayout;

    public MobilePlayVideoTipView(@NonNull Context context) {
        super(context);

        initBubble(context);
    }

    public MobilePlayVideoTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initBubble(context);
    }

    public MobilePlayVideoTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initBubble(context);
    }

    public final void initBubble(Context context) {
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_mobile_play_video_tip, this, true);

        int left = KMScreenUtil.getDimensPx(context, R.dimen.dp_6);
        int top = KMScreenUtil.getDimensPx(context, R.dimen.dp_8);
        int right = KMScreenUtil.getDimensPx(context, R.dimen.dp_12);

        // Inflating with attachToRoot true returns this view, so the lookup searches the whole
        // tip.
        bubbleLayout = (KMBubbleLayout) contentView.findViewById(R.id.root);
        bubbleLayout.setBubbleBackgroundColor(0xff000000);
        // dp_8 sets the corner, dp_12 the triangle base and dp_6 the triangle height.
        bubbleLayout.setCorner(top);
        bubbleLayout.setTriangleBaseLength(right);
        bubbleLayout.setTriangleDirection(1);
        bubbleLayout.setTriangleHeight(left);
        int initialTriangleOffset = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_116);
        bubbleLayout.setTriangleOffset(initialTriangleOffset);
    }

    public void updateTriangleOffset(final int anchorViewRightXLocation, final int anchorViewHalfWidth, final int offset) {
        bubbleLayout.post(new Runnable() {
            @Override
            public void run() {
                // Runs only when the context is a BaseProjectActivity that is not destroyed, since
                // the offset needs that activity's window width.
                if (getContext() instanceof BaseProjectActivity && !((BaseProjectActivity) getContext()).isDestroyed()) {
                    // Example: bubble width 300, offset 0, window width 1080, anchor right edge
                    // 1000, anchorViewHalfWidth 40 and dp_3 as 9 px give 300 + 0 - 80 + 20 - 9 =
                    // 231.
                    int triangleOffset = (int) (bubbleLayout.getWidth() + offset - (KMScreenUtil
                            .getPhoneWindowWidthPx((Activity) getContext()) - anchorViewRightXLocation)
                            + anchorViewHalfWidth * 0.5f - KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_3));
                    bubbleLayout.setTriangleOffset(triangleOffset);
                }
            }
        });
    }
}
