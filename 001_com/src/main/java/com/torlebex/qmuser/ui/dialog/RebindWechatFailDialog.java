/*
 * Reports a failed account rebind with a title, a tip and one acknowledgement button that only
 * closes the dialog.
 */
package com.torlebex.qmuser.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.torlebex.qmres.dialog.AbstractNormalDialog;

import unnamed.R;

public class RebindWechatFailDialog extends AbstractNormalDialog {
    public RebindWechatFailDialog(Activity context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return mContext.getResources().getString(R.string.user_exchange_wechat_fail);
    }

    @Override
    public String getContent() {
        return mContext.getResources().getString(R.string.user_exchange_wechat_fail_tips);
    }

    @Override
    public String[] getBottomBtnNames() {
        // Only one label is supplied, and initData gives an action only to onLeftClick.
        return new String[]{"知道了"};
    }

    @Override
    public void initData() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onLeftClick(View view) {
                dismissDialog();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
    }
}
