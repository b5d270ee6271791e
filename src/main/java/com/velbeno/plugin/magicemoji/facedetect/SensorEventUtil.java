/*
 * Turns accelerometer readings into an orientation code 0-3 kept in the public orientation field,
 * which the face detector reads for each frame; the listener is registered on construction and
 * stays active until release().
 */
package com.velbeno.plugin.magicemoji.facedetect;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorEventUtil implements SensorEventListener {

  public int orientation = 0;

  public boolean isFrontCamera = true;

  private Sensor mSensor;
  private SensorManager mSensorManager;

  public SensorEventUtil(Context context) {
    mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
  }


  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {

  }

  @Override
  public void onSensorChanged(SensorEvent event) {

    if (event.sensor== null) {
      return;
    }
    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
      float x = event.values[0];
      float y = event.values[1];
      // A smaller tilt threshold is used while the device lies closer to flat
      double threshold;
      // E.g. with z 8 the threshold is 4.905, so x 5 and y 0 give code 1, while with z 2 the same
      // x and y give 0.
      if (event.values[2] > 6.9367840475180325) {
        threshold = 4.905;
      } else {
        threshold = 6.9367840475180325;
      }

      // x is tested before y, so x decides when both pass; a large positive y falls through to 0.
      if (x >= threshold) {
        orientation = 1;
      } else if (x <= -threshold) {
        orientation = 2;
      } else if (y <= -threshold) {
        orientation = 3;
      } else {
        orientation = 0;
      }
    }
  }

  public void release() {
    mSensorManager.unregisterListener(this);
  }
}
