/*
 * Builds the phone-number login panel: it inflates a layout with a phone field, a get-code button,
 * a WeChat button and a privacy-agreement checkbox, and wires their clicks. Getting a code is a
 * chain: the click checks the agreement, the network and the send limit, sendVerifyCode encrypts
 * the number and asks the LoginViewModel for captcha config, and onGetVerifyCode then either shows
 * a captcha whose result feeds verifyPhoneNumber or calls it directly. Most steps act only when
 * the host context is a LoginActivity; elsewhere they do nothing or only clear loading. Loading is
 * switched on before a request and switched off on each failure branch shown here.
 */
package com.torlebex.qmuser.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmres.span.CustomMovementMethod;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmsdk.tools.encryption.EncryptCallback;
import com.torlebex.qmuser.model.entity.OneClickLoginEntity;
import com.torlebex.qmuser.model.entity.UserEntity;
import com.torlebex.qmuser.shumei.SMCaptchaDialog;
import com.torlebex.qmuser.ui.LoginActivity;
import com.torlebex.qmuser.ui.dialog.LoginOrBindPrivacyDialog;
import com.torlebex.qmuser.viewmodel.LoginViewModel;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.torlebex.qmutil.keyboard.InputKeyboardUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkUtils2;
import unnamed.BookNavigator;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.R;
import unnamed.PrivacyPopupWindow;
import unnamed.ClickEventTracker;
import unnamed.LoginRequestBuilder;
import unnamed.AppConfigManager;
import unnamed.CaptchaHelper;
import unnamed.PhoneEncryptor;
import unnamed.SpanTextBuilder;
import unnamed.PhoneVerifyUtils;

/**
 * 手机号登录视图
 */
public class PhoneNumberLoginView extends FrameLayout {
    /**
     * Height-to-width threshold for hiding the header while the keyboard is up. For example,
     * 1280x800 gives 1.6, below it, so the header may be hidden; 1920x1080 gives about 1.78, so
     * the header is never touched.
     */
    public static final float TALL_SCREEN_RATIO = 1.77f;
    /**
     * The view fields are all assigned in createContentView, and privacyPopup is created lazily in
     * showPolicyHint.
     */
    public LoginButton verifyCodeButton;
    public ImageView weChatLoginButton;
    public PhoneNumberEditText phoneEditText;
    public ImageView clearButton;
    public PrivacyPopupWindow privacyPopup;
    public View inputStateLine;
    public ImageView policySelectIcon;
    public TextView protocolText;
    public ImageView lastLoginTips;
    public LinearLayout policyLayout;

    /**
     * Both constructors build the whole panel at once, so the child views exist as soon as
     * construction returns.
     */
    public PhoneNumberLoginView(@NonNull Context context) {
        super(context);
        initView();
    }

    public PhoneNumberLoginView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 从 LoginActivity 获取 ViewModel，其他情况返回 null
     */
    private LoginViewModel getViewModel() {
        // Returns null outside a LoginActivity; sendVerifyCode treats a null model as a failure
        // and clears loading.
        Context context = getContext();
        if (context instanceof LoginActivity) {
            return ((LoginActivity) context).getLoginViewModel();
        }
        return null;
    }

    /**
     * 校验手机号，加密后发起请求
     */
    @SuppressLint("CheckResult")
    public void sendVerifyCode(final LoginViewModel viewModel, PhoneNumberEditText editTextPhone) {
        // Callers turn loading on before calling. Each early exit here turns it off again so the
        // button does not keep spinning; the success path leaves it on.
        Context context = getContext();
        if (context == null || viewModel == null) {
            setLoginButtonLoading(false);
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable()) {
            setLoginButtonLoading(false);
            KMADToast.setToastStrShort(getContext(), context.getString(R.string.net_error));
            return;
        }
        final String phoneNumber = editTextPhone.getPhoneNumber();
        // The number is checked again here, even though the click handler only checked the send
        // limit.
        if (TextUtil.isMobile(phoneNumber)) {
            // One number goes in, so the first entry of the result list is its encrypted form; an
            // empty result stops the request and clears loading.
            PhoneEncryptor.encrypt(new String[]{phoneNumber}, new EncryptCallback() {

                @Override
                public void onResult(@NonNull List<String> phoneList) {
                    String encryptPhone = phoneList.get(0);
                    if (TextUtil.isEmpty(encryptPhone)) {
                        setLoginButtonLoading(false);
                        return;
                    }
                    UserEntity userEntity = new UserEntity();
                    userEntity.setEncryptPhone(encryptPhone);
                    LoginRequestBuilder builder = new LoginRequestBuilder();
                    builder.create(userEntity);
                    // Only the encrypted number is placed in the request, together with the event
                    // name for a failed attempt.
                    viewModel.requestCaptchaConfig(builder, "verification_#_phonelogin_fail");
                }
            });
        } else {
            setLoginButtonLoading(false);
            KMADToast.setToastStrShort(getContext(), context.getString(R.string.login_please_enter_phone));
        }
    }

