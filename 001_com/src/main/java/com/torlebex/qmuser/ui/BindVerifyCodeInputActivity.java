/*
 * Runs the SMS-code step of binding a phone number. onStart reads the number from the intent and
 * shows it masked. Tapping the timer text calls sendVerifyCode, which encrypts the number and asks
 * loginViewModel for the captcha config. The config observer then either opens a captcha dialog or
 * requests the code directly, and a successful send restarts the input view. Finishing the code
 * entry calls bindPhoneViewModel.bindPhone, whose observer either finishes with a success result
 * or opens a merge-confirmation dialog. The shared state is phoneNumber, the bindFrom/bindCallback
 * pair and whether timerTips is enabled.
 */
package com.torlebex.qmuser.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmres.loading.LoadingViewManager;
import com.torlebex.qmres.titlebar.KMBaseTitleBar;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmsdk.tools.encryption.EncryptCallback;
import com.torlebex.qmservice.app.event.HomeServiceEvent;
import com.torlebex.qmuser.UserInLineEvent;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.model.entity.MergeAccountDataEntity;
import com.torlebex.qmuser.model.entity.UserEntity;
import com.torlebex.qmuser.model.response.BindResponse;
import com.torlebex.qmuser.model.response.CaptchaResponse;
import com.torlebex.qmuser.shumei.SMCaptchaDialog;
import com.torlebex.qmuser.ui.dialog.BindAccountMergeDialog;
import com.torlebex.qmuser.ui.widget.VerificationCodeView;
import com.torlebex.qmuser.viewmodel.BindPhoneViewModel;
import com.torlebex.qmuser.viewmodel.LoginViewModel;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.keyboard.InputKeyboardUtils;

import java.util.List;
import java.util.Locale;

import unnamed.AppContextHolder;
import unnamed.R;
import unnamed.BindAccountListener;
import unnamed.CaptchaHelper;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.EventDispatcher;
import unnamed.ClickEventTracker;
import unnamed.LoginRequestBuilder;
import unnamed.NetworkUtils2;
import unnamed.PhoneEncryptor;
import unnamed.PhoneVerifyUtils;

/**
 * 绑定手机号时 短信验证码界面
 */
public class BindVerifyCodeInputActivity extends BaseUserActivity {
    /**
     * Set only in initDialog. onKeyDown and the title-bar back handler dereference it without a
     * null check, so initDialog must have run before either can fire.
     */
    public KMDialogHelper dialogHelper;
    public VerificationCodeView verificationCodeView;
    public LinearLayout securityPhoneLayout;
    public TextView securityPhone;
    public TextView errorTips;
    public TextView timerTips;

    /**
     * Filled in onStart, not initData, and read later by sendVerifyCode, the captcha-config
     * observer and the bind observer.
     */
    public String phoneNumber;
    public LoginViewModel loginViewModel;
    public BindPhoneViewModel bindPhoneViewModel;

    /**
     * 是否绑定手机号/绑定弹框触发 0 是  1 非
     */
    public String bindFrom = "";
    /**
     * Read from EXTRA_BIND_CALLBACK and may be null. reportBindStatus forwards it only when
     * bindFrom is "0".
     */
    public String bindCallback = "";

    @Override
    public void onLoadData() {

    }

    @Override
    public View createSuccessView() {
        // Inflated without a parent; the base class decides where the returned view is attached.
        View rootView = LayoutInflater.from(this).inflate(R.layout.verify_code_input_activity, null);
        verificationCodeView = rootView.findViewById(R.id.input_verify_code);
        securityPhoneLayout = rootView.findViewById(R.id.security_phone_layout);
        securityPhone = rootView.findViewById(R.id.security_phone);
        errorTips = rootView.findViewById(R.id.error_tips);
        timerTips = rootView.findViewById(R.id.timer_tips);
        // Ties the code view to this activity's lifecycle so it receives the lifecycle callbacks
        // it observes.
        getLifecycle().addObserver(verificationCodeView);
        return rootView;
    }

