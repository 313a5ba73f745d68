package com.torlebex.qmuser.shumei;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlebex.qmres.dialog.AbstractCustomDialog;

import unnamed.R;

/**
 * The slide captcha shown before a code is sent when the back end asks for it. The captcha itself
 * is the Shumei web service (closed, not rebuilt): this dialog says it cannot be shown and tells
 * the listener so (onError) when closed, so the page re-enables its button.
 */
public class SMCaptchaDialog extends AbstractCustomDialog<Object> {
    private SmCaptchaWebViewListener listener;

    public interface SmCaptchaWebViewListener {
        void onError();

        /**
         * @param rid the captcha's result id, sent with the code request
         */
        void onSuccess(CharSequence rid);
    }

    public SMCaptchaDialog(Activity context) {
        super(context);
    }

    public void setListener(SmCaptchaWebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public View createDialogView(Activity context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(context.getResources().getColor(R.color.standard_bg_ffffff));
        TextView message = new TextView(context);
        message.setText(R.string.login_captcha_unavailable);
        message.setPadding(48, 48, 48, 48);
        root.addView(message);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (listener != null) {
                    listener.onError();
                }
            }
        });
        return root;
    }
}
