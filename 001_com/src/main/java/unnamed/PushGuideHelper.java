/*
 * Acts on a push-guide type code. "2" reports whether notifications are enabled as "1" or "0", "1"
 * shows a dialog asking the user to turn notifications on, "0" shows a tips dialog, and any other
 * code does nothing and returns null. Dialogs appear only through a BaseProjectActivity's dialog
 * helper; any other context is ignored. One shared instance lives in Holder.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.dalsavel.mobad.util.KMADToast;
import com.torlebex.qmuser.ui.dialog.PushOpenDialog;
import com.torlebex.qmuser.view.dialog.PushSetTipsDialog;

/**
 * <p>
 * 推送引导链接跳转处理事件
 * 0.弹窗引导在应用内弹窗
 * 1.弹窗引导至系统通知设置
 * 2.查看开启状态
 */

public class PushGuideHelper {

    public static final String SET_TYPE_DIALOG = "1";
    public static final String SET_TYPE_OPEN = "2";
    public static final String SET_TYPE_NONE = "0";
    public final String openStatus;
    public final String closeStatus;

    public PushGuideHelper() {
        openStatus = "1";
        closeStatus = "0";
    }

    public static class Holder {
        public static final PushGuideHelper INSTANCE = new PushGuideHelper();

        public static PushGuideHelper getInstance() {
            return INSTANCE;
        }
    }

    public static PushGuideHelper getInstance() {
        return PushGuideHelper.Holder.getInstance();
    }

    /**
     * type must be non-null, since a switch over a null String throws NullPointerException.
     */
    public String handleType(Context context, @NonNull String type) {
        switch (type) {
            case SET_TYPE_OPEN:
                return getPushStatus(context);
            case SET_TYPE_DIALOG:
                showOpenDialog(context);
                return null;
            case SET_TYPE_NONE:
                showSetTipsDialog(context);
                return null;
            default:
                return null;
        }
    }

    public final void showSetTipsDialog(Context context) {
        if (!(context instanceof BaseProjectActivity)) {
            return;
        }
        KMDialogHelper dialogHelper = ((BaseProjectActivity) context).getDialogHelper();
        dialogHelper.addAndShowDialog(PushSetTipsDialog.class);
    }

    public final void showOpenDialog(Context context) {
        if (!(context instanceof BaseProjectActivity)) {
            return;
        }
        KMDialogHelper dialogHelper = ((BaseProjectActivity) context).getDialogHelper();
        dialogHelper.addAndShowDialog(PushOpenDialog.class);
        // The dialog instance is fetched after it is shown so its buttons can be wired; if the
        // helper returns none, no listener is attached.
        PushOpenDialog pushOpenDialog = (PushOpenDialog) dialogHelper.getDialog(PushOpenDialog.class);
        if (pushOpenDialog == null) {
            return;
        }
        pushOpenDialog.setOnClickListener(new AbstractNormalDialog.OnClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Left button: shows a short toast with the open-failed text, then dismisses the
                // dialog.
                KMADToast.setToastStrShort(v.getContext(), v.getContext().getString(R.string.push_permission_open_fail));
                dialogHelper.dismissDialogByType(PushOpenDialog.class);
            }

            @Override
            public void onRightClick(View v) {
                // Right button: dismisses the dialog first, then sends the user to the system
                // notification settings through NetworkUtil.
                dialogHelper.dismissDialogByType(PushOpenDialog.class);
                NetworkUtil.openNotificationSettings(context);
            }
        });
    }

    public final String getPushStatus(Context context) {
        return NetworkUtil.isNotificationEnabled(context) ? "1" : "0";
    }
}
