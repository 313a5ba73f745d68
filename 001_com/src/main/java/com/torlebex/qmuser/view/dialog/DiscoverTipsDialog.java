/*
 * Shows a download reminder for a named app on the shared normal-dialog layout: createDialogView
 * inflates it and finds the title, content and two button views, and setData then restyles the
 * content and fills it with the name. Both buttons route to onClick, which calls the matching
 * OnBtnClickListener method when one is set and then dismisses.
 */
package com.torlebex.qmuser.view.dialog;

import android.app.Activity;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.AppContextHolder;
import unnamed.R;

public class DiscoverTipsDialog extends AbstractCustomDialog<String> implements View.OnClickListener {

    private OnBtnClickListener listener;

    public TextView mTvTitle;

    public TextView mTvContent;

    public View mLlBackground;

    public DiscoverTipsDialog(Activity activity) {
        super(activity);
    }

    private void findView(View view) {
        mLlBackground = view.findViewById(R.id.ll_dialog_normal_view_bg);
        mTvTitle = view.findViewById(R.id.common_ui_dialog_title_tv);
        mTvContent = view.findViewById(R.id.common_ui_dialog_content_tv);
        view.findViewById(R.id.common_ui_dialog_btn_tv_left).setOnClickListener(this);
        view.findViewById(R.id.common_ui_dialog_btn_tv_right).setOnClickListener(this);
    }

    /**
     * 设置点击回调接口
     *
     * @param listener listener
     */
    public void setOnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createDialogView(Activity activity) {
        mDialogView = activity.getLayoutInflater().inflate(R.layout.km_ui_dialog_normal_view, null);
        findView(mDialogView);
        // Makes the background clickable so taps on it are consumed there.
        mLlBackground.setClickable(true);
        return mDialogView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The left button maps to onDismiss and the right one to onContinue; the dialog closes in
        // both cases, even with no listener set.
        if (id == R.id.common_ui_dialog_btn_tv_left) {
            if (listener != null) {
                listener.onDismiss();
            }
            dismissDialog();

        } else if (id == R.id.common_ui_dialog_btn_tv_right) {
            if (listener != null) {
                listener.onContinue();
            }
            dismissDialog();

        }
    }

    @Override
    public void setData(String gameName) {
        // The parent receives the name as passed, possibly empty; the "APP" fallback only affects
        // the shown text, so setData(null) still formats the tip with "APP".
        super.setData(gameName);
        if (TextUtils.isEmpty(gameName)) {
            gameName = "APP";
        }
        // These calls need the views found by createDialogView; if it has not run, mTvTitle is
        // null and this line throws.
        mTvTitle.setVisibility(View.GONE);
        int defaultPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp_16);
        // Only the top padding changes, to 16dp; left, right and bottom keep their current values.
        mTvContent.setPadding(mTvContent.getPaddingLeft(), defaultPadding, mTvContent.getPaddingRight(), mTvContent.getPaddingBottom());
        mTvContent.setGravity(Gravity.CENTER);
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, KMScreenUtil.getDimensPx(AppContextHolder.getContext(), R.dimen.sp_16));
        TextPaint tp = mTvContent.getPaint();
        tp.setFakeBoldText(true);
        mTvContent.setTextColor(ContextCompat.getColor(mContext, R.color.standard_font_222));
        mTvContent.setText(String.format(mContext.getString(R.string.mine_discover_download_tips), gameName));
    }

    /**
     * Abstract with empty defaults, so a caller overrides only the callback it needs.
     */
    public abstract static class OnBtnClickListener {
        public void onContinue() {
        }

        public void onDismiss() {
        }

    }

}
