/*
 * Forced-offline notice with buttons to exit or log in again. As soon as initData runs, it also
 * starts a silent tourist login through UserModel, whatever the user later taps. The left button
 * returns to home and switches account, and the right button opens login; both dismiss the dialog
 * first. The result of the silent login is broadcast as events and never shown in the dialog.
 */
package com.torlebex.qmuser.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmservice.user.event.UserServiceEvent;
import com.torlebex.qmuser.UserInLineEvent;
import com.torlebex.qmuser.model.UserModel;

import unnamed.R;
import unnamed.BindPhoneManager;
import unnamed.BookNavigator;
import unnamed.EventMessage;
import unnamed.ClickEventTracker;
import unnamed.GlobalErrorObserver;

/**
 * 强制下线通知弹框
 */
public class OfflineNotificationDialog extends AbstractNormalDialog {

    /**
     * Used only for the silent tourist login, with one instance per dialog.
     */
    private UserModel userModel = new UserModel();

    public OfflineNotificationDialog(Activity context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return mContext.getResources().getString(R.string.user_offline_notification_title);
    }

    @Override
    public String getContent() {
        return mContext.getResources().getString(R.string.user_offline_notification_content);
    }

    @Override
    public String[] getBottomBtnNames() {
        return new String[]{"退出", "重新登录"};
    }

    @Override
    public void initData() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onLeftClick(View view) {
                dismissDialog();
                // 退出账号，回到首页
                BindPhoneManager.getInstance().returnHomeActivity(mContext);
                BindPhoneManager.getInstance().homeSwitchAccount();
                ClickEventTracker.trackEvent("everypages_offline_logout_click");
            }

            @Override
            public void onRightClick(View view) {
                dismissDialog();
                BookNavigator.startLoginActivity(mContext);
                ClickEventTracker.trackEvent("everypages_offline_login_click");
            }
        });
        // Runs during setup, so the login is already in flight before the user chooses a button.
        loginTourist();
    }

    @Override
    public void showDialog() {
        super.showDialog();
        // Tracked after super.showDialog, once per show.
        ClickEventTracker.trackEvent("everypages_offline_#_show");
    }

    /**
     * 执行静默登录
     */
    private void loginTourist() {
        userModel.loginTourist().subscribe(new GlobalErrorObserver<Boolean>() {
            @Override
            public void onError(Throwable e) {
                // Calling super first keeps the shared error handling before this dialog's own
                // event is sent.
                super.onError(e);
                UserInLineEvent.sendEvent(327682, null);
            }

            @Override
            public void doOnNext(Boolean success) {
                // A false result sends the same UserInLineEvent code as an error. Only true sends
                // the UserServiceEvent and posts an EventMessage.
                if (success) {
                    UserServiceEvent.sendEvent(331778, null);
                    EventMessage.post(EventMessage.CODE, "");
                } else {
                    UserInLineEvent.sendEvent(327682, null);
                }
            }
        });
    }
}
