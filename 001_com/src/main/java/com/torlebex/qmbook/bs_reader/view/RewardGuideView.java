/*
 * Overlay view that guides the user to the reward feature. It inflates its layout into itself,
 * swallows touches that no child handles, and forwards only taps on the acknowledge button to the
 * ClickListener, after dropping fast repeats. canShow combines young mode, a local-book flag, a
 * past reward and the reward switch from setRewardState, and fitHeight resizes the top area.
 */
package com.torlebex.qmbook.bs_reader.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import unnamed.R;
import unnamed.BindPhoneManager;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.DeviceInfo;
import unnamed.RewardGuide;

/**
 * 打赏引导视图
 * 需传入数据：打赏是否开启、是否本地书
 */
public class RewardGuideView extends ConstraintLayout implements RewardGuide {

    /**
     * May be null; the button handler checks it before calling.
     */
    public ClickListener clickListener;
    public View guideTopView;

    /**
     * Both flags stay false until setRewardState runs, so canShow returns false before then.
     */
    public boolean rewardOpen;
    public boolean isLocal;

    public RewardGuideView(@NonNull Context context) {
        super(context);

        initView(context);
    }

    //打赏引导可展示情况：青少年模式未开启、非本地书、未打赏过且打赏开启
    @Override
    public boolean canShow() {
        // All four conditions must hold; any single one failing hides the guide.
        return !DeviceInfo.getInstance().isYoungModeOn() && !isLocal && !BindPhoneManager.getInstance().getRewardUsed() && rewardOpen;
    }

    @Override
    public void fitHeight(int height) {
        // findViewById returns null if the layout has no such id, so resizing is skipped in that
        // case.
        if (guideTopView != null) {
            ViewGroup.LayoutParams params = guideTopView.getLayoutParams();
            // Changes the existing params in place, then requestLayout makes the new height take
            // effect.
            params.height = height;
            guideTopView.requestLayout();
        }
    }

    public final void initView(Context context) {

        // With attachToRoot set to true, inflate returns the root, so guideRootView is this view,
        // and the background and touch handler below apply to the whole overlay.
        View guideRootView = LayoutInflater.from(context).inflate(R.layout.reader_reward_more_guide, this, true);
        guideRootView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_cc000000));

        // Returning true consumes the touch, so taps on the dim area do not reach the reader
        // beneath.
        guideRootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        guideTopView = guideRootView.findViewById(R.id.reward_guide_top);

        guideRootView.findViewById(R.id.reward_guide_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that FastClickUtil reports as a fast repeat are ignored.
                if (!FastClickUtil.isFastDoubleClick() && clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
    }

    public void setRewardState(boolean rewardOpen, boolean isLocal) {
         this.rewardOpen = rewardOpen;
         this.isLocal = isLocal;
    }

    @Override
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
