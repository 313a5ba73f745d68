/*
 * Reads identifiers from content providers rather than a bound service. bind makes no connection
 * and reports to the listener at once. getToken, getExtra and getSessionId each call
 * queryProviderId with a decoded key and path. queryProviderId picks one of three provider URIs by
 * key, queries it through the ContentResolver and returns one column of the first row, or null on
 * any miss. isEnabled and getVersion read values through CoreUtils.queryHelper instead, and
 * failures are recorded with the inherited addReport.
 */
package cn.zenbedex.android.deviceid.oaid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import cn.zenbedex.android.bind.connection.BaseReporter;
import cn.zenbedex.android.bind.connection.ReportListener;
import cn.zenbedex.android.security.CoreUtils;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ProviderIdClient extends BaseReporter {

    public ProviderIdClient(Context context, ReportListener listener) {
        super(context, listener);
    }

    // decoded at class load; the results are not kept
    static {
        // Runs decode on eight strings when the class loads and discards the results, so the block
        // has no effect beyond any stack trace decode prints.
        decode("747c716a617b6a3e65703c7c7233286f6f6931286b6e2d175d44526d696f7d71672d165d717b6a6d7f7f7c674b5d3b107e787d", 0x5c);
        decode("76636b6e", 0x4f);
        decode("747a776c677d6c3863763a7a74352e69696f372e6d682b115b42546b6f697b77612b105b777d6c6b79797a614d5b3d0f617e7b6d", 0x5a);
        decode("74767b606b7160346f7a36767839226565633b226164271d574e58676365777b6d271c577b7160677575766d415731147a727761", 0x56);
        decode("61071d0900", 0x3c);
        decode("786a6c69", 0x48);
        decode("40657c7e7168", 0x57);
        decode("61534c49", 0x68);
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

            // p is mixed with 44 to give the chaining key, while the first byte is XORed with 23
            // alone. Strings for this class must be encoded with these two constants.
            byte b = (byte) (p ^ 44 /* xorKey */);
            bArr[0] = (byte) (bArr[0] ^ 23);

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

    private String queryProviderId(String uri, String path) {
        // string switch on the decoded keys: hash code first, then equals
        int hashCode = uri.hashCode();
        // index maps the key to a case: case 0 uses its URI without the path, and cases 1 and 2
        // append path to theirs.
        int index;
        if (hashCode == 2986299 && uri.equals(decode("76797174", 0x55))) {
            index = 1;
        } else if (hashCode == 3403373 && uri.equals(decode("78535550", 0x71))) {
            index = 0;
        } else if (hashCode == 3611910 && uri.equals(decode("6126393c", 0x1d))) {
            index = 2;
        } else {
            index = -1;
        }
        String AUTHORITY = "";
        switch (index) {
            case 0:
                AUTHORITY = decode(
                        "74616c777c667723786d21616f2e357272742c357673300a40594f707472606c7a300b406c6677706262617a5640260d636560", 0x41);
                break;
            case 1:
                AUTHORITY = decode(
                        "74030e151e0415411a0f43030d4c571010164e5714115268223b2d121610020e185269220e04151200000318342244610f070214", 0x23) + path;
                break;
            case 2:
                AUTHORITY = decode(
                        "747a776c677d6c3863763a7a74352e69696f372e6d682b115b42546b6f697b77612b105b777d6c6b79797a614d5b3d0f617e7b6d", 0x5a) + path;
                break;
            default:
                // An unknown key records a report and returns null without querying any provider.
                addReport(
                        decode("544d606f6e743b29667574652b26622b3b62667a", 0x43)
                );
                return null;
        }
        Uri uri1 = Uri.parse(AUTHORITY);
        Cursor cursor = null;
        try {
            // Query errors are swallowed, leaving cursor null so the method falls through to
            // return null.
            cursor = context.getContentResolver().query(uri1, null, null, null, null);
        } catch (Throwable throwable) {
        }
        // Only the first row is read. An empty cursor skips this block and is closed below, giving
        // null.
        if (cursor != null && cursor.moveToNext()) {
            String string;
            try {
                // If the column is missing, getColumnIndex returns -1 and getString throws; the
                // catch reports the error, logs it and returns null.
                string = cursor.getString(cursor.getColumnIndex(decode("6133293d34", 0x8)));
            } catch (Throwable e) {
                addReport(
                        decode("52281f02024d48001214514d081b1a121816585c131e050e1405392809031c050c084d561851", 0x33)
                                + ProviderIdClient.class.getSimpleName()
                                + decode("1d5d2f091407160f14134608", 0x3e)
                                + e
                );
                Log.e(decode("40243d3f3029", 0x16), decode("7225", 0x14), e);
                return null;
            } finally {
                // Runs on both the success and the error path, so the return inside the catch
                // still closes the cursor.
                cursor.close();
            }
            return string;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    @Override
    public final void bind(ScheduledThreadPoolExecutor scheduledThreadPoolExecutor) {
        // Nothing needs connecting, so the executor is ignored and the listener is told at once.
        // Each getter then queries the provider synchronously on the calling thread.
        listener.onReport(this);
    }

    @Override
    public final String getToken() {
        // getToken and getSessionId share this path but pass different keys. getExtra passes an
        // empty path, so whichever URI its key selects is used unchanged.
        String path = decode("260706040502030108", 0x2a);
        return queryProviderId(decode("61081712", 0x33), path);
    }

    @Override
    public final String getExtra() {
        return queryProviderId(decode("780d0b0e", 0x2f), "");
    }

    @Override
    public final boolean isEnabled() {
        try {
            String property = CoreUtils.queryHelper(decode("67191b0d16160b56510606514b010d0716110303001b170146510a090c13110a1d0d", 0x20));
            // The decoded constant is the receiver of equals, so a null property gives false
            // instead of throwing.
            return decode("26", 0x4f).equals(property);
        } catch (Exception e) {
        }
        return false;
    }

    @Nullable
    @Override
    public final String getVersion() {
        // Returns whatever queryHelper yields for the decoded name, which may be null as the
        // annotation allows.
        return CoreUtils.queryHelper(decode("65762a337474722a2a773633787c6a716d6a", 0x47));
    }

    @Override
    public final String getAppName() {
        return decode("4139393f", 0xa);
    }

    @Override
    public final String getSessionId() {
        String path = decode("260706040502030108", 0x2a);
        return queryProviderId(decode("76020a0f", 0x2e), path);
    }
}
