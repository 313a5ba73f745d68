/*
 * A custom-layout confirmation for signing out. The confirm button calls the optional listener's
 * onExitClick and then dismisses; the cancel button records a tracking event and then dismisses.
 */
package com.torlebex.qmuser.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.torlebex.qmres.dialog.AbstractCustomDialog;

import unnamed.R;
import unnamed.ClickEventTracker;

/**
 * @Description 退出帐号对话框
 */
public class ExitAccountDialog extends AbstractCustomDialog {

    private OnDialogClickListener listener;

    public ExitAccountDialog(Activity context) {
        super(context);
    }

    @Override
    public View createDialogView(Activity context) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View mDialogView = inflater.inflate(R.layout.dialog_exit_account, null);
        // The empty listener makes the root view consume taps that miss the buttons, so they don't
        // reach views behind it.
        mDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mDialogView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm only dismisses the dialog.
                if (listener != null) {
                    listener.onExitClick();
                }

                dismissDialog();
            }
        });
        mDialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is tracked before dismissing; confirm records no event here.
                ClickEventTracker.trackEvent("settings_logout_cancel_click");
                dismissDialog();
            }
        });
        return mDialogView;
    }

    @Override
    public View setAnimatedView(View dialogView) {
        // Returns the inner limit layout rather than the root view.
        return dialogView.findViewById(R.id.qmres_dialog_limit_layout);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener){
        this.listener = listener;
    }

    public interface OnDialogClickListener{
        void onExitClick();
    }
}
