package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Executes the network and phone probe delegate.
 */
final class NetworkPhoneProbeTask
		implements ResultTask
{
	/**
	 * All four references are captured at creation and read on every execute, so the task keeps
	 * the Context for its whole lifetime.
	 */
	private final Context context;
	private final WifiManager wifiManager;
	private final ConnectivityManager connectivityManager;
	private final TelephonyManager telephonyManager;

	/**
	 * Creates a new probe task.
	 * @param context context
	 * @param wifiManager Wi-Fi manager
	 * @param connectivityManager connectivity manager
	 * @param telephonyManager telephony manager
	 */
	private NetworkPhoneProbeTask(Context context, WifiManager wifiManager, ConnectivityManager connectivityManager, TelephonyManager telephonyManager)
	{
		this.context = context;
		this.wifiManager = wifiManager;
		this.connectivityManager = connectivityManager;
		this.telephonyManager = telephonyManager;
	}

	/**
	 * Creates a network and phone probe task.
	 * @param context context
	 * @param wifiManager Wi-Fi manager
	 * @param connectivityManager connectivity manager
	 * @param telephonyManager telephony manager
	 * @return probe task instance
	 */
	public static NetworkPhoneProbeTask create(Context context, WifiManager wifiManager, ConnectivityManager connectivityManager, TelephonyManager telephonyManager)
	{
		return new NetworkPhoneProbeTask(context, wifiManager, connectivityManager, telephonyManager);
	}

	/**
	 * Runs the network and phone probe delegate.
	 * @return delegate result
	 */
	@Override
	public final Object compute()
	{
		// Wi-Fi comes before connectivity here, the reverse of NetworkProbeTask; a swap would not
		// compile because the manager types differ.
		return DeviceInfoCollector.collectNetworkPhoneInfo(context, wifiManager, connectivityManager, telephonyManager);
	}
}
