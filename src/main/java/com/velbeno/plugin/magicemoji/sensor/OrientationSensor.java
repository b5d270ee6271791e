/*
 * Classifies device orientation from accelerometer readings into four codes stored in the public
 * orientation field, which callers poll. The constructor registers for accelerometer updates at
 * the normal rate, so readings arrive at once and keep arriving until unregister is called. Each
 * reading checks positive x first, then negative x, then negative y, and falls back to 0.
 */
package com.velbeno.plugin.magicemoji.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationSensor implements SensorEventListener {

    public int orientation = 0; // 0: vertical, 1: horizontal, 2: rev-horizontal, 3: reverse

    private SensorManager sensorManager;
    private Sensor sensor;

    public boolean changed = true;

    public OrientationSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this,sensor,SensorManager.SENSOR_DELAY_NORMAL); // 注册事件
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A reading without a sensor leaves the previous orientation unchanged.
        if (event.sensor == null) {
            return;
        }

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            // 阈值单位为 m/s²，屏幕朝上时使用较小的阈值
            if (z > 6.9367840475180325) {
                if (x >= 4.905) {
                    orientation = 1;
                }
                else if (x <= -4.905) {
                    orientation = 2;
                }
                else if (y <= -4.905) {
                    orientation = 3;
                }
                else {
                    orientation = 0;
                }
            }
            else {
                if (x >= 6.9367840475180325) {
                    orientation = 1;
                }
                else if (x <= -6.9367840475180325) {
                    orientation = 2;
                }
                else if (y <= -6.9367840475180325) {
                    orientation = 3;
                }
                else {
                    orientation = 0;
                }
            }
        }
    }

    public void unregister() {
        sensorManager.unregisterListener(this);
    }
}
