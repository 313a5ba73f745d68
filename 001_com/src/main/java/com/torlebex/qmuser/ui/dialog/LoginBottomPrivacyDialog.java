/*
 * Shows agreement and privacy text at the bottom of the login page and reports the user's choice
 * through ClickListener. Disagree dismisses the dialog and then calls onDisAgree. Agree calls
 * onAgree without dismissing, so closing is up to the listener. Both buttons drop rapid repeat
 * taps through FastClickUtil.
 */
package com.torlebex.qmuser.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.span.CustomMovementMethod;
import com.torlebex.qmutil.TextUtil;

import unnamed.R;
import com.dalsavel.mobad.util.FastClickUtil;

/**
 * @Description 登录页底部协议隐私弹窗
 */
public class LoginBottomPrivacyDialog extends AbstractCustomDialog<CharSequence> {

    private ClickListener listener;
    private TextView protocolsTv;

    public LoginBottomPrivacyDialog(Activity context) {
        super(context);
    }

    @Override
    public View createDialogView(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login_bottom_privacy, null);
        protocolsTv = view.findViewById(R.id.tv_protocols);

        //防治点击蒙层关闭
        view.findViewById(R.id.view_dialog_bg).setClickable(true);

        //不同意
        view.findViewById(R.id.tv_dialog_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that FastClickUtil flags as a fast double click is dropped before
                // dismissing or notifying.
                if(FastClickUtil.isFastDoubleClick()){
                    return;
                }
                // Dismissing comes before onDisAgree, so the listener runs with the dialog already
                // closed.
                dismissDialog();
                if (listener != null) {
                    listener.onDisAgree();
                }
            }
        });

        view.findViewById(R.id.btn_dialog_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FastClickUtil.isFastDoubleClick()){
                    return;
                }
                // No dismissDialog here; the dialog stays up until the listener or another caller
                // closes it.
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });

        return view;
    }

    /**
     * Mirrors the disagree button but has no fast-click guard, and does nothing at all when no
     * listener is set.
     */
    public void onKeyDownBack() {
        if (listener != null) {
            dismissDialog();
            listener.onDisAgree();
        }
    }

    @Override
    public void setData(CharSequence cs) {
        super.setData(cs);
        // Only non-empty text replaces the current text and installs CustomMovementMethod; null or
        // empty input leaves both as they were.
        if (TextUtil.isNotEmpty(cs)) {
            protocolsTv.setText(cs);
            protocolsTv.setMovementMethod(CustomMovementMethod.getInstance());
        }
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public interface ClickListener {

        void onAgree();

        void onDisAgree();
    }
}
