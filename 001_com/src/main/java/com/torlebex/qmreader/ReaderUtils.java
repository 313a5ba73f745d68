package com.torlebex.qmreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers of the reader: colours with alpha, tinting, backgrounds, number parsing, the date,
 * and the switch of the timed reading reward.
 */
public class ReaderUtils {
    private static final String TIMING_PREFS = "reader_timing_reward";

    /**
     * The colour at the given opacity (0..1), e.g. 0.5f and 0xFF222222 give 0x7F222222.
     */
    public static int withAlpha(float alpha, int color) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * The drawable tinted with the colour (a mutated copy); null stays null.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable tinted = drawable.mutate();
        tinted.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return tinted;
    }

    /**
     * Tints the view's background with the colour.
     */
    public static void tintBackground(View view, int color) {
        if (view != null && view.getBackground() != null) {
            view.setBackground(tintDrawable(view.getBackground(), color));
        }
    }

    /**
     * Sets the background resource; 0 removes the background.
     */
    public static void setViewBackground(View view, int drawableRes) {
        if (view != null) {
            view.setBackgroundResource(drawableRes);
        }
    }

    /**
     * A rounded outline of the given colour and width as the view's background.
     */
    public static void setBackgroundStroke(View view, int color, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT);
        drawable.setStroke(strokeWidth, color);
        drawable.setCornerRadius(view.getHeight() / 2f);
        view.setBackground(drawable);
    }

    /**
     * The number in the text; 0 when it is empty or no number.
     */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean floatEquals(float a, float b) {
        return Math.abs(a - b) < 0.0001f;
    }

    /**
     * True on a tablet (large screen layout).
     */
    public static boolean isPadDevice() {
        Context context = ReaderApplicationLike.getContext();
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * Remaining time of a trial as "HH:mm:ss".
     */
    public static String formatRemainTime(long remainMillis) {
        long seconds = Math.max(0, remainMillis / 1000);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static SharedPreferences timingPrefs() {
        return ReaderApplicationLike.getContext().getSharedPreferences(TIMING_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Stores the server's switch of the timed reading reward: for members, for guests (1 on), and
     * the number of retries.
     */
    public static void setTimingRewardSwitch(int memberSwitch, int guestSwitch, int retryNumber) {
        timingPrefs().edit()
                .putInt("member_switch", memberSwitch)
                .putInt("guest_switch", guestSwitch)
                .putInt("retry_number", retryNumber)
                .apply();
    }

    /**
     * True when the stored switch is on for the user as they are (logged in or guest).
     */
    public static boolean isTimingRewardOpen() {
        String key = BridgeManager.getAppUserBridge().isUserLogin() ? "member_switch" : "guest_switch";
        return timingPrefs().getInt(key, 0) == 1;
    }

    /**
     * The number of retries the server allows after a failed timed reward report.
     */
    public static int getTimingRewardRetryNumber() {
        return timingPrefs().getInt("retry_number", 0);
    }

    private static volatile boolean autoScrolling;
    private static volatile boolean listenMode;

    /**
     * True while the reading screen turns pages by itself (auto read), paused or not.
     */
    public static boolean isAutoScrolling() {
        return autoScrolling;
    }

    public static void setAutoScrolling(boolean scrolling) {
        autoScrolling = scrolling;
    }

    /**
     * True while the reading screen reads the book aloud.
     */
    public static boolean isListenMode() {
        return listenMode;
    }

    public static void setListenMode(boolean listening) {
        listenMode = listening;
    }
}
