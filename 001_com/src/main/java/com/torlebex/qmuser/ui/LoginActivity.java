package com.torlebex.qmuser.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.qm.auth.ITokenListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.qm.auth.QMAuthManager;
import com.qm.auth.entity.NumberInfoEntity;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.model.response.CaptchaResponse;
import com.torlebex.qmuser.ui.adapters.LoginAdapter;
import com.torlebex.qmuser.ui.widget.PhoneNumberLoginView;
import com.torlebex.qmuser.viewmodel.LoginViewModel;

import unnamed.KeyValueStore;
import unnamed.R;
import unnamed.UserManager2;

/**
 * The login page: one-click (carrier) login on page 0 when the carrier SDK knows the number,
 * else the phone-code login on page 1. The phone page asks whether the captcha is on, sends the
 * code (LoginViewModel) and opens the code page; WeChat login is offered on both.
 */
public class LoginActivity extends BaseUserActivity {
    /** Send type of a login code: the one the phone page's resend check reads. */
    public static final String TYPE_LOGIN = "1";
    /** Captcha result id used when the captcha is off. */
    public static final String NO_CAPTCHA_RID = "20180817160958967672365a4t3bf655";
    public static final String KEY_LAST_LOGIN_TYPE = "KEY_LAST_LOGIN_TYPE";

    public View headerView;
    private ViewPager viewPager;
    private LoginAdapter adapter;
    private LoginViewModel loginViewModel;
    private NumberInfoEntity numberInfo;
    private String lastLoginType;

    @Override
    public void inject() {
    }

    @Override
    public String getTitleBarName() {
        return getString(R.string.login_title);
    }

    @Override
    public View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_login, null);
        headerView = view.findViewById(R.id.login_header);
        viewPager = view.findViewById(R.id.login_view_pager);
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        adapter = new LoginAdapter(this);
        viewPager.setAdapter(adapter);
        observeViewModel();
        return view;
    }

    @Override
    public void onLoadData() {
        notifyLoadStatus(KMLoadStatusView.SUCCESS);
        QMAuthManager.getInstance().getPhoneInfo("", "", new ITokenListener() {
            @Override
            public void onGetTokenComplete(NumberInfoEntity info) {
                numberInfo = info;
            }
        });
        if (numberInfo == null) {
            switchToPhoneLogin();
        }
    }

    private void observeViewModel() {
        loginViewModel.getCaptchaConfigLiveData().observe(this, new Observer<CaptchaResponse.Data>() {
            @Override
            public void onChanged(CaptchaResponse.Data data) {
                PhoneNumberLoginView phoneView = adapter.getPhoneNumberView();
                if (phoneView == null) {
                    return;
                }
                String phone = phoneView.phoneEditText.getPhoneNumber();
                if ("1".equals(data.getIsOpen())) {
                    phoneView.showCaptcha(phone);
                } else {
                    phoneView.verifyPhoneNumber(phone, NO_CAPTCHA_RID);
                }
            }
        });
        loginViewModel.getVerifyCodeSentLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String title) {
                showLoading(false);
                lastLoginType = "phone";
                if (!TextUtils.isEmpty(title)) {
                    Toast.makeText(LoginActivity.this, title, Toast.LENGTH_SHORT).show();
                }
                if (adapter.getPhoneNumberView() != null) {
                    adapter.getPhoneNumberView().openVerifyCodePage();
                }
            }
        });
        loginViewModel.getVerifyCodeErrorLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                showLoading(false);
                Toast.makeText(LoginActivity.this, TextUtils.isEmpty(message)
                        ? getString(R.string.net_request_error_retry) : message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public LoginViewModel getLoginViewModel() {
        return loginViewModel;
    }

    public String getType() {
        return TYPE_LOGIN;
    }

    /**
     * The code page logs in (rather than binds) for this page.
     */
    public boolean getLoginFlag() {
        return true;
    }

    public NumberInfoEntity getNumberInfo() {
        return numberInfo;
    }

    public boolean isLastLoginByPhone() {
        return "phone".equals(store().getString(KEY_LAST_LOGIN_TYPE, ""));
    }

    public boolean shouldShowLastLoginTips() {
        return "one_click".equals(store().getString(KEY_LAST_LOGIN_TYPE, ""));
    }

    /**
     * The carrier login needs the carrier's token, which only the carrier SDK gives: without one
     * the phone-code page opens.
     */
    public void startOneClickLogin(String type) {
        if (numberInfo == null) {
            Toast.makeText(this, R.string.login_one_click_unavailable, Toast.LENGTH_SHORT).show();
            switchToPhoneLogin();
            return;
        }
        lastLoginType = "one_click";
    }

    /**
     * Asks WeChat for an authorisation (its answer comes back to the app's wxapi entry); without
     * the WeChat app the user is told so.
     */
    public void startWechatLogin(String successEvent) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, R.string.login_wechat_not_installed, Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = successEvent;
        api.sendReq(req);
        lastLoginType = "";
    }

    public void switchToPhoneLogin() {
        viewPager.setCurrentItem(1, false);
    }

    public void showLoading(boolean loading) {
        if (adapter.getPhoneNumberView() != null) {
            adapter.getPhoneNumberView().setMainBtnEnable(!loading);
        }
    }

    /**
     * After an account cancellation is renounced the user is logged out: the page stays open.
     */
    public void updateLoginState(boolean loggedIn) {
        if (!loggedIn) {
            switchToPhoneLogin();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserManager2.getInstance().isLogin()) {
            if (lastLoginType != null) {
                store().putString(KEY_LAST_LOGIN_TYPE, lastLoginType);
            }
            finish();
        }
    }

    private KeyValueStore store() {
        return KeyValueStore.get(this, UserManager2.STORE_NAME);
    }
}
