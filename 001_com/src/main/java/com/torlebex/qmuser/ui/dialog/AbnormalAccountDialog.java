/*
 * A one-button notice that the account identity is abnormal. Pressing the button dismisses the
 * dialog, sends the user back to the home activity and exits the account through BindPhoneManager.
 * getContent returns null, so initData hides the content view and zeroes the title padding;
 * setContent brings both back when text is given.
 */
package com.torlebex.qmuser.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;
import unnamed.BindPhoneManager;

/**
 * 账号身份存在异常提示弹窗
 */
public class AbnormalAccountDialog extends AbstractNormalDialog {

    public AbnormalAccountDialog(Activity context) {
        super(context);
    }

    @Override
    public String[] getBottomBtnNames() {
        return new String[]{
                mContext.getResources().getString(R.string.known)
        };
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public String getTitle() {
        return mContext.getResources().getString(R.string.user_account_abnormal);
    }


    @Override
    public void initData() {
        // Only onLeftClick acts; onRightClick is left empty.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onRightClick(View view) {
            }

            @Override
            public void onLeftClick(View view) {
                dismissDialog();
                //清除用户信息并且退出登录
                BindPhoneManager.getInstance().returnHomeActivity(mContext);
                BindPhoneManager.getInstance().homeExitAccount();
            }
        });
        // Zero title padding and hidden content match the null getContent; a later setContent call
        // reverses both.
        mTVTitle.setPadding(0, 0, 0, 0);
        mTVContent.setVisibility(View.GONE);
    }

    @Override
    public void setContent(String content) {
        super.setContent(content);
        // Top padding of 0 dp and bottom padding of 8 dp put a gap between the title and the
        // content view that is made visible next.
        mTVTitle.setPadding(mTVTitle.getPaddingLeft(), KMScreenUtil.dpToPx(mContext, 0)
                , mTVTitle.getPaddingRight(), KMScreenUtil.dpToPx(mContext, 8));
        mTVContent.setVisibility(View.VISIBLE);
    }
}
