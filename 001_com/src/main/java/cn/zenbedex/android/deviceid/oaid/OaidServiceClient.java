/*
 * Connects to a remote IOaidService through the explicit component built by createIntent. On
 * connection it stores the binder proxy and reports itself to the listener. getToken and
 * getSessionId pass this app's package name to the service, while getExtra and isEnabled call it
 * without arguments. Each returns null or false when there is no connection or the remote call
 * throws. The proxy is static, so every instance shares it and the latest connection replaces it
 * for all of them.
 */
package cn.zenbedex.android.deviceid.oaid;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import unnamed.IOaidService;

import cn.zenbedex.android.bind.connection.ReportListener;
import cn.zenbedex.android.bind.connection.ServiceBinder;
import cn.zenbedex.android.security.CoreUtils;

public final class OaidServiceClient extends ServiceBinder {

    /**
     * Each getter copies this into a local before checking it, so a reconnect from another
     * instance cannot turn it null between the check and the call.
     */
    private static IOaidService service;

    public OaidServiceClient(Context context, ReportListener listener) {
        super(context, listener);
    }

    @Override
    public final void onServiceConnected(IBinder iBinder) {
        service = IOaidService.Stub.asInterface(iBinder);
        listener.onReport(this);
    }

    @Override
    public final String getToken() {
        IOaidService mService = service;
        if (mService == null) return null;
        try {
            // Passes this app's package name from the inherited context. A RemoteException or any
            // other Throwable falls through to null.
            return mService.getOaid(context.getPackageName());
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public final String getExtra() {
        IOaidService mService = service;
        if (mService == null) return null;
        try {
            return mService.getVaid();
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public final boolean isEnabled() {
        IOaidService mService = service;
        if (mService == null) return false;
        try {
            // The service's own support flag decides here, unlike IntentIdClient, which tests
            // whether a value came back.
            return mService.isSupported();
        } catch (Throwable e) {
        }
        return false;
    }

    @Nullable
    @Override
    public final String getVersion() {
        return CoreUtils.queryHelper(decode("6d4915165d5f554d4d15164e520a0c4743554e5255", 113));
    }

    // Decodes a hex string whose bytes are chained with XOR.
    private static String decode(String encodeCode, int p) {
        try {
            int len = encodeCode.length() / 2;
            char[] arr = encodeCode.toCharArray();
            byte[] bArr = new byte[len];
            for (int i = 0; i < len; i++) {
                String hexStr = "0123456789abcdef";
                int cIndex = i << 1;
                int c1 = hexStr.indexOf(arr[cIndex]) << 4;
                int c2 = hexStr.indexOf(arr[cIndex + 1]);
                bArr[i] = (byte) (c1 | c2);

            }

            byte b = (byte) (p ^ 37 /* xorKey */);
            bArr[0] = (byte) (bArr[0] ^ 31);

            byte lastValue = bArr[0];
            for (int k = 1; k < len; k++) {
                lastValue = (byte) (lastValue ^ bArr[k] ^ b);
                bArr[k] = lastValue;
            }

            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final Intent createIntent() {
        try {
            // Sets an explicit package and class from two decoded strings. Any exception while
            // building the intent yields null instead of an intent.
            return new Intent().setClassName(
                    decode("7c121c5d4a110259541f0d01141812130908091a011418", 0x3b),
                    decode(
                            "7c282667702b38636e25373b2e222829333233203b2e226f4e05373b2e222829131233203b2e22", 0x1));
        } catch (Exception unused) {
            return null;
        }
    }

    @Override
    public final String getAppName() {
        return decode("531f1d170f0f", 0x33);
    }

    @Override
    public final String getSessionId() {
        IOaidService mService = service;
        if (mService == null) return null;
        try {
            // The session id is the alias the service returns for this package.
            return mService.getAlias(context.getPackageName());
        } catch (Throwable e) {
        }
        return null;
    }
}
