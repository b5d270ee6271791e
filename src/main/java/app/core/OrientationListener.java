/*
 * Turns gravity sensor readings into a screen rotation angle in degrees, stored in the public
 * orientation field. The constructor registers the listener at once if the device has the sensor.
 * Each event recomputes the angle, and unregisterSensor stops updates. Until the first event
 * arrives the field holds 270.
 */
package app.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationListener implements SensorEventListener {
    public int orientation = 270;
    public Context context;

    public OrientationListener(Context context){
        Sensor sensor = null;
        this.context = context;
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // Type 9 is Sensor.TYPE_GRAVITY; without that sensor nothing is registered and
            // orientation stays at 270.
            sensor = sensorManager.getDefaultSensor(9);
        }
        if (sensor != null) {
            // A rate of 0 is SENSOR_DELAY_FASTEST.
            sensorManager.registerListener(this, sensor, 0);
        }
    }

    public void unregisterSensor() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent != null && sensorEvent.sensor != null) {
            int sensorType = sensorEvent.sensor.getType();
            float[] values = sensorEvent.values.clone();
            if (sensorType == 9) {
                // Length of the gravity vector's component in the screen plane.
                double g = Math.sqrt((double) ((values[0] * values[0]) + (values[1] * values[1])));
                // tilt of the gravity vector out of the screen plane, in degrees
                double yAngle = Math.atan2((double) values[2], g) / Math.PI * 180.0d;
                // rotation of the gravity vector within the screen plane, in degrees
                double zAngle = (Math.atan2((double) values[1], (double) values[0]) / Math.PI * 180.0d) - 180.0d;
                int tempOrientation;
                // In this case the same value as the default 270 is reported instead of an
                // in-plane angle.
                if (yAngle >= 85.0d) {
                    // device lies nearly flat
                    tempOrientation = 270;
                } else {
                    if (zAngle < 0.0d) {
                        zAngle = zAngle + 360.0d;
                    }
                    // Example: gravity (0, 9.8, 0) gives yAngle 0 and zAngle 90 - 180 = -90, which
                    // wraps to 270; gravity (9.8, 0, 0) gives -180, which wraps to 180. The value
                    // is truncated to an int in the range 0 to 359.
                    tempOrientation = (int) zAngle;
                }
                this.orientation = tempOrientation;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
