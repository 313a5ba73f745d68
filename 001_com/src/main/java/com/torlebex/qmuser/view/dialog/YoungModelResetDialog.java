/*
 * Builds a dialog from the km_ui_dialog_normal_view2 layout, which holds two content text views, a
 * fixed title and a single bottom button. createDialogView inflates the layout, hands it to
 * bindView and looks up the second content view. initData then fills both paragraphs and reaches
 * the first content view through the inherited mTVContent. getContent returns an empty string
 * because the body text is written straight into the views instead.
 */
package com.torlebex.qmuser.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmres.dialog.AbstractNormalDialog;

import unnamed.R;

public class YoungModelResetDialog extends AbstractNormalDialog {

    private TextView mTVContent2;

    @Override
    public View createDialogView(Activity activity) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout is inflated with a null parent, so Android does not apply the root element's
        // layout_* attributes here.
        mDialogView = layoutInflater.inflate(R.layout.km_ui_dialog_normal_view2, null);

        bindView(mDialogView);

        // This lookup must come before initData, which writes to mTVContent2 and would otherwise
        // hit a null field.
        mTVContent2 = mDialogView.findViewById(R.id.common_ui_dialog_content_tv2);

        return mDialogView;
    }

    @Override
    public void initData() {
        super.initData();

        // Both paragraphs get the same added line spacing of dp_3, converted to whole pixels, with
        // a multiplier of 1.0, so only the extra gap changes.
        mTVContent.setLineSpacing(mContext.getResources().getDimensionPixelSize(R.dimen.dp_3), 1.0f);
        // The first paragraph says the reset appeal was approved and that the button turns the
        // mode off. The second says a new password can be set the next time the mode is turned on.
        mTVContent.setText("您的青少年模式密码重置申诉已通过。点击“关闭青少年模式”按钮会为您直接关闭青少年模式。");
        mTVContent2.setLineSpacing(mContext.getResources().getDimensionPixelSize(R.dimen.dp_3), 1.0f);
        mTVContent2.setText("您下次开启青少年模式时，可以重新设置您的密码。");
        mTVLeft.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public View setAnimatedView(View dialogView) {
        // The view returned here must exist in the inflated layout, because findViewById returns
        // null when the id is absent.
        return dialogView.findViewById(R.id.qmres_dialog_limit_layout);
    }

    public YoungModelResetDialog(Activity context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return "密码重置申诉已通过";
    }

    @Override
    public String getContent() {
        // This is empty because initData sets the body text directly on both content views.
        return "";
    }

    /**
     * 按钮说明
     */
    @Override
    public String[] getBottomBtnNames() {
        // The array has one element, so only one button name is supplied. Its label is read from
        // resources through mContext each time this is called.
        return new String[]{mContext.getResources().getString(R.string.young_model_close)};
    }
}
