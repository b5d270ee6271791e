/*
 * Receives SensorManager callbacks for one sensor type and writes their accuracy and readings into
 * the SensorData holder owned by SensorDataCollector. Events for any other type are ignored.
 */
package com.kwai.sogame.camera.magicface;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.velbeno.plugin.magicemoji.player.SensorData;

class SensorListener implements SensorEventListener {
    final SensorDataCollector collector;
    final int sensorType;
    final SensorData holder;

    SensorListener(SensorDataCollector collector, int sensorType, SensorData holder) {
      this.collector = collector;
      this.sensorType = sensorType;
      this.holder = holder;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
      // A listener registered for one type can be passed events of another, so those events are
      // filtered out here.
      if (event.sensor.getType() != sensorType) {
            return;
        }
      // Readings are dropped while the last accuracy reported for this sensor is
      // SENSOR_STATUS_UNRELIABLE. The previous values are kept.
      if (holder.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
            return;
        }

        // The event's array is copied before it is stored.
        holder.values = event.values.clone();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
      if (sensor.getType() != sensorType) {
            return;
        }
      holder.accuracy = accuracy;
    }
}
