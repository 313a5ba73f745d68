package com.torlebex.qmuser.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.qm.auth.ITokenListener;
import com.qm.auth.QMAuthManager;
import com.qm.auth.entity.NumberInfoEntity;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmres.loading.LoadingViewManager;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.model.response.CaptchaResponse;
import com.torlebex.qmuser.ui.adapters.BindPhoneAdapter;
import com.torlebex.qmuser.ui.widget.PhoneNumberBindView;
import com.torlebex.qmuser.viewmodel.LoginViewModel;

import unnamed.R;

/**
 * The bind-phone page (BookNavigator.openBindPhonePage): one-click bind on page 0 when the carrier
 * SDK knows the number, else the phone page, which asks whether the captcha is on, sends a bind
 * code (LoginViewModel) and opens the code page (BindVerifyCodeInputActivity) with the extras
 * EXTRA_BIND_FROM and EXTRA_BIND_CALLBACK it was given. A bind there closes this page too.
 */
public class BindPhoneActivity extends BaseUserActivity {
    /** Send type of a bind code. */
    public static final String TYPE_BIND = "1";
    private static final int REQUEST_BIND = 1;

    private ViewPager viewPager;
    private BindPhoneAdapter adapter;
    private LoginViewModel loginViewModel;
    private NumberInfoEntity numberInfo;

    @Override
    public void inject() {
    }

    @Override
    public String getTitleBarName() {
        return getString(R.string.user_bind_phone);
    }

    @Override
    public View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_login, null);
        ((TextView) view.findViewById(R.id.login_header)).setText(R.string.user_bind_phone);
        viewPager = view.findViewById(R.id.login_view_pager);
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        adapter = new BindPhoneAdapter(this);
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
            viewPager.setCurrentItem(1, false);
        }
    }

    private void observeViewModel() {
        loginViewModel.getCaptchaConfigLiveData().observe(this, new Observer<CaptchaResponse.Data>() {
            @Override
            public void onChanged(CaptchaResponse.Data data) {
                PhoneNumberBindView phoneView = adapter.getPhoneNumberView();
                if (phoneView != null) {
                    phoneView.getVerifyCode("1".equals(data.getIsOpen()));
                }
            }
        });
        loginViewModel.getVerifyCodeSentLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String title) {
                setButtonIdle();
                if (!TextUtils.isEmpty(title)) {
                    Toast.makeText(BindPhoneActivity.this, title, Toast.LENGTH_SHORT).show();
                }
                Intent intent = new Intent(BindPhoneActivity.this, BindVerifyCodeInputActivity.class);
                intent.putExtra("EXTRA_PHONE_NUMBER", adapter.getPhoneNumberView().phoneNumberEditText.getPhoneNumber());
                intent.putExtra("EXTRA_BIND_FROM", getIntent().getStringExtra("EXTRA_BIND_FROM"));
                intent.putExtra("EXTRA_BIND_CALLBACK", getIntent().getStringExtra("EXTRA_BIND_CALLBACK"));
                startActivityForResult(intent, REQUEST_BIND);
            }
        });
        loginViewModel.getVerifyCodeErrorLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                setButtonIdle();
                Toast.makeText(BindPhoneActivity.this, TextUtils.isEmpty(message)
                        ? getString(R.string.net_request_error_retry) : message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setButtonIdle() {
        if (adapter.getPhoneNumberView() != null) {
            adapter.getPhoneNumberView().setButtonEnable(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BIND && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public LoginViewModel getLoginViewModel() {
        return loginViewModel;
    }

    public String getType() {
        return TYPE_BIND;
    }

    public void setLoading(boolean loading) {
        if (loading) {
            LoadingViewManager.addLoadingView(this);
        } else {
            LoadingViewManager.removeLoadingView();
        }
    }
}
