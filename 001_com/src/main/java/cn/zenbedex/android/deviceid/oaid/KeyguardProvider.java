/*
 * Reads an identifier and an enabled flag from the system KeyguardManager by calling two
 * no-argument methods reflectively, both named by decoded strings. The manager is looked up once
 * in the constructor, and bind only reports this provider to the listener. A missing manager,
 * missing method, failing call or null return gives null from getToken and false from isEnabled,
 * and session id and extra are always null.
 */
package cn.zenbedex.android.deviceid.oaid;

import android.app.KeyguardManager;
import android.content.Context;

import androidx.annotation.Nullable;

import cn.zenbedex.android.bind.connection.BaseReporter;
import cn.zenbedex.android.bind.connection.ReportListener;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class KeyguardProvider extends BaseReporter {

    private final KeyguardManager keyguardManager;

    public KeyguardProvider(Context context, ReportListener reportListener) {
        super(context, reportListener);
        // getSystemService may return null, which both getters check before any reflection.
        keyguardManager = (android.app.KeyguardManager) context.getSystemService(decode("0fd7cb19c8c31098", 124));
    }

    /**
     * Uses the same scheme with key byte 18 XOR pwd and 100 XORed into the first byte, so pwd 58
     * gives a key of 40.
     */
    private static String decode(String encodeCode, int pwd) {
        try {
            int len = encodeCode.length() / 2;
            byte[] result = new byte[len];
            char[] chars = encodeCode.toCharArray();
            for (int i = 0; i < len; i++) {
                // 移位
                result[i] = (byte) ("0123456789abcdef".indexOf(chars[i * 2]) << 4 | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }
            byte b = (byte) (18 ^ pwd);
            // 首字节与固定值异或，其后每字节与前一字节及密钥异或
            result[0] ^= 100;
            byte preByte = result[0];
            for (int i = 1; i < result.length; i++) {
                result[i] = (byte) (preByte ^ result[i] ^ b);
                preByte = result[i];
            }
            return new String(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void bind(ScheduledThreadPoolExecutor executors) {
        listener.onReport(this);
    }

    @Nullable
    @Override
    public final String getToken() {
        if (keyguardManager == null) {
            return null;
        }
        try {
            // getDeclaredMethod looks only at the runtime class itself, not its superclasses, so
            // an inherited method is not found and the catch returns null.
            Method method = keyguardManager.getClass().getDeclaredMethod(decode("0b253e3d202f09062025", 58));
            Object returnValue = method.invoke(keyguardManager);
            if (returnValue == null) {
                return null;
            }
            // Whatever object the method returns is turned into text with toString.
            return returnValue.toString();
        } catch (Throwable e) {
            return null;
        }
    }

    @Nullable
    @Override
    public final String getSessionId() {
        return null;
    }

    @Override
    public final boolean isEnabled() {
        if (keyguardManager == null) {
            return false;
        }
        try {
            Method method = keyguardManager.getClass().getDeclaredMethod(decode("0d300a0c2f2a35372c3b2b", 56));
            Object returnValue = method.invoke(keyguardManager);
            if (returnValue == null) {
                return false;
            }
            // The cast expects a Boolean result; any other type throws ClassCastException, which
            // the catch turns into false.
            return (Boolean) returnValue;
        } catch (Throwable e) {
            return false;
        }
    }

    @Nullable
    @Override
    public final String getExtra() {
        return null;
    }

    @Override
    public final String getAppName() {
        return decode("275d716d6775", 99);
    }

}
