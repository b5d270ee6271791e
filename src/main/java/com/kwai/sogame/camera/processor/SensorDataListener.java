/*
 * Receives events for one sensor type and writes them into the SensorData entry that
 * SensorDataCollector stores under a tag and reads in updateSensorData.
 */
package com.kwai.sogame.camera.processor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.velbeno.plugin.magicemoji.player.SensorData;

class SensorDataListener implements SensorEventListener {

    final SensorDataCollector collector;
    final int sensorType;
    final SensorData sensorData;

    SensorDataListener(SensorDataCollector collector, int sensorType, SensorData sensorData) {
        this.collector = collector;
        this.sensorType = sensorType;
        this.sensorData = sensorData;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events from other sensor types are ignored, so the entry only ever holds readings of its
        // own type.
        if (event.sensor.getType() != sensorType) {
            return;
        }
        // Values are stored only after onAccuracyChanged has set a nonzero accuracy for this type;
        // while accuracy is 0 the values stay unchanged and the collector skips the filter.
        if (sensorData.accuracy == 0) {
            return;
        }
        // The event's array is copied before it is stored.
        sensorData.values = event.values.clone();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Accuracy reports for other sensor types are ignored.
        if (sensor.getType() == sensorType) {
            sensorData.accuracy = accuracy;
        }
    }
}
