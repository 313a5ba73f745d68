/*
 * Session-expired dialog with cancel and log-in-again buttons. Cancel returns home and exits the
 * account, and log-in-again opens the login screen. Each show also reports an exception through
 * ApiErrorReporter, tagged with the class name of the activity on top.
 */
package com.torlebex.qmuser.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmsdk.base.exception.ApiErrorReporter;
import com.torlebex.qmsdk.base.exception.ReportErrorEntity;

import unnamed.R;
import unnamed.BindPhoneManager;
import unnamed.BookNavigator;

/**
 * token失效弹框
 */
public class TokenInvalidDialog extends AbstractNormalDialog {

    public TokenInvalidDialog(Activity context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return mContext.getResources().getString(R.string.user_token_invalid_title);
    }

    @Override
    public String getContent() {
        return mContext.getResources().getString(R.string.user_token_invalid_remind);
    }

    @Override
    public String[] getBottomBtnNames() {
        return new String[]{mContext.getResources().getString(R.string.cancel), mContext.getResources().getString(R.string.user_login_again)};
    }

    @Override
    public void initData() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onLeftClick(View view) {
                dismissDialog();
                // Unlike the re-login path, cancel both navigates home and ends the session.
                BindPhoneManager.getInstance().returnHomeActivity(mContext);
                BindPhoneManager.getInstance().homeExitAccount();
            }

            @Override
            public void onRightClick(View view) {
                dismissDialog();
                BookNavigator.startLoginActivity(mContext);
            }
        });
    }

    @Override
    public void showDialog() {
        super.showDialog();
        // Stays empty when no activity is current, and the report is still sent.
        String className = "";
        if (AppManager.getInstance().getCurrentActivity() != null) {
            className = AppManager.getInstance().getCurrentActivity().getClass().getName();
        }
        ReportErrorEntity errorEntity = ReportErrorEntity.createBuilderInstance().setInfo("activity", className).build();
        // The Exception is never thrown; it only serves as the reported error, with its message
        // naming this dialog.
        ApiErrorReporter.reportErrorToBugly(new Exception("TokenInvalidDialog"), errorEntity, false);
    }
}
