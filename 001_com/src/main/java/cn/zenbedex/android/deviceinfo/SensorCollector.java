/*
 * Listens for sensor events and keeps up to five text readings each for the accelerometer,
 * magnetic field, orientation, gyroscope, light and gravity sensors. Every type has its own static
 * timestamp, so a reading is stored only when enough milliseconds have passed since the last
 * accepted one. Lists and timestamps are static, so every instance of this listener shares them.
 * Three-axis values go through one DecimalFormat and are joined with separator strings built by
 * decode, while light is stored as a whole number.
 */
package cn.zenbedex.android.deviceinfo;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SensorCollector implements SensorEventListener {
	//重力感应
	private static long lastGravityTime;
	/**
	 * CopyOnWriteArrayList lets other threads iterate these lists while the sensor callback
	 * appends to them.
	 */
	private static final List gravityRecords = new CopyOnWriteArrayList();
	private static long lastAccelTime;
	private static final List accelRecords = new CopyOnWriteArrayList();
	private static long lastMagneticTime;
	private static final List magneticRecords = new CopyOnWriteArrayList();
	private static long lastGyroTime;
	private static final List gyroRecords = new CopyOnWriteArrayList();
	private static long lastLightTime;
	private static final List lightRecords = new CopyOnWriteArrayList();
	private static long lastOrientationTime;
	private static final List orientationRecords = new CopyOnWriteArrayList();

	/**
	 * US symbols fix the decimal separator regardless of the device locale, so a dot is never
	 * replaced by a comma.
	 */
	private final DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
	private final DecimalFormat formatter = new DecimalFormat(decode("73363b3b252525", 29), this.symbols);

	@Override
	public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
	}

	@Override
	public final void onSensorChanged(final SensorEvent event) {
		double d, d2, d3;

		// Events with fewer than three values are dropped, except light readings.
		if (event.values.length < 3 && event.sensor.getType() != Sensor.TYPE_LIGHT) {
			return;
		}
		try {
			long now = System.currentTimeMillis();
			switch (event.sensor.getType()) {
				case Sensor.TYPE_ACCELEROMETER:    // 加速度
					// Throttle: with last at 1000 ms, an event at 1030 is skipped and one at 1041
					// is accepted.
					if (now - lastAccelTime > 40) {
						final float f = event.values[0];
						final float f2 = event.values[1];
						final float f3 = event.values[2];
						// Once five entries exist, new readings are dropped, but the timestamp
						// still advances.
						if (accelRecords.size() < 5) {
							accelRecords.add(
									decode("78", 24) + formatter.format(f) + decode("7c", 43) + formatter.format(f2) + decode("7c", 67) + formatter.format(f3) + decode("79", 0));
						}
						lastAccelTime = System.currentTimeMillis();
					}
					return;
				case Sensor.TYPE_MAGNETIC_FIELD:   // 磁场
					if (now - lastMagneticTime > 80) {
						final float f = event.values[0];
						final float f2 = event.values[1];
						final float f3 = event.values[2];
						if (magneticRecords.size() < 5) {
							magneticRecords.add(
									decode("78", 3) + formatter.format(f) + decode("7c", 60) + formatter.format(f2) + decode("7c", 31) + formatter.format(f3) + decode("79", 116));
						}
						lastMagneticTime = System.currentTimeMillis();
					}
					// Same effect as return, since nothing follows the switch.
					break;
				case Sensor.TYPE_ORIENTATION:      // 方向
					if (now - lastOrientationTime > 50) {
						d = event.values[0];
						d2 = event.values[1];
						d3 = event.values[2];
						if (orientationRecords.size() < 5) {
							orientationRecords.add(
									decode("78", 126) + formatter.format(d) + decode("7c", 56) + formatter.format(d2) + decode("7c", 22) + formatter.format(d3) + decode("79", 66));
						}
						lastOrientationTime = System.currentTimeMillis();
					}
					break;
				case Sensor.TYPE_GYROSCOPE:        // 陀螺仪
					if (now - lastGyroTime > 80) {
						d = event.values[0];
						d2 = event.values[1];
						d3 = event.values[2];
						if (gyroRecords.size() < 5) {
							gyroRecords.add(
									decode("78", 25) + formatter.format(d) + decode("7c", 123) + formatter.format(d2) + decode("7c", 86) + formatter.format(d3) + decode("79", 117));
						}
						lastGyroTime = System.currentTimeMillis();
					}
					return;
				case Sensor.TYPE_LIGHT:            // 光线
					if (now - lastLightTime > 80) {
						// The lux value is truncated toward zero, so 12.9 is stored as "12".
						final int i = (int) event.values[0];
						if (lightRecords.size() < 5) {
							lightRecords.add(String.valueOf(i));
						}
						lastLightTime = System.currentTimeMillis();
					}
					return;
				case Sensor.TYPE_GRAVITY:          // 重力
					if (now - lastGravityTime > 80) {
						final double d5 = event.values[0];
						final double d6 = event.values[1];
						final double d7 = event.values[2];
						if (gravityRecords.size() < 5) {
							gravityRecords.add(
									decode("78", 12) + formatter.format(d5) + decode("7c", 76)
									+ formatter.format(d6) + decode("7c", 8) + formatter.format(d7) + decode("79", 9));
						}
						lastGravityTime = System.currentTimeMillis();
					}
					return;
				default:
					return;
			}
		} catch (Throwable th) {

		}
	}

	/**
	 * Each pair of lowercase hex digits becomes one byte, then the bytes are unchained with XOR
	 * and read as UTF-8; a trailing odd character is ignored.
	 */
	private static String decode(final String encodeText, final int key) {
		try {
			final String hexChar = "0123456789abcdef";
			int length = encodeText.length() / 2;
			char[] hexChars = encodeText.toCharArray();
			byte[] ret = new byte[length];
			for (int i = 0; i < length; i++) {
				int index = hexChar.indexOf(hexChars[i * 2]);
				index <<= 4;
				int k = hexChar.indexOf(hexChars[i * 2 + 1]);
				ret[i] = (byte) (index | k);
			}

			// The key only enters through this mask, which is applied to every byte after the
			// first.
			byte temp = (byte) (key ^ 0x38);
			ret[0] = (byte) (ret[0] ^ 0x50);
			for (int i = 1; i < length; i++) {
				// Uses the already decoded previous byte, so the loop must run left to right.
				ret[i] = (byte) (ret[i] ^ ret[i - 1] ^ temp);
			}

			return new String(ret, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when decoding throws, so callers get an empty piece in their concatenation.
		return "";
	}
}
