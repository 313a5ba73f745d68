package cn.zenbedex.android.deviceid.oaid;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import cn.zenbedex.android.bind.connection.ReportListener;
import cn.zenbedex.android.bind.connection.ServiceBinder;

import unnamed.RemoteIdService;

/**
 * Binds to a remote ID service and, once connected, also starts that service.
 */
public final class YyIdServiceClient extends ServiceBinder {
    private RemoteIdService remote;

    public YyIdServiceClient(Context context, ReportListener reportListener) {
        super(context, reportListener);
    }

    @Override
    public final void onServiceConnected(IBinder binder) {
        // The remote is set before registering, so the listener can read IDs as soon as it is
        // notified.
        this.remote = RemoteIdService.Stub.asInterface(binder);
        listener.onReport(this);

        // Also start the remote service, in the foreground on API 26 and later.
        try {
            // Any failure here is swallowed, and the connection and registration above stay in
            // effect.
            Intent intent = new Intent(resd("370d03424d161a41421f134e4e03161c0700415c061412075b5c1716051e0b07", 17));
            intent.setClassName(resd("376f6120206a6e6e29207d71", 115),
                    resd("37424c0d0d474343040d505c011358594a514448052d705c64697178594a514448", 94));
            // Passes the calling app's package name to the remote side.
            intent.putExtra(resd("37545a1b144f43181b464a1706494b4b541b06435451575450", 72),
                    this.context.getPackageName());

            // From API 26 a background app may not start a plain service, and startService throws
            // IllegalStateException there.
            if (Build.VERSION.SDK_INT < 26) {
                this.context.startService(intent);

            } else {
                this.context.startForegroundService(intent);
            }

        } catch (Throwable ignore) {
        }
    }

    @Override
    public final Intent createIntent() {
        Intent intent = new Intent(resd("37141a5b540f03585b060a57571a0f051e195854131f12080359450e0f1c07121e", 8));
        // setClassName makes the intent explicit, which bindService requires on Android 5.0 and
        // later.
        intent.setClassName(resd("372a2465652f2b2b6c653834", 54),
                resd("372e2061612b2f2f68613c306d7f3435263d282469411c300a0f151435263d2824", 50));
        intent.putExtra(resd("37323c7d7229257e7d202c71602f2d2d327d60253237313236", 46),
                this.context.getPackageName());
        return intent;
    }

    @Override
    public final String getAppName() {
        return resd("194e42", 64);
    }

    @Override
    @Nullable
    public final String getExtra() {
        if (this.remote != null) {
            try {
                // The token here comes from the remote's getVaid.
                return this.remote.getVaid();

            } catch (Throwable ignore) {
                return null;
            }

        } else {
            return null;
        }
    }

    @Override
    @Nullable
    public final String getToken() {
        if (this.remote != null) {
            try {
                // The OAID comes from the remote's getToken.
                return this.remote.getToken();

            } catch (Throwable ignore) {
                return null;
            }

        } else {
            return null;
        }
    }

    @Override
    @Nullable
    public final String getSessionId() {
        if (this.remote != null) {
            try {
                return this.remote.getAaid();

            } catch (Throwable ignore) {
                return null;
            }

        } else {
            return null;
        }
    }

    @Override
    public final boolean isEnabled() {
        // Returns false before the service connects or when the remote call fails.
        if (this.remote != null) {
            try {
                return this.remote.isSupported();

            } catch (Throwable ignore) {
                return false;
            }

        } else {
            return false;
        }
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

            // For example, seed 17 gives key 17 ^ 16 = 1.
            int key = seed ^ 16;
            bytes[0] = (byte)(bytes[0] ^ 84);
            int previous = bytes[0];

            // Each byte depends on the previous decoded byte, so order matters.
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
