/*
 * Asks the user to turn on notification permission, with the title, description and both button
 * labels taken from string resources. It sets no click listener of its own.
 */
package com.torlebex.qmuser.ui.dialog;

import android.app.Activity;

import com.torlebex.qmres.dialog.AbstractNormalDialog;

import unnamed.R;

/**
 * 去开启推送弹框
 */

public class PushOpenDialog extends AbstractNormalDialog {

    public PushOpenDialog(Activity context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.get_permission_title);
    }

    @Override
    public String getContent() {
        return mContext.getString(R.string.get_permission_desc);
    }

    @Override
    public String[] getBottomBtnNames() {
        // The first label is cancel and the second leads to settings.
        return new String[]{mContext.getString(R.string.cancel), mContext.getString(R.string.bookstore_go_to_set)};
    }
}
