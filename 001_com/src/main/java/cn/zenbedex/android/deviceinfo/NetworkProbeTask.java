package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

/**
 * Executes the network probe delegate.
 */
final class NetworkProbeTask
		implements ResultTask
{
	/**
	 * Only the constructor writes these fields, and no null check is made, so managers reach the
	 * collector exactly as given.
	 */
	private Context context;
	private ConnectivityManager connectivityManager;
	private WifiManager wifiManager;

	/**
	 * Creates a new probe task.
	 * @param context context
	 * @param connectivityManager connectivity manager
	 * @param wifiManager Wi-Fi manager
	 */
	private NetworkProbeTask(Context context, ConnectivityManager connectivityManager, WifiManager wifiManager)
	{
		this.context = context;
		this.connectivityManager = connectivityManager;
		this.wifiManager = wifiManager;
	}

	/**
	 * Creates a network probe task.
	 * @param context context
	 * @param connectivityManager connectivity manager
	 * @param wifiManager Wi-Fi manager
	 * @return probe task instance
	 */
	public static NetworkProbeTask create(Context context, ConnectivityManager connectivityManager, WifiManager wifiManager)
	{
		return new NetworkProbeTask(context, connectivityManager, wifiManager);
	}

	/**
	 * Runs the network probe delegate.
	 * @return delegate result
	 */
	@Override
	public final Object compute()
	{
		// The order here is context, connectivity, Wi-Fi, which differs from
		// NetworkPhoneProbeTask's Wi-Fi-first order.
		return DeviceInfoCollector.collectNetworkInfo(context, connectivityManager, wifiManager);
	}
}
