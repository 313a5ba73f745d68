/*
 * Hosts the phone-number entry of a bind-phone screen. It inflates a phone login layout into this
 * frame, hides that layout's policy, WeChat and last-login parts, and keeps the action button and
 * clear icon in step with the typed number. Pressing the action button runs debounce, network and
 * send-limit checks, encrypts the number and hands it to the activity's LoginViewModel for a
 * captcha configuration request. getVerifyCode then either opens a captcha dialog whose rid goes
 * to sendSmsCode, or sends at once with a fixed rid. setButtonEnable toggles the button's progress
 * state and the activity's loading together.
 */
package com.torlebex.qmuser.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmsdk.tools.encryption.EncryptCallback;
import com.torlebex.qmuser.model.entity.UserEntity;
import com.torlebex.qmuser.shumei.SMCaptchaDialog;
import com.torlebex.qmuser.ui.BindPhoneActivity;
import com.torlebex.qmuser.viewmodel.LoginViewModel;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.keyboard.InputKeyboardUtils;

import java.util.List;

import unnamed.R;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.CaptchaHelper;
import unnamed.ClickEventTracker;
import unnamed.LoginRequestBuilder;
import unnamed.NetworkUtils2;
import unnamed.PhoneEncryptor;
import unnamed.PhoneVerifyUtils;

public class PhoneNumberBindView extends FrameLayout {

    /**
     * These four view references are bound from the inflated layout in createView, which runs from
     * each constructor through init.
     */
    public PhoneNumberEditText phoneNumberEditText;

    public ImageView clearButton;

    public View inputStateLine;

    public LoginButton loginButton;

    public PhoneNumberBindView(@NonNull Context context) {
        super(context);
        init();
    }

    public PhoneNumberBindView(@NonNull Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    /**
     * Inflation passes this frame as parent only so layout params can be generated, with attach
     * set to false, and addView then does the single attach.
     */
    public final void init() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View view = createView();
        addView(view);
    }

