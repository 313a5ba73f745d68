package cn.zenbedex.android.deviceid.oaid;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.zenbedex.android.bind.connection.BaseReporter;
import cn.zenbedex.android.bind.connection.ReportListener;
import cn.zenbedex.android.security.CoreUtils;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Reads device IDs by reflection on a class loaded by name. Every failure ends in null rather than
 * an exception.
 */
public final class ReflectiveIdProvider extends BaseReporter {
    private Class clazz;
    private Object instance;

    public ReflectiveIdProvider(Context context, ReportListener reportListener) {
        super(context, reportListener);

        try {
            // Any failure here leaves clazz or instance null, so the getters return null.
            clazz = Class.forName(resd("785d53121e5e5b474c575c1b165c1b16554c4d13367c65734c484e5c50466a754c4d", 95));
            instance = clazz.newInstance();

        } catch (Throwable ignore) {
        }
    }

    @Override
    public final void bind(ScheduledThreadPoolExecutor scheduledThreadPoolExecutor) {
        // Results come straight from reflection, so nothing is scheduled and registration happens
        // at once.
        listener.onReport(this);
    }

    @Override
    public final String getExtra() {
        if (instance == null) {
            return null;
        }

        try {
            // getDeclaredMethod finds only methods declared on the class itself. A missing method
            // or a non-String result also ends in null.
            return (String) clazz.getDeclaredMethod(resd("7c687b487d6267", 100), Context.class).invoke(instance, context);

        } catch (Throwable ignore) {
            return null;
        }
    }

    @Override
    public final String getSessionId() {
        if (instance == null) {
            return null;
        }

        try {
            return (String) clazz.getDeclaredMethod(resd("7c392a0e3b3336", 53), Context.class).invoke(instance, context);

        } catch (Throwable ignore) {
            return null;
        }
    }

    @Override
    public final String getToken() {
        if (instance == null) {
            return null;
        }

        try {
            return (String) clazz.getDeclaredMethod(resd("7c0b1832070104", 7), Context.class).invoke(instance, context);

        } catch (Throwable ignore) {
            return null;
        }
    }

    @Override
    public final boolean isEnabled() {
        // This is true once the class has loaded, even if newInstance failed. The getters still
        // need instance.
        return clazz != null || instance != null;
    }

    @Override
    @Nullable
    public final String getVersion() {
        String bandName = CoreUtils.queryHelper(resd("694c1012554d4d160a4d16094246504b575011115e5d59", 95));
        String displayName = CoreUtils.queryHelper(resd("694c1012554d4d16094246504b5750111c5d5a506b7a4c5559", 95));
        String manufacturer = CoreUtils.queryHelper(resd("69164a480f17174c50174c53181c0a110d0a4b4607000a", 5));

        // Returns null only when all three properties are empty. The device name is not checked.
        if (TextUtils.isEmpty(manufacturer) && TextUtils.isEmpty(displayName) && TextUtils.isEmpty(bandName)) {
            return null;
        }

        String deviceName = CoreUtils.queryHelper(resd("693d616c373c25286a783337213a26216067272d313728282b3a352d", 46));
        // Each separator is a single byte, so only the first-byte XOR with 27 applies and the seed
        // has no effect. All four separators are the same character.
        return manufacturer + resd("67", 117) + deviceName + resd("67", 76) + bandName + resd("67", 94) + displayName;
    }

    @Override
    public final String getAppName() {
        return resd("43637a7c7076", 124);
    }

    // Decodes a hex string whose bytes are chained with XOR.
    private static String resd(String data, int seed) {
        try {
            byte[] bytes = new byte[data.length() / 2];
            char[] chars = data.toCharArray();
            int p = bytes.length;

            for (int q = 0; q < p; ++q) {
                int index = q << 1;
                bytes[q] = (byte)((("0123456789abcdef".indexOf(chars[index]) << 4) | "0123456789abcdef".indexOf(chars[index + 1])));
            }

            // For example, seed 95 gives key 95 ^ 14 = 81.
            int key = seed ^ 14;
            bytes[0] = (byte)(bytes[0] ^ 27);
            int previous = bytes[0];

            // Each byte is XORed with the previous decoded byte and the key, so decoding must run
            // front to back.
            for (int i = 1; i < p; ++i) {
                bytes[i] = (byte)(bytes[i] ^ previous ^ key);
                previous = bytes[i];
            }

            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
