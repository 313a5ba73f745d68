package com.torlebex.qmuser.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmuser.base.BaseUserActivity;

import unnamed.BindPhoneManager;
import unnamed.R;

/**
 * The result of an account-cancellation application (BookNavigator.startLogoutResultActivity):
 * the server's info and detail. After an accepted application the button returns home logged out.
 */
public class LogoutResultActivity extends BaseUserActivity {
    public static final String EXTRA_SUCCESS = "EXTRA_SUCCESS";
    public static final String EXTRA_INFO = "EXTRA_INFO";
    public static final String EXTRA_DETAIL = "EXTRA_DETAIL";

    @Override
    public void inject() {
    }

    @Override
    public String getTitleBarName() {
        return getString(R.string.setting_account_logout_apply);
    }

    @Override
    public View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.user_activity_logout_result, null);
        ((TextView) view.findViewById(R.id.tv_logout_result_info)).setText(getIntent().getStringExtra(EXTRA_INFO));
        ((TextView) view.findViewById(R.id.tv_logout_result_detail)).setText(getIntent().getStringExtra(EXTRA_DETAIL));
        view.findViewById(R.id.tv_logout_result_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getIntent().getBooleanExtra(EXTRA_SUCCESS, false)) {
                    BindPhoneManager.getInstance().returnHomeActivity(LogoutResultActivity.this);
                    BindPhoneManager.getInstance().homeExitAccount();
                }
                finish();
            }
        });
        return view;
    }

    @Override
    public void onLoadData() {
        notifyLoadStatus(KMLoadStatusView.SUCCESS);
    }
}