    public final View createContentView() {
        // The view is inflated without attaching, because initView adds it with addView; attaching
        // it here as well would add it twice.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.phone_login_account_layout, this, false);
        phoneEditText = contentView.findViewById(R.id.login_msg_phone_et);
        clearButton = contentView.findViewById(R.id.login_msg_phone_clear);
        inputStateLine = contentView.findViewById(R.id.input_state_line);
        verifyCodeButton = contentView.findViewById(R.id.get_verify_code);
        weChatLoginButton = contentView.findViewById(R.id.bt_login_weixin);
        lastLoginTips = contentView.findViewById(R.id.last_login_tips);
        policySelectIcon = contentView.findViewById(R.id.iv_app_phone_user_policy_select);
        policyLayout = contentView.findViewById(R.id.policy_layout);
        protocolText = contentView.findViewById(R.id.tv_protocols);
        // The WeChat button and its label are always made visible, whatever the layout's default.
        weChatLoginButton.setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.wechat_login_tv).setVisibility(VISIBLE);
        // 监听事件 注册点击事件
        bindListeners();
        return contentView;
    }

    /**
     * The selected state of this icon is the only agreement flag the click handlers check.
     */
    public void setPolicySelectStatus(final boolean isOpenLoginButton) {
        policySelectIcon.setSelected(isOpenLoginButton);
    }

    /**
     * 打开验证码登录页面
     */
    public void openVerifyCodePage() {
        // Does nothing for an invalid number. The login flag comes from the activity, or is true
        // under any other host.
        String phoneNum = phoneEditText.getPhoneNumber();
        if (TextUtil.isMobile(phoneNum)) {
            if (getContext() instanceof LoginActivity) {
                BookNavigator.startVerifyCodeActivity(getContext(), phoneNum, false, ((LoginActivity) getContext()).getLoginFlag());
            } else {
                BookNavigator.startVerifyCodeActivity(getContext(), phoneNum, false, true);
            }
        }
    }

    /**
     * Only closes the hint popup if it was ever created and is showing.
     */
    public void dismissPrivacyPopup() {
        if (privacyPopup != null && privacyPopup.isShowing()) {
            privacyPopup.dismiss();
        }
    }

    /**
     * 初始化视图
     */
    public final void initView() {
        // The content view is inflated and added before the keyboard listener is registered.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(createContentView());
        listenScreenLayout();
    }

    /**
     * 设置协议文本
     */
    public final void setupProtocolText() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The four links are added in a fixed order matching the list's capacity: user policy,
        // privacy policy, child info and young-user policy.
        int urlLinkColor = ContextCompat.getColor(context, R.color.standard_font_666);
        ArrayList<OneClickLoginEntity.OneClickProtocol> protocolList = new ArrayList<>(4);
        protocolList.add(new OneClickLoginEntity.OneClickProtocol(context.getString(R.string.setting_app_user_policy), AppConfigManager.getInstance().getUserPolicyUrl(context)));
        protocolList.add(new OneClickLoginEntity.OneClickProtocol(context.getString(R.string.setting_app_privacy_policy), AppConfigManager.getInstance().getPrivacyPolicyUrl(context)));
        protocolList.add(new OneClickLoginEntity.OneClickProtocol(context.getString(R.string.setting_app_child_info), AppConfigManager.getInstance().getChildInfoUrl(context)));
        protocolList.add(new OneClickLoginEntity.OneClickProtocol(context.getString(R.string.setting_app_young_policy), AppConfigManager.getInstance().getYoungPolicyUrl(context)));
        // The movement method is needed so the link spans in the built text respond to taps.
        protocolText.setMovementMethod(CustomMovementMethod.getInstance());
        protocolText.setText(SpanTextBuilder.buildProtocolSpan(context.getString(R.string.login_remind_policy), protocolList, "quicklogin_privacybar_privacypolicy_click", urlLinkColor));
    }

    /**
     * 注册页面事件
     */
    public final void bindListeners() {
        // The button is enabled whenever the field is non-empty, not only when the number is
        // valid; validity is checked later, on click.
        phoneEditText.setTextChangedListener(new PhoneNumberEditText.PhoneChangeListener() {

            @Override
            public void onPhoneNumberChanged(String phone) {
                boolean isPhoneNumberValid = TextUtil.isNotEmpty(phone);
                setMainBtnEnable(isPhoneNumberValid);
            }
        });

        // The underline colour tracks focus: darker while focused, lighter otherwise.
        phoneEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (inputStateLine != null) {
                    if (hasFocus) {
                        inputStateLine.setBackgroundResource(R.color.color_999999);
                    } else {
                        inputStateLine.setBackgroundResource(R.color.color_dddddd);
                    }
                }
            }
        });

        // Clearing resets the text, disables the button, hides itself and drops any loading state.
        clearButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                phoneEditText.setText("");
                setMainBtnEnable(false);
                clearButton.setVisibility(INVISIBLE);
                setLoginButtonLoading(false);
            }
        });

        // The button starts disabled until the text listener sees input.
        verifyCodeButton.updateEnabled(false);
        verifyCodeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // Fast double taps are ignored so only one request starts.
                if (FastClickUtil.isFastDoubleClick() || context == null) {
                    return;
                }
                ClickEventTracker.trackEvent("phonelogin_#_getverification_click");
                InputKeyboardUtils.hideKeyboard(phoneEditText);
                // If the agreement is unticked, the popup is shown with type 0 so that confirming
                // it resumes the get-code action, and no request is sent now.
                if (!policySelectIcon.isSelected()) {
                    showPrivacyPopup(0);
                    return;
                }
                if (NetworkUtils2.isNetworkAvailable()) {
                    String phoneNums = phoneEditText.getPhoneNumber();
                    // When the send limit refuses the number, a toast says a code was already sent
                    // and loading stays off.
                    if (PhoneVerifyUtils.canSendCaptcha("1", phoneNums)) {
                        // Loading is switched on before the request; sendVerifyCode switches it
                        // off on failure.
                        setLoginButtonLoading(true);
                        sendVerifyCode(getViewModel(), phoneEditText);
                    } else {
                        KMADToast.setToastStrShort(getContext(), context.getString(R.string.login_have_sent_captcha));
                    }
                } else {
                    KMADToast.setToastStrShort(getContext(), v.getContext().getString(R.string.net_request_error_retry));
                }
            }
        });

        weChatLoginButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                ClickEventTracker.trackEvent("phonelogin_#_wechatlogin_click");
                // Type 1 tells the privacy dialog to resume WeChat login once it is confirmed.
                if (!policySelectIcon.isSelected()) {
                    showPrivacyPopup(1);
                    return;
                }
                if (NetworkUtils2.isNetworkAvailable()) {
                    onWechatLoginSucceed();
                } else {
                    KMADToast.setToastStrShort(getContext(), v.getContext().getString(R.string.net_request_error_retry));
                }
            }
        });
        // The agreement starts unticked each time the listeners are bound.
        policySelectIcon.setSelected(false);
        policySelectIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickEventTracker.trackEvent("phonelogin_privacybar_radiobutton_click");
                policySelectIcon.setSelected(!policySelectIcon.isSelected());
            }
        });
        // Protocol text and the last-login tag are set up after the listeners.
        setupProtocolText();
        updateLastLoginTips();
    }

    /**
     * 监听软键盘高度变化
     */
    public final void listenScreenLayout() {
        // Any exception while registering is caught, so construction continues without the header
        // toggle.
        try {
            final Context context = getContext();
            if (context instanceof LoginActivity) {
                final LoginActivity activity = (LoginActivity) context;
                ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // The visible frame shrinks when the soft keyboard opens, so its bottom
                        // edge is compared with the full decor height.
                        View decorView = activity.getWindow().getDecorView();
                        Rect outRect = new Rect();
                        decorView.getWindowVisibleDisplayFrame(outRect);
                        DisplayMetrics output = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getRealMetrics(output);
                        // Real metrics include system bars, so the ratio reflects the whole
                        // physical screen.
                        float ratio = (output.heightPixels) * 1f / output.widthPixels;
                        if (ratio < TALL_SCREEN_RATIO) {
                            // Integer maths: with a 1600 px decor, 1600*2/3 = 1066. A visible
                            // bottom of 900 means the keyboard covers more than a third, so the
                            // header is hidden; tablets always keep it.
                            if (decorView.getHeight() * 2 / 3 > outRect.bottom && !KMScreenUtil.isPad(activity)) {
                                ((LoginActivity) context).headerView.setVisibility(GONE);
                            } else {
                                ((LoginActivity) context).headerView.setVisibility(VISIBLE);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * 携带验证码结果 rid 发起手机号请求
     * @param phoneNumber 明文手机号码
     */
    @SuppressLint("CheckResult")
    public void verifyPhoneNumber(@NonNull final String phoneNumber, String rid) {
        // Sends the plain number, the captcha result and the activity type. Outside a
        // LoginActivity, or without a model, it only clears loading.
        Context context = getContext();
        if (context instanceof LoginActivity) {
            LoginActivity loginActivity = (LoginActivity) context;
            LoginViewModel viewModel = loginActivity.getLoginViewModel();
            if (viewModel == null) {
                setLoginButtonLoading(false);
                return;
            }
            viewModel.sendVerifyCode(phoneNumber, rid, loginActivity.getType(), "verification_#_phonelogin_fail");
        } else {
            setLoginButtonLoading(false);
        }
    }

    /**
     * 设置页面 loading 状态
     */
    public final void setLoadingState(boolean isLoading) {
        // The activity-wide loading overlay is shown only under a LoginActivity.
        if (getContext() instanceof LoginActivity) {
            ((LoginActivity) getContext()).showLoading(isLoading);
        }
    }

    /**
     * Type 0 resumes the get-code request and any other value resumes WeChat login. The hint popup
     * is closed first so it does not sit over the dialog.
     */
    public final void showPrivacyPopup(final int type) {
        if (getContext() instanceof LoginActivity) {
            final LoginActivity activity = (LoginActivity) getContext();
            if (privacyPopup != null && privacyPopup.isShowing()) {
                privacyPopup.dismiss();
            }
            ClickEventTracker.trackEvent("phonelogin_policypopup_#_show");
            activity.getDialogHelper().addAndShowDialog(LoginOrBindPrivacyDialog.class);
            LoginOrBindPrivacyDialog dialog = (LoginOrBindPrivacyDialog) activity.getDialogHelper().getDialog(LoginOrBindPrivacyDialog.class);
            // If the helper cannot return the dialog, no listener is set and the method stops.
            if (dialog == null) {
                return;
            }
            dialog.setShowStyleAndOperate(LoginOrBindPrivacyDialog.PRIVACY_PHONE_LOGIN_SHOW);
            dialog.setOnClickListener(new AbstractNormalDialog.OnClickListener() {

                @Override
                public void onLeftClick(View v) {
                    // Cancelling closes the dialog, then shows the hint and shakes the agreement
                    // row so the user sees what is missing.
                    activity.getDialogHelper().dismissDialogByType(LoginOrBindPrivacyDialog.class);
                    showPolicyHint();
                    ClickEventTracker.trackEvent("phonelogin_policypopup_cancel_click");
                }

                @Override
                public void onRightClick(View v) {
                    // Confirming ticks the agreement, then repeats the same network and send-limit
                    // checks as the original click before resuming the action.
                    ClickEventTracker.trackEvent("phonelogin_policypopup_confirm_click");
                    policySelectIcon.setSelected(true);
                    activity.getDialogHelper().dismissDialogByType(LoginOrBindPrivacyDialog.class);
                    if (NetworkUtils2.isNetworkAvailable()) {
                        if (type == 0) {
                            // 点击收起键盘
                            InputKeyboardUtils.hideKeyboard(phoneEditText);
                            String phoneNumber = phoneEditText.getPhoneNumber();
                            if (PhoneVerifyUtils.canSendCaptcha("1", phoneNumber)) {
                                setLoginButtonLoading(true);
                                sendVerifyCode(getViewModel(), phoneEditText);
                            } else {
                                KMADToast.setToastStrShort(getContext(), getContext().getString(R.string.login_have_sent_captcha));
                            }
                        } else {
                            onWechatLoginSucceed();
                        }
                    } else {
                        KMADToast.setToastStrShort(getContext(), v.getContext().getString(R.string.net_request_error_retry));
                    }
                }
            });
        }
    }

    /**
     * 设置按钮的启用状态
     */
    public void setMainBtnEnable(boolean enable) {
        // The clear button follows the enabled state: visible with text, invisible when empty. The
        // null checks cover calls made before the views exist.
        if (clearButton != null) {
            if (enable) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.INVISIBLE);
            }
        }
        if (verifyCodeButton != null) {
            verifyCodeButton.updateEnabled(enable);
        }
    }

    /**
     * 显示验证码验证
     * @param phoneNumber 明文手机号码
     */
    public final void showCaptcha(final String phoneNumber) {
        // On success, the captcha result is passed as the rid to verifyPhoneNumber. The error
        // callback does nothing, and loading was already cleared in onGetVerifyCode.
        Context context = getContext();
        if (!(context instanceof LoginActivity)) {
            return;
        }
        CaptchaHelper.showCaptcha((LoginActivity) context, new SMCaptchaDialog.SmCaptchaWebViewListener() {

            @Override
            public void onError() {
            }

            @Override
            public void onSuccess(CharSequence charSequence) {
                verifyPhoneNumber(phoneNumber, (String) charSequence);
            }
        });
    }

    public final void showPolicyHint() {
        Context context = getContext();
        if (context instanceof LoginActivity) {
            // The popup is built once and reused. showAsDropDown anchors it under the agreement
            // icon.
            if (privacyPopup == null) {
                privacyPopup = new PrivacyPopupWindow(context);
                privacyPopup.setDirection(2);
            }
            if (!privacyPopup.isShowing()) {
                privacyPopup.showAsDropDown(policySelectIcon, 0, 0, Gravity.LEFT);
            }
            // The shake plays on every call, even when the popup is already showing.
            YoYo.with(Techniques.Shake)
                    .duration(1000)
                    .playOn(policyLayout);
        }
    }

    /**
     * 获取短信验证码
     */
    public void onGetVerifyCode(boolean captchaEnable) {
        // An invalid number does nothing and leaves loading as it is.
        String phoneNumber = phoneEditText.getPhoneNumber();
        if (TextUtil.isMobile(phoneNumber)) {
            // Loading is cleared before the captcha dialog so the spinner is not left behind it.
            if (captchaEnable) {
                setLoginButtonLoading(false);
                showCaptcha(phoneNumber);
            } else {
                // Without a captcha, the request goes straight out with this fixed rid, and
                // loading stays on.
                verifyPhoneNumber(phoneNumber, "20180817160958967672365a4t3bf655");
            }
        }
    }

    /**
     * Shows the keyboard for the field, then gives it focus.
     */
    public void focusPhoneInput() {
        if (phoneEditText != null) {
            InputKeyboardUtils.showKeyboard(phoneEditText);
            phoneEditText.requestFocus();
        }
    }

    /**
     * 添加上次登录标签
     */
    public final void updateLastLoginTips() {
        Context context = getContext();
        // The tag shows only under a LoginActivity whose last login used a phone, and each showing
        // is tracked.
        if (context instanceof LoginActivity && ((LoginActivity) context).isLastLoginByPhone()) {
            lastLoginTips.setVisibility(View.VISIBLE);
            ClickEventTracker.trackEvent("phonelogin_#_lastlogin_show");
        } else {
            lastLoginTips.setVisibility(View.GONE);
        }
    }

    /**
     * 设置按钮加载状态
     */
    public void setLoginButtonLoading(boolean isLoading) {
        // Switches the button spinner and the activity overlay together, so callers need only this
        // one call.
        if (verifyCodeButton != null) {
            verifyCodeButton.showProgress(isLoading);
        }
        setLoadingState(isLoading);
    }

    /**
     * 微信登录
     */
    public final void onWechatLoginSucceed() {
        // Starts WeChat login through the activity, passing an event name; outside a LoginActivity
        // nothing happens.
        Context context = getContext();
        if (context instanceof LoginActivity) {
            ((LoginActivity) context).startWechatLogin("phonelogin_#_wechatlogin_succeed");
        }
    }
}
