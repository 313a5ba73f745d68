/*
 * Shows a reward tip dialog with twinkling stars, a rotating shadow, a confirm button and a close
 * icon. createDialogView inflates the layout, and initViews binds the star and shadow views and
 * wires both clicks. showDialog plays an entry animation on the root view, starts the looping
 * animator set and logs a show event. dismissDialog stops both so the endless animators stop once
 * the dialog closes. The confirm button calls the CashTipConfirmListener and logs a click, and the
 * close icon dismisses the dialog.
 */
package com.torlebex.qmad.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.utils.PerformanceConfig;

import unnamed.R;
import unnamed.AdEventTracker;

public class CashTipRewardDialog extends AbstractCustomDialog<String> {
    public View dialogView;
    public ImageView star1View;
    public ImageView star2View;
    public ImageView star3View;
    public ImageView shadowView;
    /**
     * Created on the first startAnimation call and reused afterwards; it stays null on low-config
     * devices, which stopAnimation allows for.
     */
    public AnimatorSet animatorSet;
    public CashTipConfirmListener confirmListener;

    @Override
    public View createDialogView(Activity context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = layoutInflater.inflate(R.layout.ad_dialog_cash_tip_reward, null);
        initViews(dialogView);
        return dialogView;
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        stopAnimation();
    }

    public void setConfirmListener(CashTipConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public final void initViews(View view) {
        star1View = view.findViewById(R.id.img_star1);
        star2View = view.findViewById(R.id.img_star2);
        star3View = view.findViewById(R.id.img_star3);
        shadowView = view.findViewById(R.id.img_shadow);

        // The button is not kept in a field because nothing changes it later; its tap never
        // dismisses the dialog, and the event is tracked even when no listener is set.
        view.findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmListener != null) {
                    confirmListener.onConfirmClick();
                }
                AdEventTracker.trackEvent("ad_cbonuswindow_#_click");
            }
        });
        view.findViewById(R.id.iv_close_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    public CashTipRewardDialog(Activity context) {
        super(context);
    }

    @Override
    public void showDialog() {
        super.showDialog();
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.km_util_permission_dialog_show_anim);
        dialogView.startAnimation(animation);
        startAnimation();

        AdEventTracker.trackEvent("ad_cbonuswindow_#_show");
    }

    public final void startAnimation() {
        // Low-config devices get no looping animation at all, only the entry animation from
        // showDialog.
        if (PerformanceConfig.isLowConfig) {
            return;
        }
        if (null != animatorSet) {
            animatorSet.cancel();
        } else {
            animatorSet = new AnimatorSet();
        }

        // With REVERSE repeats, each star fades up and back down; the first takes 650 + 650 = 1300
        // ms per cycle, and the second starts 300 ms late so the stars stay out of step.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(star1View, "alpha", 0.2f, 1.0f);
        animator1.setDuration(650);
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator1.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(star2View, "alpha", 0.1f, 1.0f);
        animator2.setDuration(850);
        animator2.setStartDelay(300);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(star3View, "alpha", 0.3f, 1.0f);
        animator3.setDuration(1000);
        animator3.setRepeatCount(ValueAnimator.INFINITE);
        animator3.setRepeatMode(ValueAnimator.REVERSE);

        // One full turn every 5000 ms at the constant speed set by the linear interpolator on the
        // set.
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(shadowView, "rotation", 0.0f, 360.0f);
        animator4.setDuration(5000);
        animator4.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setInterpolator(new LinearInterpolator());

        animatorSet.playTogether(animator1, animator2, animator3, animator4);
        animatorSet.start();
    }

    public final void stopAnimation() {
        // clearAnimation ends the entry animation, and cancel ends the loops; dialogView must
        // already exist when this runs.
        dialogView.clearAnimation();
        if (null != animatorSet) {
            animatorSet.cancel();
        }
    }

    /**
     * Called on every confirm tap; the dialog stays open unless the implementation closes it.
     */
    public interface CashTipConfirmListener {
        void onConfirmClick();
    }
}
