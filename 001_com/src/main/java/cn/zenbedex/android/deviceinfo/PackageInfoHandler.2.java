/*
 * Answers an InvokeHandler call with this app's own PackageInfo, looked up by the context's
 * package name with flags 0.
 */
package cn.zenbedex.android.deviceinfo;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class OwnPackageInfoHandler implements InvokeHandler {

	private Context context;

	public OwnPackageInfoHandler(Context context) {
		this.context = context;
	}

	/**
	 * Any exception from the package manager lookup is swallowed, so invoke returns null instead
	 * of throwing.
	 */
	private PackageInfo getPackageInfo() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public final Object invoke() {
		PackageInfo packageInfo = getPackageInfo();
		return packageInfo;
	}

}
