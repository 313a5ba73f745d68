/*
 * Connects to a remote identity service through the IIdentityService binder interface and reads
 * three identifiers from it. createIntent supplies the target component. Once a binder arrives,
 * onServiceConnected wraps it and reports this provider to the listener. The getters then query
 * the stored interface, passing this app's own package name for the session and extra values.
 * Before a connection they return null, and a remote call that throws adds a decoded message
 * through addReport and also returns null.
 */
package cn.zenbedex.android.deviceid.oaid;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import cn.zenbedex.android.bind.connection.ReportListener;
import cn.zenbedex.android.bind.connection.ServiceBinder;

import unnamed.IIdentityService;

public final class BinderPackageIdProvider extends ServiceBinder {

    public BinderPackageIdProvider(Context context, ReportListener reportListener) {
        super(context, reportListener);
    }

    /**
     * Turns a hex string into bytes two characters at a time, high nibble first, so "ab" becomes
     * 10<<4|11 = 171. The key byte is 93 XOR pwd, so pwd 40 gives 117. Because preByte holds the
     * already decoded byte, bytes must be processed in order from the start. Input under two
     * characters leaves result empty, so result[0] throws and the catch returns an empty string,
     * and an odd final character is ignored.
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
            byte b = (byte) (93 ^ pwd);
            // 首字节与固定值异或，其后每字节与前一字节及密钥异或
            result[0] ^= 59;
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

    private IIdentityService identityService;

    @Override
    public final void onServiceConnected(IBinder service) {
        // The interface is stored before the listener is told, so a listener that calls the
        // getters right away sees a connected provider.
        identityService = IIdentityService.Stub.asInterface(service);
        listener.onReport(this);
    }

    @Override
    public final boolean isEnabled() {
        // True once onServiceConnected has run; nothing in this class clears the field again.
        return identityService != null;
    }

    @Override
    public final Intent createIntent() {
        Intent intent = new Intent();
        // setClassName takes the package first and the class second, and both are decoded on every
        // call.
        intent.setClassName(decode("587977362867796b736e7c3c3a7a7f636873783f3f74666a7f737978626362716a7f73", 40),
                decode("58202e6f713e20322a3725656323263a312a2166662d3f33262a20213b3a3b2833262a67460d3f33262a00011b1a3b2833262a",
                        113));
        return intent;
    }

    @Override
    public final String getAppName() {
        return decode("682c3220382537", 99);
    }

    @Nullable
    @Override
    public final String getToken() {
        if (identityService != null) {
            try {
                return identityService.getAnonymousId();
            } catch (Throwable e) {
                // A failed remote call is recorded rather than thrown, and the method then falls
                // through to null.
                addReport(decode("7d18373a363e7b6b2470783d2e6b703137327b792b223d726c29283b203539", 98));
            }
        }
        return null;
    }

    @Nullable
    @Override
    public final String getSessionId() {
        if (identityService != null) {
            String packageName = context.getPackageName();
            try {
                return identityService.getTrackingId(packageName);
            } catch (Throwable e) {
                addReport(decode("7d557a777b733626693d3570632633727a7f3634666f703f216465766d7874", 47));
            }
        }
        return null;
    }

    @Nullable
    @Override
    public final String getExtra() {
        if (identityService != null) {
            String packageName = context.getPackageName();
            try {
                return identityService.getIdentifier(packageName);
            } catch (Throwable e) {
                addReport(decode("7d0b2429252d687837636b2e3d787a3b2421686a38312e617f3a3b2833262a", 113));
            }
        }
        return null;
    }
}