    @Override
    public void initData() {
        ClickEventTracker.trackEvent("bindverification_#_#_open");
        // A missing or empty extra becomes "1", which keeps reportBindStatus silent.
        bindFrom = getIntent().getStringExtra("EXTRA_BIND_FROM");
        if (TextUtils.isEmpty(bindFrom)) {
            bindFrom = "1";
        }
        bindCallback = getIntent().getStringExtra("EXTRA_BIND_CALLBACK");

        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        bindPhoneViewModel = new ViewModelProvider(this).get(BindPhoneViewModel.class);

        // Resets the code view and disables timerTips; it becomes tappable again only through
        // onTimerFinish, the retry observer or an error path.
        resetVerifyCode();

        verificationCodeView.setOnInputListener(new VerificationCodeView.OnInputListener() {
            @Override
            public void onComplete(@NonNull String code) {
                ClickEventTracker.trackEvent("bindverification_#_phonebind_request");
                onCodeComplete(code);
            }

            @Override
            public void onChanged() {
                setErrorTipsVisible(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, e.g. 59500 ms gives 59 and the text reads
                // "59秒后重新获取"; the text stays disabled while counting.
                updateTimerText(timerTips, String.format(Locale.US, "%d秒后重新获取", millisUntilFinished / 1000), false);
            }

            @Override
            public void onTimerFinish() {
                updateTimerText(timerTips, "重新获取验证码", true);
            }
        });
        timerTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Context context = view.getContext();
                // Ignores rapid repeat taps and a view without a context.
                if (!FastClickUtil.isFastDoubleClick() && context != null) {
                    if (!NetworkUtils2.isNetworkAvailable()) {
                        KMADToast.setToastStrShort(BindVerifyCodeInputActivity.this, view.getContext().getString(R.string.net_request_error_retry));
                        return;
                    }
                    InputKeyboardUtils.hideKeyboard(verificationCodeView);
                    // Asks PhoneVerifyUtils, with this screen's type and the code typed so far,
                    // whether a new code may be requested; if not, a toast says one was already
                    // sent.
                    if (PhoneVerifyUtils.canSendCaptcha(getType(), verificationCodeView.getCode())) {
                        ClickEventTracker.trackEvent("bindverification_#_getverification_click");
                        sendVerifyCode();
                    } else {
                        KMADToast.setToastStrShort(BindVerifyCodeInputActivity.this, context.getString(R.string.login_have_sent_captcha));
                    }
                }
            }
        });
        initObserve();
    }

    @Override
    public void initDialog(KMDialogHelper helper) {
        super.initDialog(helper);
        this.dialogHelper = helper;
    }

    public final void initObserve() {
        loginViewModel.getCaptchaConfigLiveData().observe(this, new Observer<CaptchaResponse.Data>() {
            @Override
            public void onChanged(@Nullable CaptchaResponse.Data data) {
                // A null config is ignored, so the timer keeps whatever state sendVerifyCode left
                // it in.
                if (data == null) {
                    return;
                }
                if ("1".equals(data.getIsOpen())) {
                    showSmCaptcha(phoneNumber);
                } else {
                    // When the captcha is off, the code is requested directly with the fixed
                    // default id that sendVerifyCodeRequest also falls back to.
                    sendVerifyCodeRequest(phoneNumber, "20180817160958967672365a4t3bf655");
                }
            }
        });
        loginViewModel.getVerifyCodeSentLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                // Each successful send resets the input view; the view's countdown callbacks then
                // drive timerTips.
                resetVerifyCode();
            }
        });
        loginViewModel.getRetryEnableLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer time) {
                // The emitted value is ignored; any emission re-enables the retry text.
                setTimerEnabled(true);
            }
        });
        // 验证码获取错误
        loginViewModel.getVerifyCodeErrorLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String msg) {
                if (TextUtil.isNotEmpty(msg)) {
                    KMADToast.setToastStrShort(BindVerifyCodeInputActivity.this, msg);
                } else {
                    KMADToast.setToastStrShort(BindVerifyCodeInputActivity.this, getString(R.string.get_verify_code_error_retry));
                }
                // Re-enables the retry text so the user can ask again after a failed send.
                setTimerEnabled(true);
                ClickEventTracker.trackEvent("bindverification_#_getverification_fail");
            }
        });
        //绑定接口成功
        bindPhoneViewModel.getBindResponseLiveData().observe(this, new Observer<BindResponse>() {
            @Override
            public void onChanged(@Nullable BindResponse bindResponse) {
                // The loading view is removed for every emission, including a null response or
                // null data, which otherwise do nothing.
                LoadingViewManager.removeLoadingView();
                if (bindResponse != null && bindResponse.getData() != null) {
                    // Status "1" is the direct success path; any other status goes through the
                    // account-merge confirmation dialog.
                    if ("1".equals(bindResponse.getData().getStatus())) {
                        KMADToast.setToastStrLong(BindVerifyCodeInputActivity.this, bindResponse.getData().getTitle());
                        // After the bind state is saved, the number is stored, an in-line event is
                        // posted and the bind source is notified before the screen closes.
                        PhoneVerifyUtils.updateBindState(TextUtils.isEmpty(phoneNumber));
                        PhoneVerifyUtils.savePhone(phoneNumber);
                        UserInLineEvent.sendEvent(327685);
                        reportBindStatus("1");
                        finishBindSuccess();
                        ClickEventTracker.trackEvent("bindverification_#_phonebind_succeed");
                    } else {
                        // 弹窗二次确认
                        getDialogHelper().addAndShowDialog(BindAccountMergeDialog.class);
                        // Carries the server's warning text, countdown, type, bind code and bind
                        // uid into the dialog, with bind_type fixed to "1".
                        MergeAccountDataEntity entity = new MergeAccountDataEntity(bindResponse.getData().getWarning_info(), bindResponse.getData().getCountdown());
                        entity.setType(bindResponse.getData().getType());
                        entity.setBind_type("1");
                        entity.setBind_code(bindResponse.getData().getBind_code());
                        entity.setBind_uid(bindResponse.getData().getBind_uid());
                        getDialogHelper().getDialog(BindAccountMergeDialog.class).setData(entity);
                        ((BindAccountMergeDialog) getDialogHelper().getDialog(BindAccountMergeDialog.class)).setBindAccountListener(new BindAccountListener() {
                            @Override
                            public void onFail() {
                                reportBindStatus("0");
                                ClickEventTracker.trackEvent("bindverification_#_phonebind_fail");
                            }

                            @Override
                            public void onSuccess() {
                                reportBindStatus("1");
                                ClickEventTracker.trackEvent("bindverification_#_phonebind_succeed");
                                finishBindSuccess();
                            }

                            @Override
                            public void onCancel() {
                                // Cancelling clears the entered code, so completing it again
                                // triggers another bind request.
                                clearCode();
                            }
                        });
                    }
                }
            }
        });
        bindPhoneViewModel.getBindErrorLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String message) {
                LoadingViewManager.removeLoadingView();
                if (TextUtil.isNotEmpty(message)) {
                    KMADToast.setToastStrShort(BindVerifyCodeInputActivity.this, message);
                }

                // Clearing the code after a bind error lets a fresh entry fire onComplete and
                // retry.
                clearCode();
                ClickEventTracker.trackEvent("bindverification_#_phonebind_fail");
            }
        });
        // 网络异常
        bindPhoneViewModel.getNetworkErrorLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                // Uses the application context for the toast. The code is not cleared here, so the
                // typed digits remain.
                KMADToast.setToastStrShort(AppContextHolder.getContext(), "网络异常");
                LoadingViewManager.removeLoadingView();
            }
        });
    }

    public final void finishBindSuccess() {
        // The "bindphone" event is dispatched before RESULT_OK is set and the activity finishes.
        EventDispatcher.getInstance().dispatch("bindphone");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the most recently shown dialog; only with no dialog open does the
        // default back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && dialogHelper.isDialogShow()) {
            dialogHelper.dismissLastShowDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        phoneNumber = intent.getStringExtra("EXTRA_PHONE_NUMBER");
        // A missing number closes the screen. Only an 11-character number is masked, e.g.
        // "13812345678" becomes "138****5678"; any other length leaves the layout's text
        // unchanged.
        if (TextUtil.isEmpty(phoneNumber)) {
            finish();
        } else if (securityPhone != null && phoneNumber.length() == 11) {
            String securityPhoneStr = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
            securityPhone.setText(securityPhoneStr);
            // Posted so the line count is read after layout; if the masked number wraps, the
            // layout switches to vertical.
            securityPhone.post(new Runnable() {
                @Override
                public void run() {
                    if (securityPhone.getLineCount() > 1) {
                        if (securityPhoneLayout != null) {
                            securityPhoneLayout.setOrientation(LinearLayout.VERTICAL);
                        }
                    }
                }
            });
        }
    }

    /**
     * 发送验证码
     */
    @SuppressLint("CheckResult")
    public final void sendVerifyCode() {
        // Each early exit re-enables the retry text so the user is not left with a dead button.
        if (loginViewModel == null) {
            setTimerEnabled(true);
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable()) {
            //没网
            setTimerEnabled(true);
            KMADToast.setToastStrShort(this, getString(R.string.net_error));
            return;
        }
        if (TextUtil.isMobile(phoneNumber)) {
            // Encryption reports back through a callback. An empty result list or an empty first
            // entry returns silently and leaves the timer as it was.
            PhoneEncryptor.encrypt(new String[]{phoneNumber}, new EncryptCallback() {
                @Override
                public void onResult(@NonNull List<String> encryptPhones) {
                    if (encryptPhones.size() == 0) {
                        return;
                    }
                    String phone = encryptPhones.get(0);
                    if (TextUtil.isEmpty(phone)) {
                        return;
                    }
                    // Disabled only once an encrypted number is in hand; the error, retry and
                    // captcha-failure paths re-enable it.
                    setTimerEnabled(false);
                    //发送验证码前，先验证码
                    UserEntity userEntity = new UserEntity();
                    userEntity.setEncryptPhone(phone);
                    LoginRequestBuilder builder = new LoginRequestBuilder();
                    builder.create(userEntity);
                    // The builder carries only the encrypted number; the answer arrives through
                    // getCaptchaConfigLiveData, observed in initObserve.
                    loginViewModel.requestCaptchaConfig(builder, "verification_#_getverification_fail");
                }
            });
        } else {
            setTimerEnabled(true);
            KMADToast.setToastStrShort(this, getString(R.string.login_please_enter_phone));
        }
    }

    /**
     * 重置验证码状态
     */
    public final void resetVerifyCode() {
        if (verificationCodeView != null) {
            verificationCodeView.reset();
        }
        // Resetting always disables the retry text; the view's onTimerFinish is what turns it back
        // on.
        setTimerEnabled(false);
    }

    public final void clearCode() {
        if (verificationCodeView != null) {
            verificationCodeView.clear();
        }
    }

    public final void setErrorTipsVisible(boolean visible) {
        if (errorTips != null) {
            if (visible) {
                // Showing the error also clears the code, while hiding uses INVISIBLE so the
                // layout keeps its space.
                clearCode();
                errorTips.setVisibility(View.VISIBLE);
            } else {
                errorTips.setVisibility(View.INVISIBLE);
            }
        }
    }

    @SuppressLint("ResourceType")
    public final void setTimerEnabled(boolean enabled) {
        if (timerTips != null) {
            if (enabled) {
                // The enabled look takes a color state list from a drawable resource, hence the
                // ResourceType suppression; the disabled look uses one fixed color.
                timerTips.setTextColor(getResources().getColorStateList(R.drawable.verify_code_login_color));
                timerTips.setEnabled(true);
                timerTips.setClickable(true);
            } else {
                timerTips.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                timerTips.setEnabled(false);
                timerTips.setClickable(false);
            }
        }
    }

    public final void updateTimerText(TextView timerTips, String text, boolean enabled) {
        if (timerTips != null) {
            timerTips.setText(text);
            // Text and enabled state are always changed together, so the countdown text is never
            // tappable.
            setTimerEnabled(enabled);
        }
    }

    @Override
    public void inject() {
    }

    @Override
    public boolean needInject() {
        return true;
    }

    @Override
    public boolean isSlidingPaneBackEnable() {
        return false;
    }

    @Override
    public boolean isActivityLoadingEnable() {
        return false;
    }

    @Override
    public String getTitleBarName() {
        return "";
    }

    @Override
    public void setTitleBtnListener() {
        getTitleBarView().setOnClickListener(new KMBaseTitleBar.OnClickListener() {
            @Override
            public void onLeftClick(View view) {
                // Same rule as onKeyDown: an open dialog is dismissed before the screen may exit.
                if (dialogHelper.isDialogShow()) {
                    dialogHelper.dismissLastShowDialog();
                } else {
                    // Exits the screen and hides the keyboard so it does not stay over the next
                    // screen.
                    setExitSwichLayout();
                    InputKeyboardUtils.hideKeyboard(verificationCodeView);
                    ClickEventTracker.trackEvent("bindverification_navibar_back_click");
                }
            }

            @Override
            public void onRightClick(View view, int btnId) {
            }
        });
    }

    public void onCodeComplete(String code) {
        // Sends the plain number and the entered code. The outcome comes back only through the
        // bind response, bind error and network error observers.
        bindPhoneViewModel.bindPhone(phoneNumber, code, null);
    }

    public String getType() {
        // Not final, so a subclass can return another type; it feeds both canSendCaptcha and the
        // send request.
        return "1";
    }

    @SuppressLint("CheckResult")
    public final void sendVerifyCodeRequest(@NonNull String phone, String id) {
        if (loginViewModel == null) {
            return;
        }
        // An empty or null id falls back to the same fixed default id used when the captcha is
        // off, e.g. a captcha success with "" still sends a request.
        loginViewModel.sendVerifyCode(phone, TextUtil.isEmpty(id) ? "20180817160958967672365a4t3bf655" : id,
                getType(), "bindverification_#_getverification_fail");
    }

    public final void showSmCaptcha(final String phone) {
        CaptchaHelper.showCaptcha(this, new SMCaptchaDialog.SmCaptchaWebViewListener() {
            @Override
            public void onError() {
                // A captcha failure re-enables the retry text without sending anything.
                updateTimerText(timerTips, "重新获取验证码", true);
            }

            @Override
            public void onSuccess(CharSequence captchaId) {
                // The captcha id is cast to String and used as the id of the send request.
                sendVerifyCodeRequest(phone, (String) captchaId);
            }
        });
    }

    public final void reportBindStatus(String status) {
        // Reports only for the bind source "0" with a non-empty callback; the status is "1" on
        // success and "0" when the merge dialog fails.
        if ("0".equals(bindFrom) && !TextUtils.isEmpty(bindCallback)) {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_BIND_CALLBACK", bindCallback);
            bundle.putString("EXTRA_BIND_STATUS", status);
            HomeServiceEvent.sendEvent(69635, bundle);
        }
    }
}
