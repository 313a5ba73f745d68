package cn.zenbedex.android.deviceinfo;

import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

/**
 * Shell handler that returns the Wi-Fi connection info.
 */
final class WifiConnectionInfoHandler
implements InvokeHandler {

	private WifiManager wifiManager;

	/**
	 * Creates a new handler.
	 * @param wm Wi-Fi manager
	 */
	public WifiConnectionInfoHandler(WifiManager wm) {
		this.wifiManager = wm;
	}

	/**
	 * Calls WifiManager.getConnectionInfo.
	 * @return connection info
	 */
	@Override
	public final Object invoke() {
		// A null manager from the constructor shows up only here, as a NullPointerException on the
		// first invoke.
		return this.wifiManager.getConnectionInfo();
	}
}
