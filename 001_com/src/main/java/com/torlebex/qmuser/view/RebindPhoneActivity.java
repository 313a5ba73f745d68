/*
 * Changes the phone number bound to the account, building on the shared phone-binding flow of
 * PhoneActivity. onCreate reads an optional verification token from the intent and registers for
 * EventBus. sendVercode rejects no network, the same number and captcha throttling before checking
 * the phone. The confirm button sends the new phone, the code, the current phone and the token
 * through RebindPhoneViewModel. A successful rebind posts event 327685, which this activity
 * receives and handles by finishing. Event 327686 requests a captcha with the token it carries.
 */
package com.torlebex.qmuser.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmres.loading.LoadingViewManager;
import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmsdk.base.repository.KMStateLiveData;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmuser.UserInLineEvent;
import com.torlebex.qmuser.model.entity.MergeAccountDataEntity;
import com.torlebex.qmuser.ui.dialog.BindAccountMergeDialog;
import com.torlebex.qmuser.viewmodel.PhoneViewModel;
import com.torlebex.qmuser.viewmodel.RebindPhoneViewModel;
import com.torlebex.qmutil.keyboard.InputKeyboardUtils;

import unnamed.R;
import com.dalsavel.mobad.util.FastClickUtil;
import unnamed.ClickEventTracker;
import unnamed.NetworkUtils2;
import unnamed.PhoneVerifyUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RebindPhoneActivity extends PhoneActivity {
    public RebindPhoneViewModel phoneViewModel;
    /**
     * Stays "" when the intent has no EXTRA_ORI_VERIFY, and that empty value is then sent with the
     * rebind request.
     */
    private String ori_verify = "";

    private void setOnClick(View view) {
        view.findViewById(R.id.tv_bind_msg_phone_vercode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVercode();
            }
        });

        view.findViewById(R.id.confirm_bind_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmRebind();
            }
        });
    }

    @Override
    public View createSuccessView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.user_activity_rebind_phone, null);
        // Views are bound before listeners are set and before initView, which relies on the base
        // class fields filled by findView.
        findView(contentView);
        setOnClick(contentView);
        initView();
        return contentView;
    }

    @Override
    public void dataBinding() {
        super.dataBinding();
        // On success the event is posted, not handled inline; onEventMainThread finishes the
        // screen when it receives it. The loading view is removed on both error and success.
        phoneViewModel.getRebindState().observeState(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean isSuccess) {
                        if (isSuccess != null && isSuccess) {
                            UserInLineEvent.sendEvent(327685);
                        }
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
                }
        );

        phoneViewModel.getMergeAccountData().observe(this, new Observer<MergeAccountDataEntity>() {
            @Override
            public void onChanged(@Nullable MergeAccountDataEntity mergeAccountDataEntity) {
                // The dialog is added and shown first, so getDialog can return it to receive the
                // merge data.
                getDialogHelper().addAndShowDialog(BindAccountMergeDialog.class);
                getDialogHelper().getDialog(BindAccountMergeDialog.class).setData(mergeAccountDataEntity);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // Used both by the captcha throttle check in sendVercode and by sendCaptcha.
        sendCaptchaType = "1";
        ClickEventTracker.trackEvent("changephone2_#_#_open");
    }

    public void onConfirmRebind() {
        // The keyboard is hidden before the network check, and the loading view is added only
        // after the request is issued.
        if (!FastClickUtil.isFastDoubleClick()) {
            InputKeyboardUtils.hideKeyboard(mEditTextPhone);
            if (!NetworkUtils2.isNetworkAvailable()) {
                KMADToast.setToastStrShort(this, getString(R.string.net_request_error_retry));
                return;
            }
            // Arguments are the new phone, the entered code, two fixed flags, the currently bound
            // phone kept by the ViewModel, and the token from the intent.
            getPhoneViewModel().rebindPhone(mEditTextPhone.getText().toString(), mEditTextVercode.getText().toString(), "1", "0", getPhoneViewModel().getPhoneNumber(), ori_verify);

            LoadingViewManager.addLoadingView(this);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra("EXTRA_ORI_VERIFY")) {
            ori_verify = intent.getStringExtra("EXTRA_ORI_VERIFY");
        }
        // The isRegistered guard matters because EventBus throws when the same subscriber
        // registers twice.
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
    public void onEventMainThread(UserInLineEvent message) {
        // Events are acted on only when this activity is the current one, compared by local class
        // name.
        if (getLocalClassName() != null && getLocalClassName().equals(AppManager.getInstance().getCurrentActivity().getLocalClassName())) {
            switch (message.getEventType()) {
                case 327685:
                    finish();
                    break;
                case 327686:
                    // Uses the token carried by the event, not the field read from the intent.
                    String ori_verify = message.getObject().toString();
                    getPhoneViewModel().sendCaptcha(getCheckedPhone(), ori_verify, sendCaptchaType,"1");
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 发送验证码
     */
    @Override
    public void sendVercode() {
        if (!NetworkUtils2.isNetworkAvailable()) { //判断网络是否可用
            KMADToast.setToastStrShort(this, getString(R.string.net_error));
            return;
        }

        InputKeyboardUtils.hideKeyboard(mEditTextPhone);

        // Entering the phone already bound shows a same-phone toast and tracks a fail event
        // instead of requesting a code.
        if (!TextUtils.isEmpty(getPhoneViewModel().getPhoneNumber()) && getPhoneViewModel().getPhoneNumber().equals(mEditTextPhone.getText().toString())) {
            KMADToast.setToastStrLong(this, getString(R.string.user_rebind_same_phone));
            ClickEventTracker.trackEvent("changephone2_#_#_fail");
            return;
        }

        // PhoneVerifyUtils decides whether a captcha may be sent again for this type and phone.
        // When it refuses, the user is told a code was already sent.
        if (PhoneVerifyUtils.canSendCaptcha(sendCaptchaType, getCheckedPhone())) {
            checkPhoneStatus(getCheckedPhone());
            ClickEventTracker.trackEvent("bindphone_#_getverification_click");
        } else {
            KMADToast.setToastStrShort(this, getString(R.string.login_have_sent_captcha));
        }
    }

    @Override
    public String getCheckedPhone() {
        return mEditTextPhone.getText().toString();
    }

    @Override
    public RebindPhoneViewModel getPhoneViewModel() {
        return phoneViewModel;
    }

    @Override
    public void initViewModel() {
        // Scoped to this activity, so the observers in dataBinding and the calls here share one
        // instance.
        phoneViewModel = new ViewModelProvider(this).get(RebindPhoneViewModel.class);
    }
}
