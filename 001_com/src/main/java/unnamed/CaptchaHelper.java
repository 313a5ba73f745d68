package unnamed;

import android.app.Activity;

import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmuser.shumei.SMCaptchaDialog;

/**
 * Shows the captcha dialog on a page and hands it the listener of its result.
 */
public class CaptchaHelper {

    public static void showCaptcha(Activity activity, SMCaptchaDialog.SmCaptchaWebViewListener listener) {
        if (!(activity instanceof BaseProjectActivity)) {
            listener.onError();
            return;
        }
        BaseProjectActivity page = (BaseProjectActivity) activity;
        page.getDialogHelper().addAndShowDialog(SMCaptchaDialog.class);
        SMCaptchaDialog dialog = (SMCaptchaDialog) page.getDialogHelper().getDialog(SMCaptchaDialog.class);
        if (dialog == null) {
            listener.onError();
            return;
        }
        dialog.setListener(listener);
    }
}
