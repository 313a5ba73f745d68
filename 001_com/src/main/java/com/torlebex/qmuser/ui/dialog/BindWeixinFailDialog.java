/*
 * A one-button notice that reuses the bind-account-failed title and shows a Weixin-specific reason
 * string as its content. Its only action, in the left-click callback, dismisses the dialog.
 */
package com.torlebex.qmuser.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.torlebex.qmres.dialog.AbstractNormalDialog;

import unnamed.R;

public class BindWeixinFailDialog extends AbstractNormalDialog {

    public BindWeixinFailDialog(Activity context) {
        super(context);
    }

    @Override
    public String[] getBottomBtnNames() {
        String[] items = new String[1];
        // The button label is a literal, while the title and content come from resources.
        items[0] = "我知道了";
        return items;
    }

    @Override
    public String getContent() {
        return mContext.getResources().getString(R.string.user_bind_weixin_fail_reaseon);
    }

    @Override
    public String getTitle() {
        return mContext.getResources().getString(R.string.user_bind_account_fail);
    }


    @Override
    public void initData() {
        setOnClickListener(new OnClickListener() {
            // onRightClick is empty, so all handling is in onLeftClick.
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
