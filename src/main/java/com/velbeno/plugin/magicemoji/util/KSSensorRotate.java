/*
 * Tracks a view rotation in degrees from the rotation-vector sensor. The constructor registers
 * itself only if that sensor exists, each event overwrites mViewRotate, and release unregisters it
 * once.
 */
package com.velbeno.plugin.magicemoji.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class KSSensorRotate implements SensorEventListener {
  /**
   * Stays 270 until the first rotation-vector event, and also when no such sensor is available.
   */
  public int mViewRotate = 270;
  private boolean mIsRegistered = false;
  public Context mContext;

  public KSSensorRotate(Context context){
    mContext = context;
    SensorManager sm = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
    Sensor sRorate = null;
    try {
      if (sm != null) {
        sRorate = sm.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
      }
    } catch (Throwable e) {
    }

    // sm cannot be null here, because sRorate is only assigned after the sm null check.
    if (sRorate != null) {
      sm.registerListener(this, sRorate, SensorManager.SENSOR_DELAY_FASTEST);
      mIsRegistered = true;
    }
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    if (event == null || event.sensor == null) {
      return;
    }
    int type = event.sensor.getType();

    float[] values = event.values.clone();
    if (type == Sensor.TYPE_ROTATION_VECTOR) {
      float x = values[0];
      float y = values[1];
      float z = values[2];

      double dPitch = 0.0f;
      double dYaw = 0.0f;

      // Angle in degrees between z and the length of (x, y). At 85 or more, the rotation is forced
      // to 270.
      dPitch = Math.atan2(z, Math.sqrt(x * x + y * y)) / Math.PI * 180.0;

      // atan2 returns -180..180, so the yaw lies in -360..0, and negative values are wrapped by
      // adding 360. For example, x = 0 and y = 1 gives 90 - 180 = -90, stored as 270.
      dYaw = Math.atan2(y, x) / Math.PI * 180.0 - 180.0;

      int viewRotate = 0;
      if (dPitch >= 85.0){
        viewRotate = 270;
      } else {
        viewRotate = dYaw < 0 ? (int)(dYaw + 360) : (int)dYaw;
      }

      mViewRotate = viewRotate;
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {

  }

  public void release() {
    if (mIsRegistered) {
      SensorManager sm = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
      if (sm != null) {
        sm.unregisterListener(this);
        mIsRegistered = false;
      }
    }
  }

}
