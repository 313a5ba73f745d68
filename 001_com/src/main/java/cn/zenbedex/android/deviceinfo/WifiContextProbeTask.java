package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Executes the Wi-Fi probe delegate.
 */
final class WifiContextProbeTask
		implements ResultTask
{
	/**
	 * Field order differs from the constructor's parameter order; only the constructor assigns
	 * these.
	 */
	private final WifiManager wifiManager;
	private final Context context;

	/**
	 * Creates a new probe task.
	 * @param context context
	 * @param wifiManager Wi-Fi manager
	 */
	private WifiContextProbeTask(Context context, WifiManager wifiManager)
	{
		this.wifiManager = wifiManager;
		this.context = context;
	}

	/**
	 * Creates a Wi-Fi probe task.
	 * @param context context
	 * @param wifiManager Wi-Fi manager
	 * @return probe task instance
	 */
	public static WifiContextProbeTask create(Context context, WifiManager wifiManager)
	{
		return new WifiContextProbeTask(context, wifiManager);
	}

	/**
	 * Runs the Wi-Fi probe delegate.
	 * @return delegate result
	 */
	@Override
	public final Object compute()
	{
		// Context is passed first, following the factory's order rather than the field order.
		return DeviceInfoCollector.collectWifiInfo(context, wifiManager);
	}
}
