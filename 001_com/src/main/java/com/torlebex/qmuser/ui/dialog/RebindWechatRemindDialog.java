/*
 * Asks the user to confirm switching the bound account, with the current bound name from
 * PhoneVerifyUtils formatted into the message. Cancel dismisses the dialog and tracks the click.
 * Confirm dismisses it, puts a loading view on the activity and calls WechatRebindManager.rebind,
 * whose outcome is handled outside this dialog. setContent lets the caller refresh the message
 * after the name changes.
 */
package com.torlebex.qmuser.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmres.loading.LoadingViewManager;
import com.torlebex.qmutil.TextUtil;

import unnamed.R;
import unnamed.ClickEventTracker;
import unnamed.PhoneVerifyUtils;
import unnamed.WechatRebindManager;

public class RebindWechatRemindDialog extends AbstractNormalDialog {

    public RebindWechatRemindDialog(Activity context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.user_exchange_wechat);
    }

    @Override
    public String getContent() {
        return mContext.getString(R.string.user_exchange_wechat_contenr, TextUtil.replaceNullString(PhoneVerifyUtils.getWechatName(), ""));
    }

    @Override
    public String[] getBottomBtnNames() {
        return new String[]{mContext.getString(R.string.cancel), mContext.getString(R.string.user_confirm_exchange)};
    }

    @Override
    public void initData() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onLeftClick(View view) {
                dismissDialog();
                ClickEventTracker.trackEvent("account_changewechat_cancel_click");
            }

            @Override
            public void onRightClick(View view) {
                dismissDialog();
                // Nothing in this dialog removes the loading view it adds here.
                LoadingViewManager.addLoadingView(mContext);
                WechatRebindManager.getInstance().rebind("1", "0");
                ClickEventTracker.trackEvent("account_changewechat_confirm_click");
            }
        });

        // Centers each line of the message horizontally.
        mTVContent.setGravity(Gravity.CENTER_HORIZONTAL);

        // Tracked from initData rather than from showDialog.
        ClickEventTracker.trackEvent("account_#_changewechat_show");
    }

    /**
     * Rebuilds the message with the same format as getContent, so a name that changed after
     * construction is shown. It writes mTVContent, so the view must already be bound.
     */
    public void setContent() {
        mTVContent.setText(mContext.getString(R.string.user_exchange_wechat_contenr, TextUtil.replaceNullString(PhoneVerifyUtils.getWechatName(), "")));
    }
}
