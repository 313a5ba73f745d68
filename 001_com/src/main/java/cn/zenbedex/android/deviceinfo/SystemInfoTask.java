/*
 * Runs DeviceInfoCollector.collectSystemInfo as a ResultTask, and getInstance builds a fresh
 * instance on every call.
 */
package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

final class SystemInfoTask implements ResultTask {

	private SystemInfoTask() {

	}

	public static SystemInfoTask getInstance() {
		return new SystemInfoTask();
	}

	@Override
	public final Object compute() {
		return DeviceInfoCollector.collectSystemInfo();
	}

}
