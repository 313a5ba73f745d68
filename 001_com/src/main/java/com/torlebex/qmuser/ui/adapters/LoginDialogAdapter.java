/*
 * A login pager whose page 0 is an OneClickLoginDialogView, set up with the tip title,
 * description, gravity and source given at construction. Page 1 and all page tracking come
 * unchanged from LoginAdapter.
 */
package com.torlebex.qmuser.ui.adapters;

import android.content.Context;

import com.torlebex.qmuser.ui.LoginActivity;
import com.torlebex.qmuser.ui.widget.OneClickLoginDialogView;
import com.torlebex.qmuser.ui.widget.OneClickLoginView;

public class LoginDialogAdapter extends LoginAdapter {

    public String loginTipTitle;
    public CharSequence loginTipDesc;
    public int gravity;
    public int source;

    public LoginDialogAdapter(LoginActivity activity, String tipTitle, CharSequence tipDesc, int gravity, int source) {
        super(activity);
        this.loginTipTitle = tipTitle;
        this.gravity = gravity;
        this.source=source;
        this.loginTipDesc = tipDesc;
    }

    @Override
    public OneClickLoginView createOneClickView(Context context) {
        OneClickLoginDialogView loginDialogView = new OneClickLoginDialogView(context, gravity, loginTipTitle,source);
        loginDialogView.setTvLoginTipDesc(loginTipDesc);
        return loginDialogView;
    }


    public int getGravity() {
        return gravity;
    }
}
