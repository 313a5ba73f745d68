package cn.zenbedex.android.deviceinfo;

import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

/**
 * Shell handler that returns the Wi-Fi DHCP info.
 */
final class WifiDhcpInfoHandler
implements InvokeHandler {

	private WifiManager wifiManager;

	/**
	 * Creates a new handler.
	 * @param wm Wi-Fi manager
	 */
	public WifiDhcpInfoHandler(WifiManager wm) {
		this.wifiManager = wm;
	}

	/**
	 * Calls WifiManager.getDhcpInfo.
	 * @return DHCP info
	 */
	@Override
	public final Object invoke() {
		// Read on every invoke, so the result reflects the DHCP state at call time, not at
		// construction.
		return this.wifiManager.getDhcpInfo();
	}
}
