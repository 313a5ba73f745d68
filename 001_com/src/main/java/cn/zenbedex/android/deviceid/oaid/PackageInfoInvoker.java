package cn.zenbedex.android.deviceid.oaid;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.zenbedex.android.bind.connection.DeviceIdProvider;
import cn.zenbedex.android.shell.inter.InvokeHandler;

/**
 * Supplies the package info for the name returned by PackageNameProvider.
 */
public final class PackageInfoInvoker implements InvokeHandler {
    private Context context;

    public PackageInfoInvoker(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke() {
        return this.getPackageInfo();
    }

    private PackageInfo getPackageInfo() {
        try {
            // Any failure, including an unknown package name, returns null instead of throwing.
            return this.context.getPackageManager().getPackageInfo(DeviceIdProvider.getPackageName(), 64);

        } catch (Exception ignore) {
            return null;
        }
    }
}
