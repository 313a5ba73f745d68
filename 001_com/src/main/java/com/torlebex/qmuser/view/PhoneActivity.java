/*
 * Collects a phone number and an SMS verification code, and enables the send-code link and the
 * confirm button only when the inputs pass TextUtil checks. createSuccessView inflates the layout,
 * then findView binds the widgets and click handlers before initView wires the PhoneViewModel
 * observers, the countdown timer and the two text watchers, so that order must be kept. Tapping
 * the send link passes a network check and PhoneVerifyUtils.canSendCaptcha before
 * PhoneViewModel.checkPhone is called. The view model answers through its LiveData: a captcha
 * dialog request, a code-sent message that starts the countdown, and toast messages whose success
 * or error state removes the loading view.
 */
package com.torlebex.qmuser.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmres.button.KMMainButton;
import com.torlebex.qmres.loading.LoadingViewManager;
import com.torlebex.qmsdk.base.repository.KMStateLiveData;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmuser.UserInLineEvent;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.shumei.SMCaptchaDialog;
import com.torlebex.qmuser.viewmodel.PhoneViewModel;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.keyboard.InputKeyboardUtils;

import unnamed.R;
import unnamed.CountdownTimer;
import unnamed.ClickEventTracker;
import unnamed.NetworkUtils2;
import unnamed.PhoneVerifyUtils;

public class PhoneActivity extends BaseUserActivity {

    public EditText mEditTextPhone;
    public EditText mEditTextVercode;
    public KMMainButton mMainButton;
    public ImageView mPhoneClear;
    public ImageView mCaptchaClear;
    public TextView mTVSendVercode;
    public PhoneViewModel phoneViewModel;
    /**
     * Passed as the first argument to PhoneVerifyUtils.canSendCaptcha in sendVercode; it stays
     * empty unless something else assigns it.
     */
    public String sendCaptchaType = "";
    /**
     * Created in initView and read through getTimer; it is null until createSuccessView has run,
     * which is why the callers check it for null.
     */
    private CountdownTimer mTimerUtil;


    private void setClearCaptchaEnable(boolean enable) {
        if (enable) {
            getClearCaptchaImageView().setVisibility(View.VISIBLE);
        } else {
            getClearCaptchaImageView().setVisibility(View.GONE);
        }
    }

    private void setClearPhoneNumberEnable(boolean enable) {
        if (enable) {
            getClearPhoneImageView().setVisibility(View.VISIBLE);
        } else {
            getClearPhoneImageView().setVisibility(View.GONE);
        }
    }

    /**
     * Colors the send-code link with the main color when enabled and grey otherwise, and sets its
     * enabled state to match, so color and clickability are changed together.
     */
    private void setPhoneVerCodeEnable(boolean enable) {
        if (enable) {
            getSendVercodeTV().setTextColor(getResources().getColor(R.color.app_main_color));
        } else {
            getSendVercodeTV().setTextColor(getResources().getColor(R.color.color_bbbbbb));
        }
        getSendVercodeTV().setEnabled(enable);
    }


