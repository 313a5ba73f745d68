/*
 * Binds to a remote service using the intent from createIntent, wraps the returned binder in
 * IIntentIdService and then reports itself to the listener. After that, getExtra, isEnabled and
 * getVersion read identifier data. Only getExtra uses the service: getToken and getSessionId
 * return null in every case. Before onServiceConnected has run, getExtra returns null and
 * isEnabled returns false. Every literal goes through decode, a hex and XOR routine that belongs
 * to this class.
 */
package cn.zenbedex.android.deviceid.oaid;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import unnamed.IIntentIdService;

import cn.zenbedex.android.bind.connection.ReportListener;
import cn.zenbedex.android.bind.connection.ServiceBinder;
import cn.zenbedex.android.security.CoreUtils;

public final class IntentIdClient extends ServiceBinder {

    /**
     * Null until onServiceConnected runs. getExtra copies it into a local so the null check and
     * the call see the same value.
     */
    private IIntentIdService service;

    // decoded at class load; the result is not kept
    static {
        decode("4d1900020d14", 0x58);
    }

    public IntentIdClient(Context context, ReportListener listener) {
        super(context, listener);
    }

    @Override
    public final void onServiceConnected(IBinder service) {
        // The proxy is stored before the listener is notified, so the listener's callbacks can
        // already read through it.
        this.service = IIntentIdService.Stub.asInterface(service);
        listener.onReport(this);
    }

    @Override
    public final String getToken() {
        return null;
    }

    @Override
    public final String getExtra() {
        // Any failure of the remote call, including a dead binder, is caught and gives null.
        try {
            IIntentIdService mService = service;
            if (mService != null) return mService.getVaid();
        } catch (Throwable th) { }
        return null;
    }

    // Decodes a hex string whose bytes are chained with XOR.
    private static String decode(String encodeCode, int p) {
        try {
            // Each pair of hex digits becomes one byte; for example, "a3" gives 10<<4 | 3 = 163.
            // An odd trailing digit is dropped, and an empty string throws at bArr[0] and comes
            // back as "".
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

            byte b = (byte) (p ^ 95 /* xorKey */);
            bArr[0] = (byte) (bArr[0] ^ 26);

            // Each later byte is XORed with the previous decoded byte and with b, so byte k
            // depends on every byte before it.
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
    public final boolean isEnabled() {
        // Enabled means the service returned a non-empty value, so this is false before connection
        // or after a failed call.
        return !TextUtils.isEmpty(getExtra());
    }

    @Nullable
    @Override
    public final String getVersion() {
        return CoreUtils.queryHelper(decode("682d717c272c35387a682327312a3631707b38282c", 0x6f));
    }

    @Override
    public final Intent createIntent() {
        Intent intent = new Intent(decode(
                "79757b3a22637274632438666c7273786a66737f" +
                        "3218666c727e746e75756f6e7d66737f", 0x26));

        intent.setPackage(decode("795759181d464f4d49571c1d444556", 0x4));

        return intent;
    }

    @Override
    public final String getAppName() {
        return decode("5230393b3f21", 0x72);
    }

    @Override
    public final String getSessionId() {
        return null;
    }
}
