package cn.zenbedex.android.deviceinfo;

import android.telephony.TelephonyManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

/**
 * Shell handler that returns the telephony phone count.
 */
final class PhoneCountHandler
implements InvokeHandler {

	private TelephonyManager telephonyManager;

	/**
	 * Creates a new handler.
	 * @param telMgr telephony manager
	 */
	public PhoneCountHandler(TelephonyManager telMgr) {
		this.telephonyManager = telMgr;
	}

	/**
	 * Calls TelephonyManager.getPhoneCount.
	 * @return phone count
	 */
	@Override
	public final Object invoke() {
		// The int result is autoboxed to Integer for the Object return; a null manager throws
		// here.
		return this.telephonyManager.getPhoneCount();
	}
}
