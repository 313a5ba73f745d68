package cn.zenbedex.android.deviceinfo;

import android.net.wifi.WifiInfo;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class WifiSsidHandler implements InvokeHandler {

	private WifiInfo info;

	public WifiSsidHandler(WifiInfo info) {
		this.info = info;
	}

	@Override
	public final Object invoke() {
		// A null WifiInfo passed to the constructor makes this throw NullPointerException.
		return info.getSSID();
	}

}
