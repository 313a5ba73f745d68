/*
 * Hides, shows and checks the soft keyboard for a given view through the system
 * InputMethodManager. The manager is looked up lazily from the first non-null view or context
 * passed in and kept in a static field that every method then reuses. Hide and show calls catch
 * any Throwable thrown inside their try blocks, so a failure leaves the keyboard as it was. The
 * show methods wait 200 ms, then focus the view and ask for the keyboard.
 */
package com.torlebex.qmutil.keyboard;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Keep;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Description：软键盘工具类
 */
@Keep
public class InputKeyboardUtils {

    //输入法管理器
    private static InputMethodManager inputMethodManager;

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        try {
            // Only the first successful lookup is stored; later calls reuse that manager even when
            // they are given a view from another context.
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            // HIDE_NOT_ALWAYS hides the keyboard unless it was opened with SHOW_FORCED, so a
            // keyboard raised by showKeyboardForced stays up after this call.
            if (inputMethodManager != null) {
                /*
                 * 隐藏软键盘。
                 */
                inputMethodManager.hideSoftInputFromWindow(
                        view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Throwable ignored) {
        }
    }


    /**
     * 判断自定义键盘是否显示
     *
     * @return true :显示,false : 未显示
     */
    public static boolean isCustomKeyboardDisplay(Context context, View view) {
        if (context == null || view == null) {
            return false;
        }
        // The manager is cached here for the other methods; the visibility check below does not
        // use it.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // The answer comes from the window's insets, so asking leaves the keyboard as it is.
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
        // Root insets are null while the view is not attached to a window, which also yields
        // false.
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
    }


    /**
     * 显示键盘
     */
    public static void showKeyboard(final View view) {
        if (view == null) {
            return;
        }
        try {
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (inputMethodManager != null) {
                // The focus request and showSoftInput run 200 ms later on the view's UI thread;
                // the surrounding try only covers scheduling, so an exception inside run is not
                // caught here.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Focus comes first because showSoftInput acts on the view that currently
                        // has input focus.
                        view.requestFocus();
                        /*
                         * 显示软键盘（不带标志位）。
                         */
                        inputMethodManager.showSoftInput(view, 0);
                    }
                }, 200);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 强制显示键盘
     */
    public static void showKeyboardForced(final View view) {
        if (view == null) {
            return;
        }
        try {
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (inputMethodManager != null) {
                // Same delayed focus-then-show sequence as showKeyboard, differing only in passing
                // SHOW_FORCED.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.requestFocus();
                        /*
                         * 强制显示软键盘。
                         * InputMethodManager.SHOW_FORCED：强制显示软键盘的标志位
                         */
                        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                    }
                }, 200);
            }
        } catch (Throwable ignored) {
        }
    }
}
