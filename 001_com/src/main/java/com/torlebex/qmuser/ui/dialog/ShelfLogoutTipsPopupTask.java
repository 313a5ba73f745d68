/*
 * Queued popup that tells a user who was logged in, and is now logged out, that they were signed
 * out, and offers login or close. It runs inside PopupManager's queue: addPopup reuses or creates
 * the task and enqueues it, and execute either shows the dialog or passes the turn to the next
 * popup. The KEY_LAST_IS_LOGIN flag in UserStorage links the two steps. checkShow requires the
 * flag to be true and showDialog clears it, so one logout yields at most one prompt until
 * something sets the flag again.
 */
package com.torlebex.qmuser.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.torlebex.qmsdk.base.dialog.PopupTaskDialog;

import unnamed.R;
import unnamed.BindPhoneManager;
import unnamed.BookNavigator;
import unnamed.ClickEventTracker;
import unnamed.PopupManager;
import unnamed.UserManager2;
import unnamed.UserStorage;

/**
 * 书架页登出掉登录状态信息提示
 */

public class ShelfLogoutTipsPopupTask extends PopupTaskDialog {

    /**
     * 添加到弹窗队列，已存在则复用
     */
    public static void addPopup(PopupManager popManager, FragmentActivity context) {
        // Looks up an existing instance by class and re-adds it, rather than creating a second
        // task of the same type.
        ShelfLogoutTipsPopupTask task = popManager.getTask(ShelfLogoutTipsPopupTask.class);
        if (task == null) {
            task = new ShelfLogoutTipsPopupTask(context);
        }
        popManager.add(task);
    }

    public ShelfLogoutTipsPopupTask(Activity context) {
        super(context);
    }

    @Override
    public int getPriority() {
        // A value near the top of the int range, 10000 below Integer.MAX_VALUE.
        return Integer.MAX_VALUE - 10000;
    }

    @Override
    public boolean needDropAfterShowed() {
        return false;
    }

    /**
     * 1），当前主页tab下标为0
     * 2），当前已经退出登录
     * 3），退出登录前是登录状态
     */
    private boolean checkShow() {
        // All three conditions must hold, and the first one that fails returns false. Example: tab
        // index 0 and logged out, but the flag was never written, returns false.
        if (BindPhoneManager.getInstance().currentHomeTabIndex() != 0) {
            return false;
        }
        if (!UserManager2.getInstance().isLoggedOut()) {
            return false;
        }
        // Defaults to false when the key is absent, so a user with no recorded login never sees
        // the prompt.
        boolean isLogin = UserStorage.getUserMmkvStore().getBoolean("KEY_LAST_IS_LOGIN", false);
        if (!isLogin) {
            return false;
        }

        return true;
    }

    private void findView(View root) {
        // The empty listener consumes taps on the background so they do nothing.
        root.findViewById(R.id.view_dialog_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        root.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                // The close icon and the cancel button report the same event.
                ClickEventTracker.trackEvent("shelf_loggedout_close_click");
            }
        });
        root.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹出登录框
                BookNavigator.startLoginActivity(mContext);
                ClickEventTracker.trackEvent("shelf_loggedout_login_click");
                // Here navigation and tracking happen before dismissal.
                dismissDialog();
            }
        });
        root.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickEventTracker.trackEvent("shelf_loggedout_close_click");
                dismissDialog();
            }
        });
    }

    @Override
    public View createDialogView(Activity context) {
        // Inflated with a null parent, since the view is handed to the dialog base class rather
        // than attached here.
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_shelf_logout_tips, null);
        findView(rootView);
        return rootView;
    }

    @Override
    public void execute() {
        if (checkShow()) {
            showDialog();
        } else {
            // Passing the turn on keeps the queue moving when this prompt is not needed.
            showNextPopup();
        }
    }

    @Override
    public void showDialog() {
        super.showDialog();
        ClickEventTracker.trackEvent("shelf_loggedout_#_show");
        // Clearing the flag after showing stops the prompt from repeating for the same logout.
        UserStorage.getUserMmkvStore().putBoolean("KEY_LAST_IS_LOGIN", false);
    }
}
