/*
 * Reports whether a device flag read from a content provider is set, rather than supplying
 * identifiers: token, session id and extra are always null. bind does no binding and notifies the
 * listener at once. isEnabled first gets a Context by reflectively invoking a no-argument static
 * method on a class named by a decoded string. If that fails or yields null it returns false;
 * otherwise it queries the provider and compares one column of the first row with a decoded value.
 */
package cn.zenbedex.android.deviceid.oaid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Nullable;

import cn.zenbedex.android.bind.connection.BaseReporter;
import cn.zenbedex.android.bind.connection.ReportListener;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ContentProviderProbe extends BaseReporter {

    // 解码结果未被使用
    static {
        // Each call runs once when the class loads, and a failing decode only prints a stack
        // trace, so class loading still completes.
        decode("105f5752", 82);
        decode("144d58494b4751", 93);
        decode("073822363f", 34);
        decode("1e373134", 52);
        decode("120f0802", 14);
        decode("022526233c3e253222", 46);
        decode("1229243f342e3f6b302569292766662d29362a7e6d2f30312d6e643a302e222832322a61", 40);
        decode("075e4144", 68);
    }

    /**
     * Uses the same scheme with key byte 13 XOR pwd and 113 XORed into the first byte, so pwd 82
     * gives a key of 95.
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
            byte b = (byte) (13 ^ pwd);
            // 首字节与固定值异或，其后每字节与前一字节及密钥异或
            result[0] ^= 113;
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

    public ContentProviderProbe(Context context, ReportListener reportListener) {
        super(context, reportListener);
    }

    @Override
    public final void bind(ScheduledThreadPoolExecutor executors) {
        listener.onReport(this);
    }

    @Nullable
    @Override
    public final String getToken() {
        return null;
    }

    @Nullable
    @Override
    public final String getSessionId() {
        return null;
    }

    @Override
    public final boolean isEnabled() {
        // The constructor's Context is not used here, and a null result from the reflective call
        // is treated like a failure.
        Context context = null;
        try {
            // 通过反射调用静态方法获取 Context
            Method method = Class.forName(decode("101b1e020912195e5b05144a7b3603090b0b091939280e031011", 25)).getMethod(decode("125b4a4d5a4657787c4d5148474f58504b4c", 64));
            method.setAccessible(true);
            // A null receiver works only because the target method is static.
            context = (Context) method.invoke(null);
        } catch (Throwable ignored) {
        }
        if (context == null) {
            return false;
        }
        return queryFlag(context);
    }

    @Nullable
    @Override
    public final String getExtra() {
        return null;
    }

    @Override
    public final String getAppName() {
        return decode("3c14100f13", 17);
    }

    private static boolean queryFlag(Context context) {
        final Uri uri = Uri.parse(decode("122b263d362c3d6932276b2b2564642f2b34287c6f2d32332f6c6638322c202a30302863", 42));
        // Projection is null, so all columns come back, and the selection is null, so the provider
        // decides how to use the single selection argument.
        Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{decode("021e1d1807051e0919", 21)}, null);
        // An empty cursor is closed in the else branch; a null cursor needs no closing.
        if (cursor != null && cursor.moveToFirst()) {
            try {
                // Any exception while reading the column is swallowed, and finally still closes
                // the cursor before false is returned.
                String value = cursor.getString(cursor.getColumnIndex(decode("073a20343d", 32)));
                // Only an exact string match counts as enabled, and a null value gives false.
                return decode("41", 8).equals(value);
            } catch (Throwable th) {
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return false;
    }

}
