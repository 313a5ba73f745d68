package cn.zenbedex.android.deviceinfo;

import cn.zenbedex.android.core.executor.ResultTask;

import android.hardware.SensorManager;
import android.view.WindowManager;

/**
 * Executes the sensor and window probe delegate.
 */
final class SensorWindowProbeTask
		implements ResultTask
{
	/**
	 * No Context is captured, unlike the other tasks; only these two managers reach the collector.
	 */
	private final SensorManager sensorManager;
	private final WindowManager windowManager;

	/**
	 * Creates a new probe task.
	 * @param sensorManager sensor manager
	 * @param windowManager window manager
	 */
	private SensorWindowProbeTask(SensorManager sensorManager, WindowManager windowManager)
	{
		this.sensorManager = sensorManager;
		this.windowManager = windowManager;
	}

	/**
	 * Creates a sensor-and-window probe task.
	 * @param sensorManager sensor manager
	 * @param windowManager window manager
	 * @return probe task instance
	 */
	public static SensorWindowProbeTask create(SensorManager sensorManager, WindowManager windowManager)
	{
		return new SensorWindowProbeTask(sensorManager, windowManager);
	}

	/**
	 * Runs the sensor and window probe delegate.
	 * @return delegate result
	 */
	@Override
	public final Object compute()
	{
		// Sensor manager goes first, matching the constructor and factory order.
		return DeviceInfoCollector.collectSensorWindowInfo(sensorManager, windowManager);
	}
}
