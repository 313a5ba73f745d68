package com.torlebex.qmuser.ui;

import androidx.lifecycle.Observer;

import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmuser.model.response.UserInfoResponse;
import com.torlebex.qmutil.TextUtil;

import unnamed.R;

/**
 * The login's code page: the code screen of a phone bind, but a complete code logs in with the
 * number (LoginViewModel.login) and a resend asks for a login code. A login closes the page.
 */
public class VerifyCodeInputActivity extends BindVerifyCodeInputActivity {

    @Override
    public void initData() {
        super.initData();
        loginViewModel.getLoginSuccessLiveData().observe(this, new Observer<UserInfoResponse.Data>() {
            @Override
            public void onChanged(UserInfoResponse.Data data) {
                setResult(RESULT_OK);
                finish();
            }
        });
        loginViewModel.getLoginErrorLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                KMADToast.setToastStrShort(VerifyCodeInputActivity.this,
                        TextUtil.isEmpty(message) ? getString(R.string.net_request_error_retry) : message);
                clearCode();
            }
        });
    }

    @Override
    public void onCodeComplete(String code) {
        loginViewModel.login(phoneNumber, code);
    }

    @Override
    public String getType() {
        return LoginActivity.TYPE_LOGIN;
    }
}
