/*
 * Shows a login consent panel: a protocol sentence in which each 《…》 title is a green tappable
 * link, plus cancel and confirm buttons. initSpannable builds the sentence, adding the phone
 * operator's agreement first once updateNumberEntity has supplied an entity. Each link stores a
 * type number, and getProtocolUrl maps that number to a URL that opens through BindPhoneManager.
 * The selected state of llConfirm doubles as the in-progress flag. While it is set, both buttons
 * ignore taps, until updateConfirmButtonState(false) clears it.
 */
package com.torlebex.qmuser.view.bonus;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmres.dialog.KMScrollTextView;
import com.torlebex.qmres.span.CustomMovementMethod;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmutil.TextUtil;
import com.qm.auth.entity.NumberInfoEntity;

import unnamed.AppConfigManager;
import unnamed.BindPhoneManager;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.NetworkUtils2;
import unnamed.R;

public class ConfirmPrivacyView extends FrameLayout {
    private OnButtonClickListener listener;
    private KMScrollTextView tvContent;
    private TextView cancel, confirm;
    private ProgressBar confirmLoading;
    private LinearLayout llConfirm;
    private String protocolStr;
    /**
     * Null until updateNumberEntity is called; only when it is set does the operator agreement
     * appear as link type 0.
     */
    private NumberInfoEntity numberInfoEntity;

    public ConfirmPrivacyView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ConfirmPrivacyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConfirmPrivacyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void findView(View view) {
        tvContent = view.findViewById(R.id.common_ui_dialog_content_tv);
        cancel = view.findViewById(R.id.common_ui_dialog_btn_tv_left);
        confirm = view.findViewById(R.id.common_ui_dialog_btn_tv_right);
        llConfirm = view.findViewById(R.id.ll_confirm);
        confirmLoading = view.findViewById(R.id.confirm_login_loading);
        // This needs confirmLoading, confirm and llConfirm, so it has to run after they are found.
        updateConfirmButtonState(false);
    }

    /**
     * 根据所点击协议的type返回对应的协议链接
     */
    public String getProtocolUrl(int type) {
        String result;
        // Types follow link order in the sentence: 0 is the operator agreement, then the user
        // agreement, privacy, child-protection and teenager-convention URLs.
        switch (type) {
            case 0:
                // Type 0 is only handed out when numberInfoEntity is non-null, so this dereference
                // depends on that rule in initSpannable.
                result = numberInfoEntity.getProtocolUrl();
                break;
            case 1:
                result = AppConfigManager.getInstance().getUserProtocolUrl(getContext());
                break;
            case 2:
                result = AppConfigManager.getInstance().getPrivacyProtocolUrl(getContext());
                break;
            case 3:
                result = AppConfigManager.getInstance().getChildProtocolUrl(getContext());
                break;
            case 4:
                result = AppConfigManager.getInstance().getTeenagerCivilizationProtocolUrl(getContext());
                break;
            default:
                // Any type outside 0 to 4 yields an empty string.
                result = "";
        }
        return result;
    }

    public void init(Context context) {
        // Order matters: the views must be found before initSpannable and initClick use them.
        // Since numberInfoEntity is still null here, the first text shows only the generic four
        // links.
        View root = LayoutInflater.from(context).inflate(R.layout.confirm_privacy_dialog_style_view, this, true);
        findView(root);
        initSpannable();
        initClick();

    }

