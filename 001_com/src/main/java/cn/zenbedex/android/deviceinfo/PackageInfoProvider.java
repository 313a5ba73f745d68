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

    /**
     * Any failure, including an unknown package name, returns null instead of throwing;
     * GET_SIGNATURES requests signature data.
     */
    private PackageInfo queryPackageInfo() {
        try {
            PackageInfo pkgInfo = ctx.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            return pkgInfo;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public Object invoke() {

        PackageInfo pkgInfo = queryPackageInfo();
        return pkgInfo;
    }
}
