/*
 * Supplies the app's own PackageInfo through the InvokeHandler callback, with the lookup repeated
 * on each invoke call using flags 0.
 */
package cn.zenbedex.android.core;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class PackageInfoProvider implements InvokeHandler
{
    private Context context;

    public PackageInfoProvider(SdkEntry fingerprint, Context context)
    {
        this.context = context;
    }

    private PackageInfo getPackageInfo()
    {
        try
        {
            return this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
        }
        catch(Exception e)
        {
            // Any lookup failure yields null, so callers of invoke must handle a null result.
            return null;
        }
    }

    @Override
    public final Object invoke() {
        return this.getPackageInfo();
    }
}
