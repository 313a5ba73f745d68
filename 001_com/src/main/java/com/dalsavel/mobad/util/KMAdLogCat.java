package com.dalsavel.mobad.util;

import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import java.util.Arrays;

public class KMAdLogCat {

    private static long timeMillions = 0;
    private static final String TAG = "KMAd";
    /**
     * 是否开放调试
     */
    public static boolean isDebug = false;
    /**
     * 是否打印错误日志
     */
    public static boolean allowE = false;
    /**
     * When non-empty, this is put in front of each generated tag as "prefix:".
     */
    public static String customTagPrefix = "";// tag前缀
    private KMAdLogCat() {
        // Throwing here makes reflective instantiation fail as well; the class only holds static
        // methods.
        throw new UnsupportedOperationException("DVLogUtils can't instantiate me...");
    }

    private static String buildTAG() {
        final StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // Same fixed depth as getCallerStackTraceElement, valid only when reached through info().
        final StackTraceElement ste = elements[4];
        return "【" + ste.getFileName() + "】" + "【" + ste.getLineNumber() + "行】" + "【" + ste.getMethodName() + "()" + "】" + " ";
    }

    /**
     * Print the Debug message to the console.
     *
     * @param message information to display on the console.  This category must
     *                only be used while debugging.
     */
    @SuppressWarnings("JavadocReference")
    public static void d(Object message) {
        // The flag is checked first so a disabled call skips both the stack walk and the timer.
        if (!isDebug) {
            return;
        }

        Log.d(TAG, generateTag(getCallerStackTraceElement()) + message + " , 耗时：" + getTimeUse() + " ms " + Thread.currentThread().getName());

    }

    /**
     * Print the Debug message to the console.
     *
     * @param message information to display on the console.  This category should
     *                only be used in debug mode.
     * @param args    Args to format the output message.
     */
    public static void d(String message, Object... args) {
        if (!isDebug) {
            return;
        }
        String tag = generateTag(getCallerStackTraceElement());
        // Only a message containing '%' is formatted, so a literal '%' is read as a format
        // specifier.
        if (!TextUtils.isEmpty(message) && message.contains("%")) {
            tag += " " + String.format(message, args) + " , 耗时：" + getTimeUse() + " ms " + Thread.currentThread().getName();
            Log.d(TAG, tag);
        } else {
            // This branch reads args[0], so it expects at least one argument.
            Log.d(TAG, message + " " + tag + " " + args[0].toString() + " , 耗时：" + getTimeUse() + " ms " + Thread.currentThread().getName());
        }


    }

    public static void d(String message, String obj) {
        if (!isDebug) {
            return;
        }
        String tag = generateTag(getCallerStackTraceElement());
        Log.d(TAG, message + " " + tag + " " + obj + " , 耗时：" + getTimeUse() + " ms " + Thread.currentThread().getName());

    }

    /**
     * Print only the caller location and the elapsed time.
     */
    public static void d() {
        if (!isDebug) {
            return;
        }
        Log.d(TAG, generateTag(getCallerStackTraceElement()) + " , 耗时：" + getTimeUse() + " ms " + Thread.currentThread().getName());
    }

    public static void d1(Object message) {
        if (!isDebug) {
            return;
        }
        // Prints a five-frame trace instead of a single caller location.
        String tag = generateTag(getStackTraceElement());
        Log.d(TAG, tag + message + " , 耗时：" + getTimeUse() + " ms " + Thread.currentThread().getName());

    }

    public static void d1() {
        if (!isDebug) {
            return;
        }
        String tag = generateTag(getStackTraceElement());
        Log.d(TAG, tag + " , 耗时：" + getTimeUse() + " ms " + Thread.currentThread().getName());

    }

    /**
     * Print the Debug message to the console.
     *
     * @param message information to display on the console.  This category should
     *                only be used in debug mode.
     */
    public static void d(String message, Throwable t) {
        if (!isDebug) {
            return;
        }
        Log.d(TAG, generateTag(getCallerStackTraceElement()) + message, t);
    }

    /**
     * Print the Error message to the console.
     *
     * @param message information to display on the console.  This category should
     *                only be used in debug mode.
     * @param args    Args to format the output message.
     */
    public static void e(String message, Object... args) {
        if (!isDebug) {
            return;
        }
        String tag = generateTag(getCallerStackTraceElement());
        if (!TextUtils.isEmpty(message) && message.contains("%")) {
            tag += " " + String.format(message, args) + " , 耗时：" + getTimeUse() + " ms " + Thread.currentThread().getName();
            Log.e(TAG, tag);
        } else {
            Log.e(TAG, message + " " + tag + Arrays.toString(args) + " , 耗时：" + getTimeUse() + " ms " + Thread.currentThread().getName());
        }
    }

