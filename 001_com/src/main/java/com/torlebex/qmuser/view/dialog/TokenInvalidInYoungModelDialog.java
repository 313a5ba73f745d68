/*
 * Shows a one-button notice, with title and centered body text from resources, for an invalid
 * token while the young mode is on. Pressing the button dismisses the dialog and calls
 * BookNavigator.skipToHome with the activity and 0. The right-button callback is left empty.
 */
package com.torlebex.qmuser.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.torlebex.qmres.dialog.AbstractNormalDialog;

import unnamed.R;
import unnamed.BookNavigator;

/**
 * 青少年模式展示令牌失效弹窗
 */
public class TokenInvalidInYoungModelDialog extends AbstractNormalDialog {
    public TokenInvalidInYoungModelDialog(Activity context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return mContext.getResources().getString(R.string.login_policy_dialog_title);
    }

    @Override
    public String getContent() {
        return mContext.getResources().getString(R.string.young_model_token_invalid);
    }

    @Override
    public String[] getBottomBtnNames() {
        return new String[]{mContext.getResources().getString(R.string.ok)};
    }

    @Override
    public void initData() {
        // Centers the resource-supplied content text.
        mTVContent.setGravity(Gravity.CENTER);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onLeftClick(View view) {
                // Left is the only button, since getBottomBtnNames supplies one label.
                clearUserInfoAndSkipToHome();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
    }

    /**
     * 清除本地登录数据并跳转到首页
     */
    private void clearUserInfoAndSkipToHome() {
        dismissDialog();
        BookNavigator.skipToHome(mContext,0);
    }
}
