/*
 * Shows a dialog offering to back out of cancelling the account, with a title from resources, no
 * body text and two buttons. The left button dismisses and records a cancel event. The right
 * button dismisses, opens the renounce-account page with the token given through setToken, and
 * records a confirm event. Every dismissal also resets the hosting activity: a
 * VerifyCodeInputActivity has its code cleared, and a LoginActivity has its login state set to
 * false. The body starts hidden, and setContent shows it again with tighter title padding.
 */
package com.torlebex.qmuser.view.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmuser.ui.LoginActivity;
import com.torlebex.qmuser.ui.VerifyCodeInputActivity;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.R;
import unnamed.BookNavigator;
import unnamed.ClickEventTracker;

public class RenounceAccountLogoutDialog extends AbstractNormalDialog {
    /**
     * Token passed to BookNavigator.openRenounceAccount on a right click; it stays null unless
     * setToken is called first.
     */
    private String token;

    public RenounceAccountLogoutDialog(Activity context) {
        super(context);
    }
    @Override
    public String getTitle() {
        return mContext.getResources().getString(R.string.login_renounce_account_logout);
    }

    @Override
    public String getContent() {
        // No content text; initData also hides the content view so the title stands alone.
        return null;
    }

    @Override
    public String[] getBottomBtnNames() {
        return new String[]{"取消", "放弃注销"};
    }

    @Override
    public void initData() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onLeftClick(View view) {
                dismissDialog();
                ClickEventTracker.trackEvent("everypages_giveupcancelaccount_cancel_click");
            }

            @Override
            public void onRightClick(View view) {
                // Calling dismissDialog first runs the override below, so the host activity is
                // reset before the renounce page is opened.
                dismissDialog();
                BookNavigator.openRenounceAccount(mContext, token);
                ClickEventTracker.trackEvent("everypages_giveupcancelaccount_confirm_click");
            }
        });
        // With no body, the title gets 11dp top and 27dp bottom padding; setContent replaces this
        // with 0dp and 8dp once a body is shown.
        mTVTitle.setPadding(mTVTitle.getPaddingLeft(), KMScreenUtil.dpToPx(mContext, 11.0F), mTVTitle.getPaddingRight(), KMScreenUtil.dpToPx(mContext, 27.0F));
        mTVContent.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        super.initView();
        // The right button takes the color resource named for the left button and a normal
        // typeface.
        mTVRight.setTextColor(ContextCompat.getColor(mContext, R.color.km_ui_dialog_text_color_btn_left));
        mTVRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // The show event is recorded in initView, so it fires whenever the view is set up.
        ClickEventTracker.trackEvent("everypages_giveupcancelaccount_#_show");
    }

    @Override
    public void setContent(String content) {
        super.setContent(content);
        mTVTitle.setPadding(mTVTitle.getPaddingLeft(), KMScreenUtil.dpToPx(mContext, 0.0F), mTVTitle.getPaddingRight(), KMScreenUtil.dpToPx(mContext, 8.0F));
        mTVContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        // Each host type gets its own reset step; any other activity only gets the base dismissal.
        if(mContext instanceof VerifyCodeInputActivity){
            ((VerifyCodeInputActivity)mContext).clearCode();
        }
        if(mContext instanceof LoginActivity){
            ((LoginActivity)mContext).updateLoginState(false);
        }
    }

    public void setToken(String token) {
        this.token = token;
    }
}
