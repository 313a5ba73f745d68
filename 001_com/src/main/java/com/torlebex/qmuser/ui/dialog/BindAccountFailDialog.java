/*
 * A one-button notice that binding an account failed. Its content is empty, and its left-click
 * callback only dismisses the dialog.
 */
package com.torlebex.qmuser.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.torlebex.qmres.dialog.AbstractNormalDialog;

import unnamed.R;

public class BindAccountFailDialog extends AbstractNormalDialog {

    public BindAccountFailDialog(Activity context) {
        super(context);
    }

    @Override
    public String[] getBottomBtnNames() {
        String[] items = new String[1];
        // The button label is a literal, while the title comes from resources.
        items[0] = "知道了";
        return items;
    }

    @Override
    public String getContent() {
        return "";
    }

    @Override
    public String getTitle() {
        return mContext.getResources().getString(R.string.user_bind_account_fail);
    }


    @Override
    public void initData() {
        // onRightClick is empty, so all handling is in onLeftClick.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onRightClick(View view) {

            }

            @Override
            public void onLeftClick(View view) {
                dismissDialog();
            }
        });
    }
}
