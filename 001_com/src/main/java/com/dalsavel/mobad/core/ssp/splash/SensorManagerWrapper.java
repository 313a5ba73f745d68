/*
 * Turns linear-acceleration readings into a single shake callback. The first reading after
 * construction sets the baseline, and each later reading is measured as its Euclidean distance
 * from that baseline. Once the distance exceeds the threshold, the listener fires and detection
 * stays off for this instance's lifetime; unregister and register only stop and restart the
 * readings.
 */
package com.dalsavel.mobad.core.ssp.splash;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorManagerWrapper implements SensorEventListener {

    private OnShakeEventListener mEventListener;

    private Context mContext;

    private SensorManager sensorManager;

    /**
     * Compared in the same units as the sensor's m/s² readings.
     */
    private double threshold;

    private float firstX;

    private float firstY;

    private float firstZ;

    private boolean shakeEnable = true;

    /**
     * Set only once, so re-registering keeps the original baseline.
     */
    private boolean isFirstShake = true;

    public SensorManagerWrapper(Context context, double threshold, OnShakeEventListener mEventListener) {
        this.mContext = context;
        this.threshold = threshold;
        this.mEventListener = mEventListener;
        registerSensorListener();
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        // 10 is the value of Sensor.TYPE_LINEAR_ACCELERATION, the only sensor registered.
        if (this.shakeEnable && event.sensor.getType() == 10) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            if (isFirstShake) {
                firstX = x;
                firstY = y;
                firstZ = z;
                isFirstShake = false;
            }

            final float deltaX = Math.abs(x - firstX);
            final float deltaY = Math.abs(y - firstY);
            final float deltaZ = Math.abs(z - firstZ);
            // With a baseline of (0,0,0), a reading of (12,16,0) gives exactly 20, which does not
            // exceed a threshold of 20. A reading of (12,16,1) gives about 20.02 and fires.
            double shakeThreshold = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
            if (shakeThreshold > this.threshold) {
                this.mEventListener.onShakeEvent();
                // Disabled after the first trigger, so one shake reports one click.
                shakeEnable = false;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    /**
     * 注册传感器
     */
    public void registerSensorListener() {
        // 传感器管理器
        sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // Delivers readings at the UI rate.
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * 取消注册传感器
     */
    public void unRegisterSensorListener() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }


    /**
     * 摇一摇监听
     */
    public interface OnShakeEventListener {

        /**
         * 触发摇动事件
         */
        void onShakeEvent();
    }
}
