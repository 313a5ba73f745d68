/*
 * Shows two payment choices, ali and wechat, side by side with a center divider and reports taps
 * to a PayButtonListener. A tap must pass a double-tap filter, find a registered listener and find
 * no payment in progress. Then selectAliPay or selectWechatPay resets both options, swaps the
 * chosen option's icon for its spinner and sets paying before the listener is called. Only
 * resetState clears paying, so later taps just show a toast until it runs. hideAliPay and
 * hideWechatPay refuse to hide the last visible option, and showAllPayMethods shows both again.
 */
package com.torlebex.qmuser.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalsavel.mobad.util.KMAdLogCat;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;
import com.dalsavel.mobad.util.FastClickUtil;

public class PayButtonView extends ConstraintLayout {
    public TextView aliMoneyText;
    public TextView wechatMoneyText;
    public ImageView aliIcon;
    public ImageView wechatIcon;
    public ProgressBar aliLoading;
    public ProgressBar wechatLoading;
    public LinearLayout aliPayLayout;
    public LinearLayout wechatPayLayout;
    public View centerView;
    public PayButtonListener listener;

    /**
     * The hidden flags stop the second option from being hidden and make setPrice skip the hidden
     * option's text.
     */
    public boolean aliHidden = false;
    public boolean wechatHidden = false;
    /**
     * True from a selection until resetState; while it is true, taps only show a toast.
     */
    public boolean paying = false;

    public PayButtonView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PayButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PayButtonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // Attached directly to this layout, so the inflated children become this view's children.
        View view = LayoutInflater.from(context).inflate(R.layout.common_pay_button_view, this, true);
        // Horizontal padding of R.dimen.dp_20 on both sides and none vertically.
        int padding = KMScreenUtil.getDimensPx(context, R.dimen.dp_20);
        setPadding(padding, 0, padding, 0);
        bindViews(view);
        setClickListeners(context);
    }

    public void bindViews(View view) {
        aliPayLayout = view.findViewById(R.id.ll_ali_pay);
        wechatPayLayout = view.findViewById(R.id.ll_wechat_pay);
        aliMoneyText = view.findViewById(R.id.tv_money_ali);
        wechatMoneyText = view.findViewById(R.id.tv_money_wechat);
        aliIcon = view.findViewById(R.id.icon_ali);
        wechatIcon = view.findViewById(R.id.icon_wechat);
        aliLoading = view.findViewById(R.id.ali_pay_sdk_loading);
        wechatLoading = view.findViewById(R.id.wechat_pay_sdk_loading);
        centerView = view.findViewById(R.id.view_center);
    }

    public interface PayButtonListener {
        void onAliPayClick();

        void onWechatPayClick();
    }

    public void hideAliPay() {
        // Refuses and logs an error when the other option is already hidden. For example,
        // hideWechatPay followed by hideAliPay leaves wechat hidden and ali shown.
        if (wechatHidden) {
            KMAdLogCat.e("必须设置一种支付方式！");
            return;
        }
        aliHidden = true;
        aliPayLayout.setVisibility(View.GONE);
        // The divider goes too, since only one option remains.
        centerView.setVisibility(View.GONE);
    }

    public void hideWechatPay() {
        if (aliHidden) {
            KMAdLogCat.e("必须设置一种支付方式！");
            return;
        }
        wechatHidden = true;
        wechatPayLayout.setVisibility(View.GONE);
        centerView.setVisibility(View.GONE);
    }

    public void setClickListeners(Context context) {
        aliPayLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored before any state changes, so no spinner
                // starts when nothing would handle the payment.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (listener == null) {
                    return;
                }
                if (paying) {
                    KMADToast.setToastStrShort(context, "正在支付中..");
                    return;
                }
                // Selection runs before the callback, so paying is already set when the listener
                // runs.
                selectAliPay();
                listener.onAliPayClick();
            }
        });

        wechatPayLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (listener == null) {
                    return;
                }
                if (paying) {
                    KMADToast.setToastStrShort(context, "正在支付中..");
                    return;
                }
                selectWechatPay();
                listener.onWechatPayClick();
            }
        });
    }

    /**
     * Returns both options to idle: unselected, icon shown, spinner hidden and paying cleared.
     */
    public void resetState() {
        aliPayLayout.setSelected(false);
        wechatPayLayout.setSelected(false);
        aliIcon.setVisibility(VISIBLE);
        wechatIcon.setVisibility(VISIBLE);
        aliLoading.setVisibility(GONE);
        wechatLoading.setVisibility(GONE);
        paying = false;
    }


    public void selectAliPay() {
        // Clears any earlier selection first, so only one option shows a spinner.
        resetState();
        paying = true;
        aliPayLayout.setSelected(true);
        aliIcon.setVisibility(GONE);
        aliLoading.setVisibility(VISIBLE);
    }

    public void selectWechatPay() {
        resetState();
        paying = true;
        wechatPayLayout.setSelected(true);
        wechatIcon.setVisibility(GONE);
        wechatLoading.setVisibility(VISIBLE);
    }

    /**
     * Clears both hidden flags but not the prices. A price set while an option was hidden was not
     * written to it, so call setPrice again afterwards.
     */
    public void showAllPayMethods() {
        wechatHidden = false;
        aliHidden = false;
        aliPayLayout.setVisibility(VISIBLE);
        centerView.setVisibility(VISIBLE);
        wechatPayLayout.setVisibility(VISIBLE);
    }

    /**
     * Writes the same price string to each option that is not hidden.
     */
    public void setPrice(@NonNull String price) {
        if (!aliHidden) {
            aliMoneyText.setText(price);
        }
        if (!wechatHidden) {
            wechatMoneyText.setText(price);
        }
    }

    public void setPayButtonOnClickListener(PayButtonListener listener) {
        this.listener = listener;
    }
}
