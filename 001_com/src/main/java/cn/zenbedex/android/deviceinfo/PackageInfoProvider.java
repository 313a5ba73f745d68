/*
 * Fetches PackageInfo for a package named at construction, using the held context's package
 * manager, and repeats the query on each invoke.
 */
package cn.zenbedex.android.deviceinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class PackageInfoProvider implements InvokeHandler {

    private Context ctx;
    private String packageName;

    public PackageInfoProvider(Context ctx, String packageName) {
        this.ctx = ctx;
        this.packageName = packageName;
    }

    private PackageInfo queryPackageInfo() {
        try {
            // GET_SIGNATURES makes the result carry the package's signing certificates. Any
            // exception, such as one for a name that is not installed, leads to the null below.
            return ctx.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public Object invoke() {

        return queryPackageInfo();
    }
}
