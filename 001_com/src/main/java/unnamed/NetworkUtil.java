package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's runtime permissions and notification switch: checks, the request (answered through
 * PermissionCallbacks), the dialog that sends the user to the app's settings, and the
 * notification settings page.
 */
public class NetworkUtil {
    public static final int REQUEST_CODE = 0x7a01;
    private static final String FRAGMENT_TAG = "km_permission_request";

    public interface PermissionCallbacks {
        void onPermissionsGranted(List<String> perms);

        void onPermissionsDenied(List<String> perms);

        /**
         * Denied with "don't ask again": only the app's settings can grant them now.
         */
        void onPermissionsDontAskAgain(List<String> perms);
    }

    /**
     * What the dialog of showPermissionDialog says: its type, message, the button to the
     * settings, whether it can be cancelled and whether it has a cancel button.
     */
    public static class PermissionRationaleConfig {
        public final int type;
        public final String message;
        public final String positiveText;
        public final boolean cancelable;
        public final boolean showNegative;

        public PermissionRationaleConfig(int type, String message, String positiveText, boolean cancelable, boolean showNegative) {
            this.type = type;
            this.message = message;
            this.positiveText = positiveText;
            this.cancelable = cancelable;
            this.showNegative = showNegative;
        }
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions not granted yet; callbacks hears the answer (at once when all are
     * granted already).
     */
    public static void requestPermissions(PermissionCallbacks callbacks, Activity activity, String... perms) {
        if (hasPermissions(activity, perms)) {
            callbacks.onPermissionsGranted(Arrays.asList(perms));
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            callbacks.onPermissionsDenied(Arrays.asList(perms));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callbacks = callbacks;
        fragment.perms = perms;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(perms, REQUEST_CODE);
    }

    /**
     * Receives the answer of one request and takes itself away.
     */
    public static class RequestFragment extends Fragment {
        PermissionCallbacks callbacks;
        String[] perms;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            List<String> dontAsk = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else if (shouldShowRequestPermissionRationale(permissions[i])) {
                    denied.add(permissions[i]);
                } else {
                    dontAsk.add(permissions[i]);
                }
            }
            if (callbacks != null) {
                if (!granted.isEmpty()) {
                    callbacks.onPermissionsGranted(granted);
                }
                if (!denied.isEmpty()) {
                    callbacks.onPermissionsDenied(denied);
                }
                if (!dontAsk.isEmpty()) {
                    callbacks.onPermissionsDontAskAgain(dontAsk);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * The message that tells which permissions the app still needs.
     */
    public static String getPermissionTip(Context context, List<String> perms) {
        StringBuilder names = new StringBuilder();
        for (String perm : perms) {
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(perm.substring(perm.lastIndexOf('.') + 1));
        }
        return context.getString(R.string.permission_tip_message, names.toString());
    }

    public static void showPermissionDialog(final Activity activity, PermissionRationaleConfig config, int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(config.message)
                .setCancelable(config.cancelable)
                .setPositiveButton(config.positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings(null, activity);
                    }
                });
        if (config.showNegative) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        builder.show();
    }

    /**
     * Opens this app's page of the system settings (from the fragment when one is given).
     */
    public static void openAppSettings(Fragment fragment, Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openNotificationSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