    public static void e(String message, String obj) {
        if (!isDebug) {
            return;
        }
        String tag = generateTag(getCallerStackTraceElement());
        Log.e(TAG, message + " " + tag + " " + obj + " , 耗时：" + getTimeUse() + " ms " + Thread.currentThread().getName());

    }

    public static void e(Object message) {
        // Gated on allowE, not isDebug, unlike the other e overloads. setIsDebug alone does not
        // enable it; init sets both flags.
        if (!allowE) {
            return;
        }

        Log.e(TAG, generateTag(getCallerStackTraceElement()) + message + " , 耗时：" + getTimeUse() + " ms " + Thread.currentThread().getName());
    }

    /**
     * Print the Error message to the console.
     *
     * @param objects information to display on the console.  This category should
     *                only be used in debug mode.
     */
    public static void e(Object... objects) {
        if (!isDebug) {
            return;
        }
        Log.e(TAG, generateTag(getCallerStackTraceElement()) + Arrays.toString(objects) + " , 耗时：" + getTimeUse() + " ms " + Thread.currentThread().getName());

    }

    /**
     * Print the Error message to the console.
     *
     * @param message information to display on the console.
     */
    public static void e(String message, Throwable t) {
        // Also gated on allowE rather than isDebug.
        if (!allowE) {
            return;
        }
        Log.e(TAG, generateTag(getCallerStackTraceElement()) + message, t);
    }

    /**
     * 根据调用堆栈生成Tag
     *
     * @param caller 在堆栈顶端的调用类
     * @return 调用类的类名：方法名
     */
    private static String generateTag(StackTraceElement caller) {
        String tag = "%s.%s(L:%d)";
        String callerClazzName = caller.getClassName();
        // Example: "com.dalsavel.mobad.util.FileUtils" becomes "FileUtils"; a name without dots stays
        // whole. With the prefix "ad" the tag reads "ad:FileUtils.mkDirs(L:142) ---> ".
        callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
        tag = String.format(tag, callerClazzName, caller.getMethodName(), caller.getLineNumber());
        tag = TextUtils.isEmpty(customTagPrefix) ? tag : customTagPrefix + ":" + tag;
        return tag + " ---> ";
    }

    private static String generateTag(StackTraceElement[] caller) {
        StringBuilder fullTag = new StringBuilder();
        // Lists frames 4 to 8, the caller of d1 and four frames above it, so the stack must hold
        // at least nine frames.
        for (int i = 4; i <= 8; i++) {
            String tag = "%s.%s(L:%d)";
            String callerClazzName = caller[i].getClassName();
            callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
            tag = String.format(tag, callerClazzName, caller[i].getMethodName(), caller[i].getLineNumber());
            tag = TextUtils.isEmpty(customTagPrefix) ? tag : customTagPrefix + ":" + tag;
            fullTag.append("   " + tag + " \n ");

        }
        return " ----------> \n " + fullTag.toString() + " ----------> ";
    }

    /**
     * Returns the ms since the previous call from any log method on any thread, then restarts the
     * count; the first call returns 0. Disabled log calls return before reaching this, so they do
     * not restart it.
     */
    public static long getTimeUse() {
        if (timeMillions == 0) {
            timeMillions = System.currentTimeMillis();
        }
        long time = System.currentTimeMillis() - timeMillions;
        timeMillions = System.currentTimeMillis();
        return time;
    }

    /**
     * 获取当前的堆栈
     */
    public static StackTraceElement[] getStackTraceElement() {
        return Thread.currentThread().getStackTrace();
    }

    /**
     * 获取当前的堆栈
     */
    public static StackTraceElement getCurrentStackTraceElement() {
        // One frame shallower than getCallerStackTraceElement: the method that calls this helper.
        return Thread.currentThread().getStackTrace()[3];
    }

    /**
     * 获取调用类的堆栈
     */
    public static StackTraceElement getCallerStackTraceElement() {
        // Fixed index 4 is meant to land on the code that called the public log method. This
        // helper must therefore be called directly from that method; an extra wrapper in between
        // shifts the reported location.
        return Thread.currentThread().getStackTrace()[4];
    }

