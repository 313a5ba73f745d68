/*
 * Reads identifiers from a remote service over the IRemoteInfo binder interface, targeting the
 * component built in createIntent. Once a binder arrives, onServiceConnected wraps it and reports
 * this provider to the listener. Each of the three getters then sends the app's package name to a
 * different remote method. Every failure, whether not yet connected or a thrown remote call,
 * yields null without any report, and the provider counts as enabled only when the token lookup
 * returns a non-empty string.
 */
package cn.zenbedex.android.deviceid.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.zenbedex.android.bind.connection.ReportListener;
import cn.zenbedex.android.bind.connection.ServiceBinder;

import unnamed.IRemoteInfo;

public final class ComponentIdProvider extends ServiceBinder {

    /**
     * Uses the same scheme as the other decoders here, but with 95 XOR pwd as the key byte and 31
     * XORed into the first byte, so pwd 25 gives a key of 70.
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
            byte b = (byte) (95 ^ pwd);
            // 首字节与固定值异或，其后每字节与前一字节及密钥异或
            result[0] ^= 31;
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

    private Context appContext;

    public ComponentIdProvider(Context context, ReportListener reportListener) {
        super(context, reportListener);
        // Kept so the getters can read the package name; it is set only here.
        appContext = context;
    }

    private IRemoteInfo remoteInfo;

    @Override
    public final void onServiceConnected(IBinder service) {
        // Stored before the listener is notified, so getters called from that callback already see
        // the connection.
        remoteInfo = IRemoteInfo.Stub.asInterface(service);
        listener.onReport(this);
    }

    @Nullable
    @Override
    public final String getToken() {
        if (remoteInfo != null && appContext != null) {
            try {
                return remoteInfo.getSecondValue(appContext.getPackageName());
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }

    @Nullable
    @Override
    public final String getSessionId() {
        if (remoteInfo != null && appContext != null) {
            try {
                return remoteInfo.getThirdValue(appContext.getPackageName());
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public final boolean isEnabled() {
        // Makes a live remote call on every check, so a connected service that returns null or an
        // empty token still counts as disabled.
        return !TextUtils.isEmpty(getToken());
    }

    @Override
    public final Intent createIntent() {
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(decode("7c202e6f61202c2f303d2966662d3f33262a20213b2a292c33312a", 115),
                decode("7c4a44050b4a46455a57430c0c4755594c404a4b51404346595b401c2c6755594c406a6b71705142594c40", 25));
        // The intent targets that exact package and class pair rather than resolving an action.
        intent.setComponent(componentName);
        return intent;
    }

    @Override
    public final String getAppName() {
        return decode("5c123e3d222f3b", 97);
    }

    @Nullable
    @Override
    public final String getExtra() {
        if (remoteInfo != null && appContext != null) {
            try {
                return remoteInfo.getFourthValue(appContext.getPackageName());
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }
}
