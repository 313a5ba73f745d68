/*
 * Shows a coin reward dialog with twinkling stars, a rotating shadow and an optional button that
 * offers more coins. createDialogView inflates the layout, and initViews binds the views and click
 * handlers. setRewardText then fills in the amounts and decides whether the button and tip appear.
 * showDialog plays an entry animation on the root view, starts the looping animator set and logs a
 * show event, and dismissDialog stops both so the endless animators stop when the dialog closes.
 * The confirm button calls the CashCoinConfirmListener and logs a click, and the close icon
 * dismisses the dialog.
 */
package com.torlebex.qmad.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.utils.PerformanceConfig;
import com.torlebex.qmutil.TextUtil;

import unnamed.R;
import unnamed.AdEventTracker;

public class CashCoinRewardDialog extends AbstractCustomDialog<String> {
    public View dialogView;
    public TextView coinDescText;
    public TextView confirmButton;
    public TextView tipText;
    public ImageView star1View;
    public ImageView star2View;
    public ImageView star3View;
    public ImageView shadowView;
    /**
     * Created on the first startAnimation call and reused afterwards; it stays null on low-config
     * devices, which stopAnimation allows for.
     */
    public AnimatorSet animatorSet;
    public CashCoinConfirmListener confirmListener;

    @Override
    public View createDialogView(Activity context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = layoutInflater.inflate(R.layout.ad_dialog_cash_coin_reward, null);
        initViews(dialogView);
        return dialogView;
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        stopAnimation();
    }

    public void setConfirmListener(CashCoinConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Must run before setRewardText, which writes to coinDescText, confirmButton and tipText.
     */
    public final void initViews(View view) {
        coinDescText = view.findViewById(R.id.tv_desc);
        confirmButton = view.findViewById(R.id.tv_btn);
        tipText = view.findViewById(R.id.tv_tip);
        star1View = view.findViewById(R.id.img_star1);
        star2View = view.findViewById(R.id.img_star2);
        star3View = view.findViewById(R.id.img_star3);
        shadowView = view.findViewById(R.id.img_shadow);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap never dismisses the dialog itself; what follows is left to the listener,
                // and the event is tracked whether or not a listener is set.
                if (confirmListener != null) {
                    confirmListener.onConfirmClick();
                }
                AdEventTracker.trackEvent("ad_cbonusfail_#_click");
            }
        });
        view.findViewById(R.id.iv_close_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }


    /**
     * Both amounts are shown exactly as given; for example ("50", "0") shows 50 with the coin
     * label and hides the button and tip, while ("50", "120") also shows the button with 120
     * inside a colored font tag.
     */
    public void setRewardText(String todayGainCoin, String nextGainCoin) {
        coinDescText.setText(String.format("%s金币", todayGainCoin));
        // Only an empty string or the exact text "0" hides the offer; any other string, even "00",
        // shows the button.
        if (TextUtil.isEmpty(nextGainCoin) || "0".equals(nextGainCoin)) {
            confirmButton.setVisibility(View.GONE);
            tipText.setVisibility(View.GONE);
        } else {
            confirmButton.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.VISIBLE);
            confirmButton.setText(Html.fromHtml(String.format("看小视频再领<font color='#FF4A26'>%s金币</font>", nextGainCoin)));
        }
    }

    public CashCoinRewardDialog(Activity context) {
        super(context);
    }

    @Override
    public void showDialog() {
        super.showDialog();
        // This one-shot view animation on the root runs apart from the animator set, and
        // stopAnimation clears it through clearAnimation.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.km_util_permission_dialog_show_anim);
        dialogView.startAnimation(animation);
        startAnimation();
        AdEventTracker.trackEvent("ad_cbonusfail_#_show");
    }

    public final void startAnimation() {
        // On low-config devices the looping animations are skipped entirely, and animatorSet may
        // then stay null.
        if (PerformanceConfig.isLowConfig) {
            return;
        }
        // Cancelling stops any loops still running from an earlier call before the set is started
        // again.
        if (null != animatorSet) {
            animatorSet.cancel();
        } else {
            animatorSet = new AnimatorSet();
        }

        // Each star fades from a low alpha up to full and back down (REVERSE); one full cycle of
        // the first star takes 650 + 650 = 1300 ms.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(star1View, "alpha", 0.2f, 1.0f);
        animator1.setDuration(650);
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator1.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(star2View, "alpha", 0.1f, 1.0f);
        animator2.setDuration(850);
        // The different durations and this 300 ms delay keep the three stars twinkling out of
        // step.
        animator2.setStartDelay(300);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(star3View, "alpha", 0.3f, 1.0f);
        animator3.setDuration(1000);
        animator3.setRepeatCount(ValueAnimator.INFINITE);
        animator3.setRepeatMode(ValueAnimator.REVERSE);

        // The shadow turns a full 360 degrees every 5000 ms and restarts from 0 on each repeat;
        // the linear interpolator on the set gives it a steady speed with no easing at the loop
        // point.
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(shadowView, "rotation", 0.0f, 360.0f);
        animator4.setDuration(5000);
        animator4.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setInterpolator(new LinearInterpolator());

        animatorSet.playTogether(animator1, animator2, animator3, animator4);
        animatorSet.start();
    }

    public final void stopAnimation() {
        // Reads dialogView, so this needs createDialogView to have run first.
        dialogView.clearAnimation();
        if (null != animatorSet) {
            animatorSet.cancel();
        }
    }

    public interface CashCoinConfirmListener {
        void onConfirmClick();
    }
}