    public void initClick() {
        llConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (!NetworkUtils2.isNetworkAvailable()) {
                    KMADToast.setToastStrShort(getContext(), getContext().getString(R.string.net_request_error_retry));
                    return;
                }
                // A selected llConfirm means a confirm is already in progress, so repeated taps
                // are ignored.
                if (llConfirm.isSelected()) {
                    return;
                }
                llConfirm.setSelected(!llConfirm.isSelected());
                if (listener != null) {
                    // This shows the spinner and keeps the selected state; the caller must later
                    // call updateConfirmButtonState(false) to accept taps again.
                    updateConfirmButtonState(true);
                    listener.onConfirmClick();
                }
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Cancel is also blocked while a confirm is in progress.
                if (llConfirm.isSelected()) {
                    return;
                }
                if (listener != null) {
                    listener.onCancelClick();
                }
            }
        });
    }

    public String initMobileCertification(@NonNull NumberInfoEntity numberInfoEntity) {
        // The empty result makes initSpannable fall back to the generic sentence.
        if (getContext() == null) {
            return "";
        }
        String prefixStr = "登录前请您先阅读并同意";
        SpannableStringBuilder builder = new SpannableStringBuilder(prefixStr);
        builder.append("《中国");
        builder.append(numberInfoEntity.getOperatorType());
        // The closing text of the first title is chosen by which of three operator keywords the
        // operator type contains; an unknown operator gets only the closing bracket.
        if (numberInfoEntity.getOperatorType().contains("联通")) {
            builder.append("认证服务协议》");
        } else if (numberInfoEntity.getOperatorType().contains("电信")) {
            builder.append("天翼账号服务条款》");
        } else if (numberInfoEntity.getOperatorType().contains("移动")) {
            builder.append("认证服务条款》");
        } else {
            builder.append("》");
        }
        builder.append("《用户协议》");
        builder.append("《隐私政策》");
        builder.append("《儿童个人信息保护规则》");
        builder.append("《青少年文明公约》");
        return builder.toString();
    }

    /**
     * 动态拼接协议内容
     */
    public void initSpannable() {
        // This counter is the link type of the next bracket pair: it starts at 0 with an operator
        // agreement and at 1 without one.
        int firstProtocolType = 0;
        if (numberInfoEntity == null || TextUtil.isEmpty(initMobileCertification(numberInfoEntity))) {
            firstProtocolType = 1;
            protocolStr = "登录前请您先阅读并同意《用户协议》《隐私政策》《儿童个人信息保护规则》《青少年文明公约》";
        } else {
            protocolStr = initMobileCertification(numberInfoEntity);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(protocolStr);
        int startIndex = -1;
        int endIndex = -1;
        // Each pass takes the next 《 after the previous one and the next 》 after the previous 》,
        // so the pairs must alternate and not nest. For example, in the generic sentence the
        // 11-character prefix puts the first 《 at 11 and its 》 at 16.
        while (protocolStr.indexOf("《", startIndex + 1) != -1) {
            startIndex = protocolStr.indexOf("《", startIndex + 1);
            endIndex = protocolStr.indexOf("》", endIndex + 1);
            // The anonymous span needs an effectively final copy, because firstProtocolType is
            // incremented after each pair.
            int tempType = firstProtocolType;
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (FastClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    BindPhoneManager.getInstance().handUri(ConfirmPrivacyView.this.getContext(), getProtocolUrl(tempType));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.panda_green_00c997)), startIndex, endIndex + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            firstProtocolType++;
        }
        // Without a movement method, the TextView would not send taps to the ClickableSpans.
        tvContent.setMovementMethod(CustomMovementMethod.getInstance());
        tvContent.setText(builder);
    }

    public void updateConfirmButtonState(boolean isLoading) {
        if (getContext() == null) {
            return;
        }
        if (isLoading) {
            // The loading state shows the spinner, dims the confirm text and sets llConfirm
            // selected, which blocks both buttons' handlers.
            confirmLoading.setVisibility(View.VISIBLE);
            confirm.setTextColor(getResources().getColor(R.color.panda_green_6600c997));
            llConfirm.setSelected(true);
        } else {
            confirmLoading.setVisibility(View.GONE);
            confirm.setTextColor(getResources().getColor(R.color.panda_green_00c997));
            llConfirm.setSelected(false);
        }
    }

    public void setOnButtonClickListener(@NonNull OnButtonClickListener listener) {
        this.listener = listener;
    }

    public void updateNumberEntity(@NonNull NumberInfoEntity numberInfoEntity) {
        this.numberInfoEntity = numberInfoEntity;
        // The sentence is rebuilt so the operator agreement becomes link type 0 and the others
        // shift to 1 to 4.
        initSpannable();
    }

    public void setTvContent(@NonNull String content) {
        // This plain text replaces the spanned sentence, so the protocol links stop working until
        // initSpannable runs again.
        tvContent.setText(content);
    }

    public interface OnButtonClickListener {
        void onCancelClick();

        void onConfirmClick();
    }
}
