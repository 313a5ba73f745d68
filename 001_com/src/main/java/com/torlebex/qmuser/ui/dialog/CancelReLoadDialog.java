/*
 * A two-button prompt with a cancel button and a continue-login button. The title and content come
 * from string resources. initView restyles the right button with the left-button text colour and a
 * normal typeface, and setContent writes a given non-empty content string straight onto the
 * content view.
 */
package com.torlebex.qmuser.ui.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.torlebex.qmres.dialog.AbstractNormalDialog;

import unnamed.R;

public class CancelReLoadDialog extends AbstractNormalDialog {

    public CancelReLoadDialog(Activity context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.login_policy_dialog_title);
    }

    @Override
    public String getContent() {
        return mContext.getString(R.string.login_cancel_reload_dialog_content);
    }

    @Override
    public String[] getBottomBtnNames() {
        return new String[]{"取消", "继续登录"};
    }

    @Override
    public void initView() {
        super.initView();
        // Runs after super.initView so this colour and typeface override whatever the base class
        // applied to mTVRight.
        mTVRight.setTextColor(ContextCompat.getColor(mContext, R.color.km_ui_dialog_text_color_btn_left));
        mTVRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

    }

    @Override
    public void setContent(String content) {
        super.setContent(content);
        // Null or empty content skips the extra setText, leaving whatever super.setContent left on
        // the view.
        if(!TextUtils.isEmpty(content)){
            mTVContent.setText(content);
        }
    }
}
