/*
 * Payment reminder with cancel and agree buttons and a body built by SpanTextBuilder from a
 * CloseAdInfoEntity. createDialogView inflates and binds its own tip layout, and initData styles
 * the content view and stores the gray text color. setData then fills the body and passes that
 * color to the builder. setData must therefore follow initData, or color is still 0.
 */
package com.torlebex.qmuser.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.torlebex.qmres.R;
import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmres.span.CustomMovementMethod;
import com.torlebex.qmuser.closead.model.entity.CloseAdInfoEntity;

import unnamed.SpanTextBuilder;

/**
 * Vip隐私弹框
 */
public class VipPrivacyDialog extends AbstractNormalDialog {

    /**
     * Resolved gray color int, which stays 0 until initData runs.
     */
    public int color;

    public VipPrivacyDialog(Activity context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return "支付提醒";
    }

    @Override
    public String getContent() {
        return "";
    }

    @Override
    public String[] getBottomBtnNames() {
        return new String[]{"取消", "同意"};
    }

    @Override
    public View createDialogView(Activity parent) {
        // Takes the inflater from the activity, so the layout is inflated with that activity's
        // theme.
        LayoutInflater inflater = (LayoutInflater) parent
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // mDialogView is assigned before bindView so the base class fields point at this layout.
        mDialogView = inflater.inflate(R.layout.km_ui_dialog_normal_view_tip, null);
        this.bindView(mDialogView);
        return mDialogView;
    }

    @Override
    public void initData() {
        color = ContextCompat.getColor(mContext, R.color.standard_font_666);

        mTVContent.setLineSpacing(0f, 1.2f);
        // Lets the clickable spans in the text set by setData respond to taps.
        mTVContent.setMovementMethod(CustomMovementMethod.getInstance());
        mTVContent.setGravity(Gravity.CENTER);
        mTVContent.setTextColor(color);
    }

    public void setData(CloseAdInfoEntity vipInfoEntity, boolean isSelectAutoPay) {
        // Passes the stored color, a fixed lead text and isSelectAutoPay to the builder, and
        // replaces any earlier body.
        mTVContent.setText(SpanTextBuilder.buildPrivacyContent(color, vipInfoEntity, "如需开通，请先同意《", isSelectAutoPay));
    }
}
