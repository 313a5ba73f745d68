/*
 * Tip dialog that inflates the continue-read tips layout, hides its image and fills the content
 * with the push-closed tip string. Only the ok button dismisses it. The shade is made clickable so
 * it takes taps without closing the dialog.
 */
package com.torlebex.qmuser.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlebex.qmres.dialog.AbstractCustomDialog;

import unnamed.R;

public class PushSetTipsDialog extends AbstractCustomDialog {

    public View mDialogView;
    public View mViewShade;
    public LinearLayout mDialogLayout;
    public TextView mTvContent;
    public ImageView mIvImg;


    public PushSetTipsDialog(Activity context) {
        super(context);
    }

    @Override
    public View createDialogView(Activity context) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDialogView = mInflater.inflate(R.layout.continue_read_tips_dialog, null);

        findView(mDialogView);
        // findView must run first, since mViewShade is assigned there.
        mViewShade.setClickable(true);

        initData(context);
        return mDialogView;
    }

    private void findView(View view) {
        mViewShade = view.findViewById(R.id.view_dialog_shade);
        mDialogLayout = view.findViewById(R.id.ll_dialog);
        mTvContent = view.findViewById(R.id.tv_content);
        mIvImg = view.findViewById(R.id.iv_img);
        view.findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    /**
     * The image stays hidden, so only the text from setting_push_close_tips is shown.
     */
    private void initData(Activity context) {
        mIvImg.setVisibility(View.GONE);
        mTvContent.setText(context.getResources().getString(R.string.setting_push_close_tips));
    }

    @Override
    public View setAnimatedView(View rootView) {
        // Returns the inner view with this id, searched within the inflated root.
        return rootView.findViewById(R.id.qmres_dialog_limit_layout);
    }
}
