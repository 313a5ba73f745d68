package cn.zenbedex.android.deviceinfo;

final class SystemInfoTask implements TaskRunner.ResultTask {

	private SystemInfoTask() {

	}

	/**
	 * Returns a new instance on every call rather than a shared one.
	 */
	public static SystemInfoTask getInstance() {
		return new SystemInfoTask();
	}

	@Override
	public final Object call() {
		return DeviceInfoCollector.collectSystemInfo();
	}

}
