/*
 * Shows the log_upload_login_remind text with an empty title and cancel and log-in buttons, using
 * the normal dialog's content hooks. initOnClickListener swallows background taps and makes each
 * button forward to the parent's click listener, if one is set, and then dismiss.
 */
package com.torlebex.qmuser.view.dialog;

import android.app.Activity;
import android.view.View;

import com.torlebex.qmres.dialog.AbstractNormalDialog;

import unnamed.R;

public class LogUploadLoginDialog extends AbstractNormalDialog {

    public LogUploadLoginDialog(Activity activity) {
        super(activity);
    }

    /**
     * Empty override, so the parent's initData is not called for this dialog.
     */
    @Override
    public void initData() {

    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getContent() {
        return mContext.getResources().getString(R.string.log_upload_login_remind);
    }

    @Override
    public String[] getBottomBtnNames() {
        return new String[]{"取消", "立即登录"};
    }


    @Override
    public void initOnClickListener() {
        // Each view is null-checked before wiring; a view that is null simply gets no handler.
        if (mLLBackground != null) {
            mLLBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        if (mTVLeft != null) {
            mTVLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is fetched on each click, so one set after the dialog is built
                    // is still used; the dialog dismisses whether or not a listener exists.
                    if (getOnClickListener() != null) {
                        getOnClickListener().onLeftClick(view);
                    }
                    dismissDialog();
                }
            });
        }
        if (mTVRight != null) {
            mTVRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getOnClickListener() != null) {
                        getOnClickListener().onRightClick(view);
                    }
                    dismissDialog();
                }
            });
        }
    }

}
