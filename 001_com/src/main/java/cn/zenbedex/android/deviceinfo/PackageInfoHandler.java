/*
 * Looks up installed-package metadata for one fixed package name through the Context's
 * PackageManager each time it is invoked.
 */
package cn.zenbedex.android.deviceinfo;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class PackageInfoHandler implements InvokeHandler {

    private Context context;
    private String packageName;

    public PackageInfoHandler(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    /**
     * Any exception, such as a package that is not installed or a null context, yields null, so
     * callers must check for null.
     */
    private PackageInfo queryPackageInfo() {
        try {
            // Flags 0 asks only for the basic fields, without activities, permissions or
            // signatures.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final Object invoke() {
        return queryPackageInfo();
    }
}
