/*
 * Reads PackageInfo, with no extra flags, for the app that owns the held context and returns it
 * from invoke. The package manager comes from the application context, and the name comes from the
 * context itself.
 */
package cn.zenbedex.android.deviceinfo;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class ApplicationPackageInfoProvider implements InvokeHandler {

    private Context ctx;

    public ApplicationPackageInfoProvider(Context ctx) {
        this.ctx = ctx;
    }

    private PackageInfo queryPackageInfo() {
        try {
            Context appCtx = ctx.getApplicationContext();
            String packageName = ctx.getPackageName();
            return appCtx.getPackageManager()
                    .getPackageInfo(packageName, 0);
        } catch (Exception e) {
        }
        // Any exception from the lookup ends here, so invoke can return null.
        return null;
    }

    @Override
    public Object invoke() {

        return queryPackageInfo();
    }
}
