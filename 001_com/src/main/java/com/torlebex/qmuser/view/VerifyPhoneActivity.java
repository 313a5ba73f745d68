/*
 * A screen for confirming the phone number already bound to the account before it is changed. The
 * number comes from VerifyPhoneViewModel and is shown read-only, and the user types only the SMS
 * code. When the view model's verify-success LiveData turns true, the app opens the new-phone
 * binding screen and passes it the code just entered. The activity stays registered on the default
 * EventBus from onCreate to onDestroy. In that span, one event type finishes it and another sends
 * a captcha with a validate value, but only while this activity is the current one.
 * getPhoneViewModel returns null until initViewModel has run.
 */
package com.torlebex.qmuser.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmres.loading.LoadingViewManager;
import com.torlebex.qmsdk.app.AppManager;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmuser.UserInLineEvent;
import com.torlebex.qmuser.viewmodel.PhoneViewModel;
import com.torlebex.qmuser.viewmodel.VerifyPhoneViewModel;
import com.torlebex.qmutil.keyboard.InputKeyboardUtils;

import unnamed.R;
import unnamed.BookNavigator;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.ClickEventTracker;
import unnamed.NetworkUtils2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 验证绑定手机号码
 */
public class VerifyPhoneActivity extends PhoneActivity {
    /**
     * Assigned only in initViewModel, and getPhoneViewModel returns it unchanged, so every
     * view-model call in this class reads this field.
     */
    public VerifyPhoneViewModel phoneViewModel;

    @Override
    public View createSuccessView() {
        // Inflated with no parent, so the root's layout_ attributes take effect only once the
        // caller attaches the returned view.
        View verifyPhoneView = LayoutInflater.from(this).inflate(R.layout.user_activity_verify_phone, null);
        // Fills the inherited input fields such as mEditTextPhone and mEditTextVercode, which
        // initView and onConfirmClicked read afterwards.
        findView(verifyPhoneView);
        verifyPhoneView.findViewById(R.id.confirm_bind_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClicked();
            }
        });
        // initView calls getPhoneViewModel().getPhoneNumber(), so the view model must already be
        // set when createSuccessView runs.
        initView();
        return verifyPhoneView;
    }

    @Override
    public void dataBinding() {
        super.dataBinding();
        // The observer is bound to this activity's lifecycle, and only a non-null true value leads
        // anywhere; null and false are ignored here.
        phoneViewModel.getVerifySuccessLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean verified) {
                if (verified != null && verified) {
                    // Sends the current code text along, so the next screen receives the same code
                    // that was just verified.
                    BookNavigator.startBindPhoneNewActivity(VerifyPhoneActivity.this, mEditTextVercode.getText().toString());
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // This captcha type is the one onEventMainThread passes to sendCaptcha.
        sendCaptchaType = "2";
        mEditTextPhone.setText(getPhoneViewModel().getPhoneNumber());
        // The field is locked and its clear button hidden because the number comes from the view
        // model, not from the user.
        mEditTextPhone.setEnabled(false);
        mPhoneClear.setVisibility(View.GONE);
        // Code entry is enabled at once, since the phone number is already filled in.
        setEnableVerCodeStatus(true);
        ClickEventTracker.trackEvent("changephone1_#_#_open");
    }

    /**
     * 点击确认 更改手机号码
     */
    public void onConfirmClicked() {
        // A click that isFastDoubleClick reports as too quick is dropped entirely, keyboard hiding
        // included.
        if (!FastClickUtil.isFastDoubleClick()) {
            InputKeyboardUtils.hideKeyboard(mEditTextPhone);
            // When offline, only a toast is shown, so no request is sent and no loading view is
            // added.
            if (!NetworkUtils2.isNetworkConnected()) {
                KMADToast.setToastStrShort(this, getString(R.string.net_request_error_retry));
                return;
            }
            // The result comes back asynchronously through getVerifySuccessLiveData, which the
            // observer in dataBinding handles.
            getPhoneViewModel().verifyCode(getPhoneViewModel().getPhoneNumber(), mEditTextVercode.getText().toString());
            LoadingViewManager.addLoadingView(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check prevents a second registration, which EventBus rejects with an
        // exception.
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
        // Event types other than the two listed are ignored.
        switch (msg.getEventType()) {
            case 327685:
                finish();
                break;
            case 327686:
                // Compares local class names with AppManager's current activity, so only the
                // screen in front answers the event. Another subscribed screen in the back stack
                // then does not send a duplicate captcha.
                if (getLocalClassName() != null && getLocalClassName().equals(AppManager.getInstance().getCurrentActivity().getLocalClassName())) {
                    // The event payload's string form is forwarded as the validate value.
                    String geeTestValidate = msg.getObject().toString();
                    getPhoneViewModel().sendCaptcha(getCheckedPhone(), geeTestValidate, sendCaptchaType, "0");
                }
                break;
        }
    }

    @Override
    public String getCheckedPhone() {
        return getPhoneViewModel().getPhoneNumber();
    }

    @Override
    public VerifyPhoneViewModel getPhoneViewModel() {
        return phoneViewModel;
    }

    @Override
    public void initViewModel() {
        phoneViewModel = new ViewModelProvider(this).get(VerifyPhoneViewModel.class);
    }
}
