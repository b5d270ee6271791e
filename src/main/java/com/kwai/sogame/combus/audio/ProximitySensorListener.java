/*
 * Turns proximity sensor readings into near or far for the owning player: a reading of 0 is near
 * and any other value is far. The last reading is kept in the player's lastSensorValue, which
 * starts at -1, so duplicates and a zero first reading produce no call.
 */
package com.kwai.sogame.combus.audio;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.kwai.chat.components.log.Logger;

class ProximitySensorListener implements SensorEventListener {

    final BasePlayer player;

    ProximitySensorListener(BasePlayer player) {
        super();
        this.player = player;
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (Sensor.TYPE_PROXIMITY == event.sensor.getType()) {
            float lastValue = event.values[0];
            if (Logger.isEnabled()) {
                Logger.debug(player.getTag(), "sensor value[0]: " + lastValue);
            }

            // -1 is the sentinel that registerSensor and reset write before readings arrive.
            boolean isFirstTime = (Float.compare(player.lastSensorValue, -1) == 0 ? true : false);
            // A first reading of 0 is stored but not reported. With readings 0, 5, the 0 is
            // skipped and the 5 reports far.
            if (isFirstTime && Float.compare(lastValue, 0) == 0) {
                player.lastSensorValue = lastValue;
                return;
            }
            // Repeated values are dropped; updateProximity would ignore them anyway unless the
            // state changed.
            if (Float.compare(player.lastSensorValue, lastValue) == 0) {
                return;
            }

            player.lastSensorValue = lastValue;
            if (Float.compare(lastValue, 0) == 0) {
                player.updateProximity(true);
            } else {
                player.updateProximity(false);
            }
        }
    }
}
