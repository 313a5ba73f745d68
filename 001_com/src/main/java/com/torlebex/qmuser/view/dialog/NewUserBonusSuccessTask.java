package com.torlebex.qmuser.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import unnamed.R;

/**
 * The notice that a new user's login bonus has been credited: shown at once on the activity that
 * asked for it (once per install: UserManager2.shouldShowNewUserBonus).
 */
public class NewUserBonusSuccessTask {

    public static void addToPop(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.user_new_user_bonus_title)
                .setMessage(R.string.user_new_user_bonus_content)
                .setPositiveButton(R.string.user_new_user_bonus_button, null)
                .show();
    }
}