    public static void i(String message, Object... args) {
        if (!isDebug) {
            return;
        }
        String tag = generateTag(getCallerStackTraceElement());
        if (!TextUtils.isEmpty(message) && message.contains("%")) {
            tag += " " + String.format(message, args) + " , 耗时：" + getTimeUse() + " ms " + Thread.currentThread().getName();
            Log.i(TAG, tag);
        } else {
            // Unlike the formatted branch, this line leaves out the elapsed time and thread name.
            Log.i(TAG, message + " " + tag + Arrays.toString(args));
        }


    }

    public static void i(String message) {
        if (!isDebug) {
            return;
        }
        Log.i(TAG, generateTag(getCallerStackTraceElement()) + message + " , 耗时：" + getTimeUse() + " ms " + Thread.currentThread().getName());
    }

    public static void i(String message, String obj) {
        if (!isDebug) {
            return;
        }
        String tag = generateTag(getCallerStackTraceElement());
        Log.i(TAG, message + " " + tag + " " + obj + " , 耗时：" + getTimeUse() + " ms " + Thread.currentThread().getName());

    }

    /**
     * 判断是不是Debug模式
     *
     * @return true为Debug模式，否则false
     */
    public static boolean isDebugModle() {
        return isDebug;
    }

    public static boolean isLogDebug() {
        return isDebug;
    }

    public static void info(String tag, String message) {
        if (isDebug) {
            // A null tag is replaced by the caller's file, line and method.
            if (tag == null) tag = buildTAG();
            if (message == null) message = "null";
            Log.i(tag, message);
        }
    }

    public static void info(String message) {
        if (isDebug) {
            String tag = buildTAG();
            if (message == null) {
                message = "null";
            }
            Log.i(tag, message);
        }
    }

    /**
     * 自定义Tag的前缀
     *
     * @param tag tag
     */
    public static void setCustomTagPrefix(String tag) {
        KMAdLogCat.customTagPrefix = tag;
    }

    /**
     * 重置是否打开debug开关
     *
     * @param isDebug 是否打开debug开关
     */
    public static void setIsDebug(boolean isDebug) {
        KMAdLogCat.isDebug = isDebug;
    }

    /**
     * Turns on both flags. A later setIsDebug(false) silences debug output but leaves allowE on.
     */
    public static void init() {
        KMAdLogCat.isDebug = true;
        KMAdLogCat.allowE = true;
    }

    /**
     * Warning messages with format args are not printed.
     */
    public static void w(String message, Object... args) {
    }

    public static void w(String message) {
        if (!isDebug) {
            return;
        }
        Log.w(TAG, generateTag(getCallerStackTraceElement()) + message + " , 耗时：" + getTimeUse() + " ms " + Thread.currentThread().getName());

    }

    public static void w(String msg, String obj) {
        if (!isDebug) {
            return;
        }
        Log.w(TAG, msg + " " + generateTag(getCallerStackTraceElement()) + " " + obj + " , 耗时：" + getTimeUse() + " ms " + Thread.currentThread().getName());
    }

    /**
     * Print the Verbose message to the console.
     *
     * @param message information to display on the console.  This category must
     *                only be used while debugging.
     * @param args    Args to format the output message.
     */
    public static void v(String message, Object... args) {
        if (!isDebug) {
            return;
        }
        Log.v(TAG, message + " " + generateTag(getCallerStackTraceElement()) + Arrays.toString(args));
    }

    public static void v(String message) {
        if (!isDebug) {
            return;
        }

        Log.v(TAG, generateTag(getCallerStackTraceElement()) + message + " , 耗时：" + getTimeUse() + " ms " + Thread.currentThread().getName());
    }

    public static void v(String message, String obj) {
        if (!isDebug) {
            return;
        }
        Log.v(TAG, message + " " + generateTag(getCallerStackTraceElement()) + " " + obj + " , 耗时：" + getTimeUse() + " ms " + Thread.currentThread().getName());
    }

    public static String touchEvent(MotionEvent ev) {
        String showText = "";
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                showText = "MotionEvent.ACTION_DOWN";
                break;
            case MotionEvent.ACTION_MOVE:
                showText = "MotionEvent.ACTION_MOVE";
                break;
            case MotionEvent.ACTION_UP:
                showText = "MotionEvent.ACTION_UP";
                break;
            case MotionEvent.ACTION_CANCEL:
                showText = "MotionEvent.ACTION_CANCEL";
                break;
        }
        // Any action not listed, such as pointer or outside events, yields an empty string.
        return showText;
    }
}