    @Override
    public String getTitleBarName() {
        return getString(R.string.user_verify_phone);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onLoadData() {
    }

    @Override
    public View createSuccessView() {
        // findView must run before initView, because initView reads the widgets that findView
        // stores, through the getters.
        View view = LayoutInflater.from(this).inflate(R.layout.user_activity_verify_phone, null);
        findView(view);
        initView();
        return view;
    }


    public void initViewModel() {
        phoneViewModel = new ViewModelProvider(this).get(PhoneViewModel.class);
    }


    /**
     * initViewModel must come first, since every observer below is registered on the view model it
     * creates; each observer is bound to this activity's lifecycle.
     */
    public void dataBinding() {
        initViewModel();
        getPhoneViewModel().getShowCaptchaLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean showCaptcha) {
                // A null value is handled like false, so only an explicit true opens
                // SMCaptchaDialog.
                if (showCaptcha != null && showCaptcha) {
                    showDialog(SMCaptchaDialog.class);
                } else {
                    UserInLineEvent.sendEvent(327686, "20180817160958967672365a4t3bf655");
                }
            }
        });

        getPhoneViewModel().getCodeSentLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String tostString) {
                // Starting the countdown when the view model reports the code as sent disables the
                // send link until the timer stops; the null check covers a value arriving before
                // initView has created the timer.
                if (getTimer() != null) {
                    getTimer().start();
                }
                KMADToast.setToastStrLong(PhoneActivity.this, tostString);
            }
        });

        getPhoneViewModel().getToastLiveData().observeState(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String message) {
                KMADToast.setToastStrShort(PhoneActivity.this, message);
            }
        }, new KMStateLiveData.StateObserver() {
            @Override
            public void doError() {
                LoadingViewManager.removeLoadingView();
            }

            @Override
            public void doSuccess() {
                LoadingViewManager.removeLoadingView();
            }
        });

    }


    public void findView(View view) {
        mEditTextPhone = view.findViewById(R.id.et_input_phone_number);
        mPhoneClear = view.findViewById(R.id.img_phone_number_clear);
        mCaptchaClear = view.findViewById(R.id.login_msg_captcha_clear);
        mEditTextVercode = view.findViewById(R.id.et_bind_msg_vercode);
        mTVSendVercode = view.findViewById(R.id.tv_bind_msg_phone_vercode);
        mMainButton = view.findViewById(R.id.confirm_bind_btn);

        view.findViewById(R.id.img_phone_number_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearPhoneNumber();
            }
        });

        view.findViewById(R.id.login_msg_captcha_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCaptcha();
            }
        });

        view.findViewById(R.id.tv_bind_msg_phone_vercode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVercode();
            }
        });
    }

    /**
     * 初始化UI
     */
    public void initView() {
        dataBinding();
        mTimerUtil = new CountdownTimer();
        mTimerUtil.setListener(new CountdownTimer.Listener() {
            @Override
            public void onReset() {
                // On reset, the link's state is recomputed from the current phone text, so a
                // number that TextUtil.isMobile rejects leaves the link disabled.
                if (getSendVercodeTV() != null) {
                    if (getPhoneEditText() != null) {
                        boolean usingPhoneEnable = TextUtil.isMobile(getPhoneEditText().getText().toString());
                        getSendVercodeTV().setEnabled(usingPhoneEnable);
                        setPhoneVerCodeEnable(usingPhoneEnable);
                    } else {
                        setPhoneVerCodeEnable(false);
                    }
                    getSendVercodeTV().setText(getResources().getString(R.string.login_send_verify_code));
                }
            }

            @Override
            public void onStartTime(int time) {
                if (getSendVercodeTV() != null) {
                    // While counting, the link is disabled and shows the remaining time formatted
                    // into login_send_next; onUpdateTime only refreshes that text.
                    setPhoneVerCodeEnable(false);
                    getSendVercodeTV().setTextColor(getResources().getColor(R.color.color_bbbbbb));
                    String start = String.format(getResources().getString(R.string.login_send_next), time);
                    getSendVercodeTV().setText(start);
                }
            }

            @Override
            public void onStopTime() {
                if (getSendVercodeTV() != null) {
                    // When the countdown finishes, the link is re-enabled with the resend label,
                    // without re-checking the phone text.
                    setPhoneVerCodeEnable(true);
                    getSendVercodeTV().setText(getResources().getString(R.string.login_send_repeate));
                }
            }

            @Override
            public void onUpdateTime(int time) {
                if (getSendVercodeTV() != null) {
                    String start = String.format(getResources().getString(R.string.login_send_next), time);
                    getSendVercodeTV().setText(start);
                }
            }
        });
        getPhoneEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon follows whether the field has any text at all, not whether the
                // number is valid.
                setClearPhoneNumberEnable(!TextUtil.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean enableStatus = false;
                if (!TextUtil.isEmpty(s) && s.length() > 0) {//判断是否为空
                    if (TextUtil.isMobile(s.toString())) {
                        enableStatus = true;
                    }
                } else {
                    enableStatus = false;
                }
                // Example: typing a number that TextUtil.isMobile accepts while the code field
                // holds "1234" enables the send link (unless a countdown is running) and the
                // confirm button; deleting one digit so the number fails the check disables both.
                setEnableVerCodeStatus(enableStatus);
                String verCode = getVercodeEditText().getText().toString();
                if (enableStatus && !TextUtil.isEmpty(verCode)) {
                    setMainBtnEnable(true);
                } else {
                    setMainBtnEnable(false);
                }
            }
        });

        getVercodeEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearCaptchaEnable(!TextUtil.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean enableStatus = false;
                if (!TextUtil.isEmpty(s) && s.length() > 0) {//判断是否为空
                    enableStatus = true;
                } else {
                    enableStatus = false;
                }
                // The confirm button needs both a non-empty code and a phone number that
                // TextUtil.isMobile accepts, the same rule as in the phone watcher, so an edit to
                // either field gives the same result.
                String phoneNumber = getPhoneEditText().getText().toString();
                if (enableStatus && !TextUtil.isEmpty(phoneNumber) && TextUtil.isMobile(phoneNumber)) {
                    setMainBtnEnable(true);
                } else {
                    setMainBtnEnable(false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only after createSuccessView has run; cancelling it here stops the
        // countdown when the activity is destroyed.
        if (mTimerUtil != null) {
            mTimerUtil.cancel();
        }

    }

    public void sendVercode() {

        // Without a network connection only a toast is shown, and the keyboard stays open.
        if (!NetworkUtils2.isNetworkConnected()) {
            KMADToast.setToastStrShort(this, getString(R.string.net_error));
            return;
        }

        InputKeyboardUtils.hideKeyboard(mEditTextPhone);
        // Both the rate check and checkPhoneStatus receive getCheckedPhone(), not the phone
        // field's text; when canSendCaptcha refuses, the user is told that a code was already
        // sent.
        if (PhoneVerifyUtils.canSendCaptcha(sendCaptchaType, getCheckedPhone())) {
            checkPhoneStatus(getCheckedPhone());
            ClickEventTracker.trackEvent("bindphone_#_getverification_click");
        } else {
            KMADToast.setToastStrShort(PhoneActivity.this, getString(R.string.login_have_sent_captcha));
        }
    }

    /**
     * Called by the phone watcher on every edit. With a valid number and a running timer nothing
     * changes, so editing cannot re-enable the link mid-countdown; an invalid number disables the
     * link even during a countdown.
     */
    public void setEnableVerCodeStatus(boolean enableStatus) {
        if (enableStatus) {
            if (getTimer() != null) {
                if (!getTimer().isRunning()) {
                    getTimer().cancel();
                    setPhoneVerCodeEnable(true);
                }
            } else {
                setPhoneVerCodeEnable(true);
            }
        } else {
            setPhoneVerCodeEnable(false);
        }
    }

    /**
     * Pairs the confirm button's text color with its enabled state: dark when usable, grey when
     * not.
     */
    public void setMainBtnEnable(boolean enableStatus) {
        if (enableStatus) {
            getMainButton().setTextColor(getResources().getColor(R.color.standard_font_222));
        } else {
            getMainButton().setTextColor(getResources().getColor(R.color.color_bbbbbb));
        }
        getMainButton().setEnabled(enableStatus);
    }

    public void clearPhoneNumber() {
        // Setting empty text fires the phone watcher, which hides the clear icon and disables the
        // send link and the confirm button.
        mEditTextPhone.setText("");
    }

    public void clearCaptcha() {
        mEditTextVercode.setText("");
        // The icon is hidden here directly, in addition to the captcha watcher's reaction to the
        // empty text.
        mCaptchaClear.setVisibility(View.GONE);
    }

    public ImageView getClearCaptchaImageView() {
        return mCaptchaClear;
    }

    public ImageView getClearPhoneImageView() {
        return mPhoneClear;
    }

    public KMMainButton getMainButton() {
        return mMainButton;
    }

    public EditText getPhoneEditText() {
        return mEditTextPhone;
    }

    public PhoneViewModel getPhoneViewModel() {
        return phoneViewModel;
    }

    public TextView getSendVercodeTV() {
        return mTVSendVercode;
    }

    public CountdownTimer getTimer() {
        return mTimerUtil;
    }

    /**
     * Returns an empty string in this class; sendVercode passes this value, not the phone field's
     * text, to its checks.
     */
    public String getCheckedPhone() {
        return "";
    }

    public EditText getVercodeEditText() {
        return mEditTextVercode;
    }

    /**
     * Only a number that TextUtil.isMobile accepts reaches PhoneViewModel.checkPhone; any other
     * value shows a prompt to enter a phone number.
     */
    public void checkPhoneStatus(String checkedPhone) {
        if (TextUtil.isMobile(checkedPhone)) {
            getPhoneViewModel().checkPhone(checkedPhone);
        } else {
            KMADToast.setToastStrShort(this, getString(R.string.login_please_enter_phone));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void inject() {
    }

    /**
     * Sliding back, the activity-level loading view and injection are all switched off for this
     * screen by these overrides.
     */
    @Override
    public boolean isSlidingPaneBackEnable() {
        return false;
    }

    @Override
    public boolean isActivityLoadingEnable() {
        return false;
    }

    @Override
    public boolean needInject() {
        return false;
    }
}
