package cn.zenbedex.android.deviceid.oaid;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import cn.zenbedex.android.bind.connection.ReportListener;
import cn.zenbedex.android.bind.connection.ServiceBinder;

import unnamed.RemoteQueryService;

/**
 * Binds to a remote query service that supplies a token and an OAID. No AAID is read from it.
 */
public final class UyIdServiceClient extends ServiceBinder {
    private RemoteQueryService remote;

    public UyIdServiceClient(Context context, ReportListener reportListener) {
        super(context, reportListener);
    }

    @Override
    public final void onServiceConnected(IBinder binder) {
        // The remote is set before registering, so the listener can read IDs as soon as it is
        // notified.
        this.remote = RemoteQueryService.Stub.asInterface(binder);
        listener.onReport(this);
    }

    @Override
    public final Intent createIntent() {
        Intent intent = new Intent(resd("271a1f030813185f480302110a1f135e5a170208131455560b07", 95));
        // Limiting the action to one package makes the intent explicit enough for bindService on
        // Android 5.0 and later.
        intent.setPackage(resd("25707e3f3373766a617a7136316d6b78696761", 54));
        return intent;
    }

    @Override
    public final String getAppName() {
        return resd("001033242c2c", 110);
    }

    @Override
    @Nullable
    public final String getExtra() {
        if (this.remote != null) {
            try {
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
    public final String getToken() {
        if (this.remote != null) {
            try {
                return this.remote.getVersion();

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
        // Always null for this service.
        return null;
    }

    @Override
    public final boolean isEnabled() {
        // Returns false before the service connects or when the remote call fails.
        if (this.remote != null) {
            try {
                return this.remote.isEnabled();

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

            // For example, seed 95 gives key 95 ^ 74 = 21.
            int key = seed ^ 74;
            bytes[0] = (byte)(bytes[0] ^ 70);
            int previous = bytes[0];

            // Each byte depends on the previous decoded byte, so decoding must run front to back.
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
