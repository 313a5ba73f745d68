package cn.zenbedex.android.shell;

import android.content.Context;

import cn.zenbedex.android.core.SdkEntry;
import cn.zenbedex.android.security.CoreUtils;
import cn.zenbedex.android.shell.inter.FMCallback;

/**
 * The SDK's public entry for a host app: init once with the options, then read the black box
 * (device token) synchronously or through a callback.
 */
public final class FMAgent {

    /**
     * Told the code and the black box when a required option is missing in a debuggable app.
     */
    public static FMGetBlackBoxCodeCallback mFMGetBlackBoxCodeCallback;

    public interface FMGetBlackBoxCodeCallback {
        void onResult(int code, String blackBox);
    }

    private FMAgent() {
    }

    public static void init(Context context, TDOption option) {
        CoreUtils.init(context);
        SdkEntry.getInstance().init(option);
    }

    public static String getBlackBox(Context context) {
        return SdkEntry.getInstance().getToken(context);
    }

    public static void getBlackBoxAsync(Context context, FMCallback callback) {
        SdkEntry.getInstance().getTokenAsync(context, callback);
    }
}
