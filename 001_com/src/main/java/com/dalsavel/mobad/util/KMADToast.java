/*
 * Shows short or long toasts with a custom text layout, from either a string or a string resource,
 * with the text width capped at 80% of the screen. Every public entry point goes through
 * initToastView or initNewToastView. Both inflate the view on the calling thread and post the text
 * setting and showing to the main looper. The first path keeps one shared Toast and updates it in
 * place, and cancel only affects that one. The second path cancels the previous toast and builds a
 * fresh one for each message.
 */
package com.dalsavel.mobad.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.StringRes;
import androidx.annotation.UiThread;

import com.dalsavel.mobad.R;
import com.torlebex.qmutil.devices.KMScreenUtil;

/**
 * <p>
 * 1.居中放大展示
 * 2.底部小toast展示
 * </p>
 */
@Keep
public class KMADToast {
    /**
     * Bound to the main looper, so the toast is shown on the UI thread even when the caller is on
     * another thread.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Computed once from the first context seen and then reused; it stays 0 until a toast is
     * requested.
     */
    private static int MAX_WIDTH = 0;
    /**
     * Shared instance reused by initToastView; each new message replaces the view on it.
     */
    private static Toast toast;
    /**
     * Replaced on every initNewToastView call, after the previous one is cancelled.
     */
    private static Toast newToast;

    @UiThread
    public static void setToastIntShort(final Context context, @StringRes int textId, int gravity) {
        initToastView(context, null, Toast.LENGTH_SHORT, textId, gravity);
    }

    @UiThread
    public static void setToastIntLong(final Context context, @StringRes int textId, int gravity) {
        initToastView(context, null, Toast.LENGTH_LONG, textId, gravity);
    }

    @UiThread
    public static void setToastStrShort(final Context context, String text, int gravity) {
        initToastView(context, text, Toast.LENGTH_SHORT, -1, gravity);
    }

    @UiThread
    public static void setToastStrLong(final Context context, String text, int gravity) {
        initToastView(context, text, Toast.LENGTH_LONG, -1, gravity);
    }

    @UiThread
    public static void setNewToastIntShort(final Context context, String text, int gravity) {
        initNewToastView(context, text, Toast.LENGTH_SHORT, -1, gravity);
    }

    @UiThread
    public static void setToastStrShort(final Context context, String text) {
        initToastView(context, text, Toast.LENGTH_SHORT, -1, Gravity.CENTER);
    }

    @UiThread
    public static void setToastStrShort(final Context context, String text, int gravity, int bottom) {
        initToastView(context, text, Toast.LENGTH_SHORT, -1, gravity, bottom);
    }

    @UiThread
    public static void setToastStrLong(final Context context, String text) {
        initToastView(context, text, Toast.LENGTH_LONG, -1, Gravity.CENTER);
    }

    /**
     * A bottom of 0 selects the default 76dp offset for bottom-gravity toasts.
     */
    private static void initToastView(final Context context, final String text, final int duration, @StringRes final int textId, final int gravity) {
        initToastView(context, text, duration, textId, gravity, 0);
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    @UiThread
    private static void initToastView(final Context context, final String text, final int duration, @StringRes final int textId, final int gravity, final int bottom) {
        // A textId of -1 marks the string-based call; with no text and no id there is nothing to
        // show.
        if (TextUtils.isEmpty(text) && textId == -1) {
            return;
        }

        if (context == null) {
            return;
        }
        if (MAX_WIDTH <= 0)
            MAX_WIDTH = (int) (KMScreenUtil.getScreenWidth(context) * 0.8f);

        final TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.km_ad_custom_center_toast, null);
        textView.setMaxWidth(MAX_WIDTH);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null text means the id path was used; the resource is resolved here on the
                // main thread.
                if (text == null) {
                    textView.setText(context.getString(textId));
                } else {
                    textView.setText(text);
                }

                if (toast == null)
                    toast = new Toast(context);
                // The y offset applies only when gravity equals Gravity.BOTTOM exactly; a combined
                // value such as BOTTOM|CENTER_HORIZONTAL gets 0. For example, a bottom of 40 with
                // Gravity.BOTTOM lifts the toast 40dp, while 0 or a negative value uses 76dp.
                if (bottom <= 0) {
                    toast.setGravity(gravity, 0, gravity == Gravity.BOTTOM ? KMScreenUtil.dpToPx(context, 76) : 0);
                } else {
                    toast.setGravity(gravity, 0, gravity == Gravity.BOTTOM ? KMScreenUtil.dpToPx(context, bottom) : 0);
                }
                toast.setDuration(duration);
                toast.setView(textView);
                toast.show();
            }
        });
    }

    @UiThread
    public static void setNewToastIntShort(final Context context, @StringRes int textId, int gravity) {
        initNewToastView(context, null, Toast.LENGTH_SHORT, textId, gravity);
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    @UiThread
    private static void initNewToastView(final Context context, final String text, final int duration, @StringRes final int textId, final int gravity) {
        if (TextUtils.isEmpty(text) && textId == -1) {
            return;
        }

        if (MAX_WIDTH <= 0)
            MAX_WIDTH = (int) (KMScreenUtil.getScreenWidth(context) * 0.8f);

        final TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.km_ad_custom_center_toast, null);
        textView.setMaxWidth(MAX_WIDTH);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (text == null) {
                    textView.setText(context.getString(textId));
                } else {
                    textView.setText(text);
                }

                // Cancelling first dismisses the previous message before the new one is shown.
                if (newToast != null) {
                    newToast.cancel();
                }
                newToast = new Toast(context);
                // Always uses the default 76dp bottom offset, because this path has no custom
                // bottom parameter.
                newToast.setGravity(gravity, 0, gravity == Gravity.BOTTOM ? KMScreenUtil.dpToPx(context, 76) : 0);
                newToast.setDuration(duration);
                newToast.setView(textView);
                newToast.show();
            }
        });
    }

    @UiThread
    public static void setToastIntShort(final Context context, @StringRes int textId) {
        initToastView(context, null, Toast.LENGTH_SHORT, textId, Gravity.CENTER);
    }

    @UiThread
    public static void setToastIntLong(final Context context, @StringRes int textId) {
        initToastView(context, null, Toast.LENGTH_LONG, textId, Gravity.CENTER);
    }

    /**
     * Only cancels the shared toast; a toast from the setNewToast methods is left showing.
     */
    @UiThread
    public static void cancel() {
        if (toast != null)
            toast.cancel();
    }

}