    public final View createView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.phone_login_account_layout, this, false);
        phoneNumberEditText = view.findViewById(R.id.login_msg_phone_et);
        clearButton = view.findViewById(R.id.login_msg_phone_clear);
        inputStateLine = view.findViewById(R.id.input_state_line);
        loginButton = view.findViewById(R.id.get_verify_code);
        // The button starts disabled because the field starts empty; the text listener enables it
        // once any character is present.
        loginButton.updateEnabled(false);
        // Must follow the findViewById calls, since the listeners capture and use these fields.
        setupListeners(view);
        return view;
    }

    public final void setupListeners(View view) {
        //协议布局不可见
        view.findViewById(R.id.policy_layout).setVisibility(View.GONE);
        //微信登录图标不可见
        view.findViewById(R.id.bt_login_weixin).setVisibility(View.GONE);
        //最近登录
        view.findViewById(R.id.last_login_tips).setVisibility(View.GONE);
        //微信登录TextView
        view.findViewById(R.id.wechat_login_tv).setVisibility(View.GONE);

        // Receives the whitespace-free number from PhoneNumberEditText on each change; any
        // non-empty value enables the button and shows the clear icon, so "1" enables them and ""
        // disables them.
        phoneNumberEditText.setTextChangedListener(new PhoneNumberEditText.PhoneChangeListener() {
            @Override
            public void onPhoneNumberChanged(String phoneNumber) {
                boolean eventable = TextUtil.isNotEmpty(phoneNumber);
                setMainBtnEnable(eventable);
            }
        });

        // Darkens the underline while the field has focus and lightens it when focus leaves.
        phoneNumberEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (inputStateLine == null) {
                    return;
                }
                if (hasFocus) {
                    inputStateLine.setBackgroundResource(R.color.color_999999);
                } else {
                    inputStateLine.setBackgroundResource(R.color.color_dddddd);
                }
            }
        });

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Clearing the text also fires the change listener with an empty number; the
                // explicit calls that follow also stop any progress and loading that a pending
                // request left on.
                clearButton.setVisibility(View.INVISIBLE);
                phoneNumberEditText.setText("");
                setMainBtnEnable(false);
                setButtonEnable(false);
            }
        });
        // Debounce and network checks return before any state changes. Only when PhoneVerifyUtils
        // allows sending for type "1" and the cleaned number does the button enter progress and
        // the request start. The click is tracked whether or not sending was allowed, but not
        // after the early returns.
        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                if (FastClickUtil.isFastDoubleClick() || context == null) {
                    return;
                }
                if (!NetworkUtils2.isNetworkAvailable()) {
                    KMADToast.setToastStrShort(getContext(), v.getContext().getString(R.string.net_request_error_retry));
                    return;
                }

                InputKeyboardUtils.hideKeyboard(phoneNumberEditText);

                if (PhoneVerifyUtils.canSendCaptcha("1", phoneNumberEditText.getPhoneNumber())) {
                    setButtonEnable(true);
                    requestVerifyCode(getViewModel(), phoneNumberEditText);
                } else {
                    KMADToast.setToastStrShort(getContext(), context.getString(R.string.login_have_sent_captcha));
                }

                ClickEventTracker.trackEvent("phonebind_#_getverification_click");

            }
        });
    }


    /**
     * Each failure path calls setButtonEnable(false) so the progress and loading started by the
     * click are undone: missing context or view model, no network, a number TextUtil.isMobile
     * rejects, or an empty encryption result.
     */
    @SuppressLint("CheckResult")
    public void requestVerifyCode(final LoginViewModel viewModel, PhoneNumberEditText mEditTextPhone) {
        Context context = getContext();
        if (context == null || viewModel == null) {
            setButtonEnable(false);
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable()) {
            setButtonEnable(false);
            KMADToast.setToastStrShort(getContext(), context.getString(R.string.net_error));
            return;
        }
        String phoneNumber = mEditTextPhone.getPhoneNumber();
        if (TextUtil.isMobile(phoneNumber)) {
            // Encryption answers through a callback; only the first element of the result list is
            // used, and an empty list or empty string ends the request.
            PhoneEncryptor.encrypt(new String[]{phoneNumber}, new EncryptCallback() {
                @Override
                public void onResult(@NonNull List<String> list) {
                    if (list.size() == 0) {
                        setButtonEnable(false);
                        return;
                    }
                    String encryptPhoneNumber = list.get(0);
                    if (TextUtil.isEmpty(encryptPhoneNumber)) {
                        setButtonEnable(false);
                        return;
                    }
                    UserEntity userEntity = new UserEntity();
                    userEntity.setEncryptPhone(encryptPhoneNumber);
                    LoginRequestBuilder builder = new LoginRequestBuilder();
                    builder.create(userEntity);
                    // The failure event name travels with the request for the view model to use.
                    viewModel.requestCaptchaConfig(builder, "phonebind_#_getverification_fail");
                }
            });
        } else {
            setButtonEnable(false);
            KMADToast.setToastStrShort(getContext(), context.getString(R.string.login_please_enter_phone));
        }

    }

    /**
     * Returns null for any context that is not a BindPhoneActivity, which requestVerifyCode treats
     * as a stop.
     */
    private LoginViewModel getViewModel() {
        Context context = getContext();
        if (context instanceof BindPhoneActivity) {
            return ((BindPhoneActivity) context).getLoginViewModel();
        }
        return null;
    }

    /**
     * Drives both widgets: updateEnabled on the button and visibility on the clear icon. INVISIBLE
     * rather than GONE keeps the icon's space, so the row layout does not shift.
     */
    private void setMainBtnEnable(boolean eventable) {
        if (loginButton != null) {
            loginButton.updateEnabled(eventable);
        }
        if (clearButton == null) {
            return;
        }
        if (eventable) {
            clearButton.setVisibility(VISIBLE);
        } else {
            clearButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * 获取验证码请求
     */
    @SuppressLint("CheckResult")
    public void sendSmsCode(@NonNull String phoneNumber, String rid) {
        // Passes the number, the captcha rid, the activity's type and the failure event name to
        // LoginViewModel.sendVerifyCode. Without the activity or its view model, it only stops the
        // progress state.
        Context context = getContext();
        if (!(context instanceof BindPhoneActivity)) {
            setButtonEnable(false);
            return;
        }
        LoginViewModel viewModel = ((BindPhoneActivity) context).getLoginViewModel();
        if (viewModel == null) {
            setButtonEnable(false);
            return;
        }
        viewModel.sendVerifyCode(phoneNumber, rid, ((BindPhoneActivity) context).getType(), "phonebind_#_getverification_fail");
    }

    /**
     * Loading is shown only when the view is hosted by a BindPhoneActivity; in any other context
     * the call does nothing.
     */
    public final void showLoading(boolean showDialog) {
        if (!(getContext() instanceof BindPhoneActivity)) {
            return;
        }
        ((BindPhoneActivity) getContext()).setLoading(showDialog);
    }

    /**
     * 人机验证通过后获取验证码
     */
    public final void verifyWithCaptcha(final String phoneNumber) {
        Context context = getContext();
        if (!(context instanceof BindPhoneActivity)) {
            return;
        }

        // CaptchaHelper shows the captcha on the activity. On success, the returned rid is cast to
        // String and used to send the SMS code for the number captured when the dialog opened.
        CaptchaHelper.showCaptcha((BindPhoneActivity) context, new SMCaptchaDialog.SmCaptchaWebViewListener() {
            @Override
            public void onError() {
            }

            @Override
            public void onSuccess(CharSequence rid) {
                sendSmsCode(phoneNumber, (String) rid);
            }
        });
    }

    /**
     * Reads the current cleaned number and does nothing when TextUtil.isMobile rejects it. With
     * showCaptchaResult true, progress is cleared before the captcha dialog opens; otherwise the
     * code is sent at once with the fixed rid below.
     */
    public void getVerifyCode(boolean showCaptchaResult) {
        String phoneNumber = phoneNumberEditText.getPhoneNumber();
        if (TextUtil.isMobile(phoneNumber)) {
            if (showCaptchaResult) {
                setButtonEnable(false);
                verifyWithCaptcha(phoneNumber);
            } else {
                sendSmsCode(phoneNumber, "20180817160958967672365a4t3bf655");
            }
        }
    }

    /**
     * Shows the soft keyboard for the field and then gives it focus; does nothing before the field
     * is bound.
     */
    public void focusInput() {
        if (phoneNumberEditText != null) {
            InputKeyboardUtils.showKeyboard(phoneNumberEditText);
            phoneNumberEditText.requestFocus();
        }
    }

    /**
     * The flag drives progress, not clickability: true shows the button's progress indicator and
     * the activity's loading, and false hides both.
     */
    public void setButtonEnable(boolean enable) {
        if (loginButton != null) {
            loginButton.showProgress(enable);
        }
        showLoading(enable);
    }
}
