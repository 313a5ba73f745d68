/*
 * A screen that turns young mode off after an SMS code sent to the stored phone number is
 * verified. The send-code button checks the network first, then whether the view model allows
 * another captcha, then calls checkPhoneStatus. The confirm button sends the code to
 * YoungModelExitViewModel.verifyCode. A true result from its LiveData closes young mode, stores
 * status 0 through BookNavigator and finishes, while any other result shows an explanatory toast.
 * Like the phone verification screen, the activity stays registered on EventBus from onCreate to
 * onDestroy, and that event handling finishes it or sends a captcha while it is in front.
 */
package com.torlebex.qmuser.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmsdk.app.AppManager;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmuser.UserInLineEvent;
import com.torlebex.qmuser.viewmodel.PhoneViewModel;
import com.torlebex.qmuser.viewmodel.YoungModelExitViewModel;
import com.torlebex.qmutil.keyboard.InputKeyboardUtils;

import unnamed.R;
import unnamed.BookNavigator;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.ClickEventTracker;
import unnamed.NetworkUtils2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 关闭青少年模式时绑定手机使用
 */
public class YoungModelExitActivity extends PhoneActivity {
    /**
     * Assigned in initViewModel and returned by getPhoneViewModel as its PhoneViewModel base type;
     * initView uses it, so it must be set before createSuccessView.
     */
    private YoungModelExitViewModel youngModelExitViewModel;

    @Override
    public boolean needInject() {
        return false;
    }

    @Override
    public void inject() {
    }

    @Override
    public String getTitleBarName() {
        return null;
    }

    /**
     * Shows the retry toast and returns false when offline, so each caller only needs to return
     * early.
     */
    private boolean checkNetWorkEnable() {
        if (!NetworkUtils2.isNetworkConnected()) {
            KMADToast.setToastStrShort(this, getString(R.string.net_request_error_retry));
            return false;
        }
        return true;
    }

    @Override
    public boolean isActivityLoadingEnable() {
        return false;
    }

    @Override
    public View createSuccessView() {
        View outView = LayoutInflater.from(this).inflate(R.layout.young_model_exit_activity, null);
        findView(outView);
        outView.findViewById(R.id.tv_bind_msg_phone_vercode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                sendMessageVerifyCode();
            }
        });
        outView.findViewById(R.id.confirm_bind_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                onCheckVerifyCode();
            }
        });
        initView();
        return outView;
    }

    @Override
    public void initView() {
        super.initView();
        mEditTextPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the phone text hides the clear icon, including the setText at the
                // end of initView, because that call comes after this listener is added.
                getClearPhoneImageView().setVisibility(View.GONE);
            }
        });

        mEditTextVercode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirm button is enabled only while the code is non-empty; for example,
                // deleting the last digit disables it again.
                if (s.length() == 0) {
                    mMainButton.setEnabled(false);
                } else {
                    mMainButton.setEnabled(true);
                }
            }
        });
        youngModelExitViewModel.getVerifySuccessLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean verified) {
                // Only a non-null true value closes young mode; null and false both show the
                // close-description toast.
                if (verified != null && verified) {
                    youngModelExitViewModel.closeYoungModel();
                    // Status 0 is saved right after closeYoungModel and before finish, so the mode
                    // is already stored when the screen closes.
                    BookNavigator.setYoungModelStatus(YoungModelExitActivity.this, 0);
                    finish();
                    KMADToast.setToastStrShort(YoungModelExitActivity.this, getString(R.string.young_model_closed));
                    ClickEventTracker.trackEvent("teenager_settings_quit_click");
                } else {
                    KMADToast.setToastIntShort(YoungModelExitActivity.this, R.string.young_model_close_description);
                }
            }
        });
        // Fills the phone field from the view model; the phone listener above then hides the clear
        // icon.
        mEditTextPhone.setText(youngModelExitViewModel.getPhoneNumber());
    }

    public void onCheckVerifyCode() {
        if (checkNetWorkEnable()) {
            // Sends the stored number rather than the field text, together with the entered code;
            // the outcome arrives through the observer in initView.
            youngModelExitViewModel.verifyCode(getCheckedPhone(), mEditTextVercode.getEditableText().toString());
        }
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEventMainThread(UserInLineEvent msg) {
        switch (msg.getEventType()) {
            case 327685:
                finish();
                break;
            case 327686:
                if (getLocalClassName() != null && getLocalClassName().equals(AppManager.getInstance().getCurrentActivity().getLocalClassName())) {
                    String geeTestValidate = msg.getObject().toString();
                    // sendCaptchaType is not set in this class, so the value held by PhoneActivity
                    // is sent.
                    getPhoneViewModel().sendCaptcha(getCheckedPhone(), geeTestValidate, sendCaptchaType, "0");
                }
                break;
        }
    }

    public void sendMessageVerifyCode() {
        if (!checkNetWorkEnable()) {
            return;
        }
        InputKeyboardUtils.hideKeyboard(mEditTextPhone);
        // When the view model refuses another captcha, only a toast appears and checkPhoneStatus
        // is not called.
        if (youngModelExitViewModel.canSendCaptcha()) {
            checkPhoneStatus(getCheckedPhone());
        } else {
            KMADToast.setToastStrShort(this, getString(R.string.login_have_sent_captcha));
        }
    }

    @Override
    public String getCheckedPhone() {
        return youngModelExitViewModel.getPhoneNumber();
    }

    @Override
    public PhoneViewModel getPhoneViewModel() {
        return youngModelExitViewModel;
    }

    @Override
    public void initViewModel() {
        youngModelExitViewModel = new ViewModelProvider(this).get(YoungModelExitViewModel.class);
    }
}
