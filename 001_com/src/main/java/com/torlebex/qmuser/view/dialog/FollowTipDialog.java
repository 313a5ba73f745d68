/*
 * Shows one of three follow-related prompts on the shared normal-dialog layout, chosen by the
 * ShowType value given to setShowType. createDialogView inflates the views and wires the buttons
 * once. showDialog calls updateView after the parent shows the dialog, so setShowType and
 * setPopupInfo must be called before showDialog for their values to appear. The left button only
 * dismisses; the right button dismisses and then calls the OnFollowTipDialogClickListener method
 * that matches the current type.
 */
package com.torlebex.qmuser.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmbook.detail.model.response.PopupInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.R;

public class FollowTipDialog extends AbstractCustomDialog {

    /**
     * Source-retained IntDef that limits setShowType arguments to these three constants when lint
     * checks the code.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            ShowType.FOLLOW_CANCEL, ShowType.FOLLOW_SUCCESS, ShowType.FOLLOW_LOGIN})
    public @interface ShowType {
        /**
         * 取消关注
         */
        int FOLLOW_CANCEL = 1;
        /**
         * 关注成功
         */
        int FOLLOW_SUCCESS = 2;
        /**
         * 需要登录
         */
        int FOLLOW_LOGIN = 3;
    }

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvLeft;
    private TextView tvRight;
    private View verticalLine;
    private Drawable tvRightBackground;
    private OnFollowTipDialogClickListener listener;
    /**
     * Starts at 0, which matches no ShowType, so showing the dialog before setShowType leaves the
     * views untouched by updateView and makes the right button fire no callback.
     */
    private int showType;
    /**
     * Defaults for the login prompt, replaced by setPopupInfo.
     */
    private String popupTitle = "登陆后可关注更多用户", popupDetail = "游客状态下最多只能关注10个用户，登陆后可关注更多用户^_^";

    public FollowTipDialog(Activity activity) {
        super(activity);
    }


    @Override
    public View createDialogView(Activity activity) {
        mDialogView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.km_ui_dialog_normal_view, null);
        tvTitle = mDialogView.findViewById(R.id.common_ui_dialog_title_tv);
        tvContent = mDialogView.findViewById(R.id.common_ui_dialog_content_tv);
        tvContent.setGravity(Gravity.CENTER_HORIZONTAL);
        tvLeft = mDialogView.findViewById(R.id.common_ui_dialog_btn_tv_left);
        tvRight = mDialogView.findViewById(R.id.common_ui_dialog_btn_tv_right);
        verticalLine = mDialogView.findViewById(R.id.common_ui_dialog_vertical_line);
        // The right button's original background is saved so the cancel and login cases can
        // restore it after the success case swaps in its own selector.
        tvRightBackground = tvRight.getBackground();
        RelativeLayout rlParent = mDialogView.findViewById(R.id.qmres_rl_parent);
        // An empty listener makes the parent layout clickable, so taps on it are consumed there.
        rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then dispatches, so the callback runs after the dismiss
                // call; with no listener the button only dismisses.
                dismissDialog();
                if (listener == null) {
                    return;
                }
                if (ShowType.FOLLOW_LOGIN == showType) {
                    listener.onLoginClick();
                } else if (ShowType.FOLLOW_CANCEL == showType) {
                    listener.onUnFollowClick();
                } else if (ShowType.FOLLOW_SUCCESS == showType) {
                    listener.onFollowSuccess();
                }
            }
        });
        return mDialogView;
    }

    private void updateView() {
        // Each case sets every view it varies because one instance may be shown with different
        // types in turn; for example, success hides the left button and the line, and a later
        // cancel must make them visible again.
        switch (showType) {
            case ShowType.FOLLOW_CANCEL:
                tvTitle.setText("确定不再关注该用户?");
                tvContent.setVisibility(View.GONE);
                tvLeft.setVisibility(View.VISIBLE);
                verticalLine.setVisibility(View.VISIBLE);
                tvRight.setBackground(tvRightBackground);
                tvLeft.setText("取消");
                tvRight.setText("不再关注");
                tvRight.setTextColor(ContextCompat.getColor(mContext, R.color.km_ui_dialog_text_color_btn_left));
                tvRight.setTypeface(Typeface.DEFAULT);
                break;
            case ShowType.FOLLOW_LOGIN:
                // Uses whatever setPopupInfo stored in place of the defaults.
                tvTitle.setText(popupTitle);
                tvContent.setText(popupDetail);
                tvContent.setVisibility(View.VISIBLE);
                tvLeft.setVisibility(View.VISIBLE);
                verticalLine.setVisibility(View.VISIBLE);
                tvRight.setBackground(tvRightBackground);
                tvLeft.setText("取消");
                tvRight.setText("立即登录");
                tvRight.setTextColor(ContextCompat.getColor(mContext, R.color.km_ui_dialog_button_text_color_primary));
                tvRight.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case ShowType.FOLLOW_SUCCESS:
                tvTitle.setText("关注成功");
                tvContent.setText("已关注用户的动态可在“我的-书友圈-关注”页面 查看哟");
                tvContent.setVisibility(View.VISIBLE);
                tvLeft.setVisibility(View.GONE);
                verticalLine.setVisibility(View.GONE);
                tvRight.setText("知道了");
                tvRight.setTextColor(ContextCompat.getColor(mContext, R.color.km_ui_dialog_button_text_color_primary));
                tvRight.setBackground(ContextCompat.getDrawable(mContext, R.drawable.km_ui_dialog_shape_bottom_selector));
                tvRight.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            default:
        }
    }

    /**
     * 设置需要弹出的文案
     */
    public void setPopupInfo(@NonNull PopupInfo popupInfo) {
        // Both fields are overwritten directly, so a PopupInfo without a title or detail replaces
        // the default text rather than falling back to it.
        this.popupTitle = popupInfo.getPopup_title();
        this.popupDetail = popupInfo.getDetails();
    }

    @Override
    public void showDialog() {
        super.showDialog();
        updateView();
    }

    public interface OnFollowTipDialogClickListener {
        void onFollowSuccess();

        /**
         * 取消关注按钮点击监听
         */
        void onUnFollowClick();

        /**
         * 立即登录按钮点击监听
         */
        void onLoginClick();
    }

    public void setOnFollowTipDialogClickListener(OnFollowTipDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect at the next showDialog, since updateView runs only there.
     */
    public void setShowType(@ShowType int type) {
        this.showType = type;
    }
}
