package com.velbeno.plugin.magicemoji.filter.arfilter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

/**
 * Keeps recent device orientations as quaternions from the rotation-vector sensors.
 */
public class ARMotionSensor implements SensorEventListener {
  class OrientEvent {
    public OrientEvent(Long timeStamp, float[] orientation) {
      this.timeStamp = timeStamp;
      this.orientation = orientation;
    }

    long timeStamp;
    float[] orientation;
  }

  private LinkedList<OrientEvent> orientEvents = new LinkedList<>();
  float[] rotationQuaternion;

  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy) {

  }

  @Override
  public final void onSensorChanged(SensorEvent event) {
    if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR || event.sensor.getType() == Sensor.TYPE_GAME_ROTATION_VECTOR) {

      // Stamped with the monotonic clock in milliseconds rather than event.timestamp.
      long time = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());

      float[] quaternion = new float[4];
      SensorManager.getQuaternionFromVector(quaternion, event.values);
      // Written outside the lock. The history holds the other array, so later edits to one never
      // touch the other.
      rotationQuaternion = quaternion.clone();

      synchronized (this) {
        orientEvents.addLast(new OrientEvent(time, quaternion));

        // History capped at 1000 entries, dropping the oldest first.
        while (orientEvents.size() > 1000) {
          orientEvents.removeFirst();
        }
      }
    }
  }
}
