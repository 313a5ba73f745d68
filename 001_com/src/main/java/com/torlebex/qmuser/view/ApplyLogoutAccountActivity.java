/*
 * Account cancellation screen built on PhoneActivity's phone-verification layout. The phone number
 * is filled in from the phone view model and locked. A UserInLineEvent received over EventBus
 * triggers a captcha request of type "2" for that number. Confirming sends the phone, "0" and the
 * typed code to the logout view model. The result observer opens the result screen with a success
 * flag, or toasts an error. initViewModel must create phoneViewModel before initView and
 * getCheckedPhone read it through getPhoneViewModel.
 */
package com.torlebex.qmuser.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmsdk.app.AppManager;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmuser.UserInLineEvent;
import com.torlebex.qmuser.model.response.LogoutResultResponse;
import com.torlebex.qmuser.viewmodel.LogoutAccountViewModel;
import com.torlebex.qmuser.viewmodel.PhoneViewModel;
import com.torlebex.qmuser.viewmodel.VerifyPhoneViewModel;
import com.torlebex.qmutil.keyboard.InputKeyboardUtils;

import unnamed.NetworkUtils2;
import unnamed.BookNavigator;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.R;
import unnamed.ClickEventTracker;
import unnamed.PhoneVerifyUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 申请注销账号页
 *
 */
public class ApplyLogoutAccountActivity extends PhoneActivity {
    /**
     * 注销的viewModel
     */
    public LogoutAccountViewModel mLogoutAccountViewModel;
    /**
     * 手机号码的ViewModel
     */
    public VerifyPhoneViewModel phoneViewModel;

    @Override
    public View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.user_activity_verify_phone, null);
        // Uses the parent's findView, which supplies the phone, code and button views used in
        // initView.
        findView(view);
        //确认注销按钮
        view.findViewById(R.id.confirm_bind_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClicked();
            }
        });
        initView();

        return view;
    }

    /**
     * 数据绑定
     */
    @Override
    public void dataBinding() {
        // Calling the parent first keeps the phone view model's bindings before the logout
        // observer is added.
        super.dataBinding();
        //注销用户的验证码和result
        mLogoutAccountViewModel = new ViewModelProvider(this).get(LogoutAccountViewModel.class);
        //订阅注销用户的observer
        mLogoutAccountViewModel.getLogoutResultLiveData().observe(this, new Observer<LogoutResultResponse>() {
            @Override
            public void onChanged(@Nullable LogoutResultResponse logoutAccountResponse) {
                LogoutResultResponse.Data data;
                if (logoutAccountResponse != null) {
                    if (logoutAccountResponse.getData() != null) {
                        data = logoutAccountResponse.getData();
                        // Only status "1" counts as success; any other value, including null, is a
                        // failure, yet the result screen opens in both cases.
                        boolean registerFlag = "1".equals(data.getStatus());
                        if (registerFlag) {
                            ClickEventTracker.trackEvent("cancelaccount_#_confirm_succeed");
                            PhoneVerifyUtils.onAccountCleared();
                        } else {
                            ClickEventTracker.trackEvent("cancelaccount_#_confirm_fail");
                        }
                        BookNavigator.startLogoutResultActivity(ApplyLogoutAccountActivity.this, registerFlag, data.getInfo(), data.getDetail());
                        return;
                    } else if (logoutAccountResponse.errors != null) {
                        KMADToast.setToastStrShort(ApplyLogoutAccountActivity.this, logoutAccountResponse.errors.getDetail());
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        ClickEventTracker.trackEvent("cancelaccountphone_#_#_open");
        mMainButton.setText(getString(R.string.setting_account_logout_btn_tips));
        // Captcha type kept in the parent field and passed with each captcha request from
        // onEventMainThread.
        sendCaptchaType = "2";
        //注销页面不能修改手机号码
        mEditTextPhone.setText(getPhoneViewModel().getPhoneNumber());
        mEditTextPhone.setEnabled(false);
        mPhoneClear.setVisibility(View.GONE);
        setEnableVerCodeStatus(true);
    }

    /**
     * 点击注销状态
     */
    public void onConfirmClicked() {
        // Order: double-click guard, keyboard hidden, then the network check, so an offline tap
        // still dismisses the keyboard.
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        InputKeyboardUtils.hideKeyboard(mEditTextPhone);
        if (!NetworkUtils2.isNetworkAvailable()) {
            KMADToast.setToastStrShort(this, getString(R.string.net_request_error_retry));
            return;
        }
        //请求注销操作
        mLogoutAccountViewModel.logoutAccount(getPhoneViewModel().getPhoneNumber(), "0", mEditTextVercode.getText().toString());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if an object registers twice, so registration is guarded; onDestroy
        // undoes it.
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

    /**
     * 收到验证事件后请求验证码
     *
     * @param event userInLineEvent
     */
    @Subscribe
    public void onEventMainThread(UserInLineEvent event) {
        // Handled only when this activity is the current one, so an instance lower in the stack
        // does not send a second code. event.getObject() must be non-null, because its toString()
        // becomes the captcha's result id.
        if (327686 == event.getEventType() && getLocalClassName().equals(AppManager.getInstance().getCurrentActivity().getLocalClassName())) {
            String rid = event.getObject().toString();
            // Sends the captcha for the locked number, with the type set in initView.
            getPhoneViewModel().sendCaptcha(getCheckedPhone(), rid, sendCaptchaType, "0");
        }
    }

    @Override
    public String getCheckedPhone() {
        // Returns the view model's number instead of the text field, which is disabled on this
        // screen.
        return getPhoneViewModel().getPhoneNumber();
    }

    @Override
    public PhoneViewModel getPhoneViewModel() {
        return phoneViewModel;
    }

    @Override
    public String getTitleBarName() {
        return getString(R.string.setting_account_logout_apply);
    }

    @Override
    public void initViewModel() {
        //初始化ViewModel
        phoneViewModel = new ViewModelProvider(this).get(VerifyPhoneViewModel.class);
    }
}
