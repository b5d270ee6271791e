/*
 * Turns gravity-sensor readings into a screen rotation in degrees, kept in the public rotation
 * field that callers poll. The constructor registers at the fastest rate only when a gravity
 * sensor is found. The listening flag lets unregister do nothing when registration never happened.
 */
package com.velbeno.plugin.magicemoji.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class DeviceOrientationSensor implements SensorEventListener {

    /**
     * Stays 270 until the first gravity reading arrives.
     */
    public int rotation = 270;
    public Context context;

    private boolean listening = false;

    public DeviceOrientationSensor(Context context) {
        this.context = context;

        SensorManager sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = null;
        try {
            if (sensorManager != null) {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
            }
        } catch (Throwable ignored) {
        }
        if (sensor != null) {
            sensorManager.registerListener(DeviceOrientationSensor.this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
            listening = true;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        if (event == null || event.sensor == null)
            return;

        final int sensorType = event.sensor.getType();
        final float[] rotation = event.values.clone();
        if (sensorType == Sensor.TYPE_GRAVITY) {
            // Elevation of the gravity vector above the x-y plane in degrees; 85 or more means z
            // is strongly positive, and the result is forced to 270.
            double rx = Math.atan2(rotation[2], Math.sqrt(rotation[0] * rotation[0] + rotation[1] * rotation[1])) / Math.PI * 180;
            double degree = Math.atan2(rotation[1], rotation[0]) / Math.PI * 180 - 180;
            // Example: gravity (9.8, 0, 0) gives atan2 of 0, minus 180 is -180, plus 360 is 180;
            // (0, 9.8, 0) gives 90 - 180 = -90, so 270. After truncation the range is 0 to 359.
            final int r = (int) (rx >= 85.0 ? 270 : (degree < 0 ? degree + 360 : degree));
            this.rotation = r;
        }
    }

    public void unregister() {
        if (!listening)
            return;
        SensorManager sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.unregisterListener(DeviceOrientationSensor.this);
            listening = false;
        }
    }
}
