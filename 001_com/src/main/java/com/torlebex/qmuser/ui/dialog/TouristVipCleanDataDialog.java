/*
 * Confirmation for clearing tourist VIP data, with a title from resources and no body text. It
 * reverses the usual button styling: confirm sits on the left in the primary color, and cancel
 * sits on the right in the secondary style.
 */
package com.torlebex.qmuser.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.torlebex.qmres.R;
import com.torlebex.qmres.dialog.AbstractNormalDialog;


public class TouristVipCleanDataDialog extends AbstractNormalDialog {

    public TouristVipCleanDataDialog(Activity context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.setting_tourist_vip_clean_confirm_title);
    }

    @Override
    public String getContent() {
        // No body text, so the content view is only centered in bindView, if it exists.
        return null;
    }

    @Override
    public String[] getBottomBtnNames() {
        return new String[]{mContext.getString(R.string.setting_tourist_vip_clean_confirm),
                mContext.getString(R.string.cancel)};
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        // Guards against the base class leaving the content view unset.
        if (mTVContent != null) {
            mTVContent.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void setBottomBtnName(String[] strings) {
        // An empty array leaves both buttons untouched.
        if (strings.length <= 0) {
            return;
        }

        // strings[0] is the confirm label from getBottomBtnNames, drawn in the primary color with
        // the bottom-shape background.
        mTVLeft.setText(strings[0]);
        mTVLeft.setTextColor(mContext.getResources().getColor(R.color.km_ui_app_color_primary));
        mTVLeft.setBackground(mContext.getResources().getDrawable(R.drawable.km_ui_dialog_shape_bottom_selector));

        // strings[1] is the cancel label, drawn with the left-button color and the left-bottom
        // shape.
        mTVRight.setText(strings[1]);
        mTVRight.setTextColor(mContext.getResources().getColor(R.color.km_ui_dialog_text_color_btn_left));
        mTVRight.setBackground(mContext.getResources().getDrawable(R.drawable.km_ui_dialog_shape_left_bottom_selector));
    }
}
