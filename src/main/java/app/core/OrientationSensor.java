package app.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Turns accelerometer readings into the orientation codes that FaceppDetector.detect reads. It is
 * registered for updates on construction.
 */
public class OrientationSensor implements SensorEventListener {
  private SensorManager sensorManager;
  private Sensor accelerometer;
  /**
   * 1 or 2 for x past the positive or negative threshold, 3 for y past the negative one, and 0
   * otherwise.
   */
  public int orientation = 0;
  public boolean mirror = true;

  public OrientationSensor(Context context) {
    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
  }

  @Override
  public void onSensorChanged(SensorEvent event) {

    // Events without a sensor are ignored, and the last orientation is kept.
    if (event.sensor == null) {
      return;
    }

    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
      float ax = event.values[0];
      float ay = event.values[1];
      float az = event.values[2];

      // A large z value means the device lies close to flat, so a lower tilt threshold is used
      if (az > 6.9367840475180325) {
        // Checks run in order (positive x, negative x, negative y), so a reading past two
        // thresholds gets the first matching code.
        if (ax >= 4.905) { // 横屏
          orientation = 1;
        } else if (ax <= -4.905) { // 横屏
          orientation = 2;
        } else if (ay <= -4.905) { // 竖屏
          orientation = 3;
        } else {
          orientation = 0;
        }
      } else {
        if (ax >= 6.9367840475180325) { // 横屏
          orientation = 1;
        } else if (ax <= -6.9367840475180325) { // 横屏
          orientation = 2;
        } else if (ay <= -6.9367840475180325) { // 竖屏
          orientation = 3;
        } else {
          orientation = 0;
        }
      }
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  /** Unregisters from the sensor service; call when the owning screen is destroyed. */
  public void release() {
    sensorManager.unregisterListener(this);
  }
}
