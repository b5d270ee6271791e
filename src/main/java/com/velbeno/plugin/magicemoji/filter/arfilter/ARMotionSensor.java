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
  private SensorManager sensorManager;

  public ARMotionSensor() {
  }

  /**
   * Starts listening to the game rotation vector (or the rotation vector where there is none).
   */
  public ARMotionSensor(SensorManager sensorManager) {
    this.sensorManager = sensorManager;
    if (sensorManager != null) {
      Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
      if (sensor == null) {
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
      }
      if (sensor != null) {
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
      }
    }
  }

  /**
   * Whether a rotation reading has arrived since capturing started.
   */
  public boolean getIsImuDataReady() {
    synchronized (this) {
      return !orientEvents.isEmpty();
    }
  }

  public void stopCapturingMotionData() {
    if (sensorManager != null) {
      sensorManager.unregisterListener(this);
    }
    synchronized (this) {
      orientEvents.clear();
    }
  }

  /**
   * The 4x4 rotation matrix of the reading nearest in time to timeStamp (milliseconds, the
   * readings' clock); the identity when there is no reading yet.
   */
  public float[] getCurrentDeviceMotionRotationMatrix(long timeStamp) {
    float[] quaternion = null;
    long nearest = Long.MAX_VALUE;
    synchronized (this) {
      for (OrientEvent event : orientEvents) {
        long distance = Math.abs(event.timeStamp - timeStamp);
        if (distance < nearest) {
          nearest = distance;
          quaternion = event.orientation;
        }
      }
    }
    float[] matrix = new float[16];
    if (quaternion == null) {
      android.opengl.Matrix.setIdentityM(matrix, 0);
      return matrix;
    }
    // getQuaternionFromVector gives (w, x, y, z); the rotation vector form is (x, y, z, w).
    SensorManager.getRotationMatrixFromVector(matrix,
        new float[]{quaternion[1], quaternion[2], quaternion[3], quaternion[0]});
    return matrix;
  }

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
