/*
 * Turns proximity sensor readings into near or far calls on a BasePlayer, calling updateProximity
 * only when the reading changes; other sensor types are ignored.
 */
package com.kwai.sogame.combus.audio;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.kwai.chat.components.log.Logger;

class SensorListener implements SensorEventListener {
    final BasePlayer player;

    SensorListener(BasePlayer p) {
        this.player = p;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (Sensor.TYPE_PROXIMITY == event.sensor.getType()) {
            float cur = event.values[0];

            if (Logger.isDebugEnabled()) {
                Logger.debug(player.getTag(),
                        "sensor value[0]: " + cur);
            }

            // A lastSensorValue of -1 marks that no reading has arrived yet.
            boolean firstCome = Float.compare(player.lastSensorValue, -1f) == 0;

            // A first reading of 0 is only recorded, so starting near the ear triggers no update.
            // A first non-zero reading does call updateProximity(false).
            if (firstCome && Float.compare(cur, 0f) == 0) {
                //near ear
                player.lastSensorValue = cur;
                return;
            }

            if (Float.compare(player.lastSensorValue, cur) == 0) {
                //state is not changed
                return;
            }

            player.lastSensorValue = cur;
            // Only an exact 0 counts as near. For example, readings 0, 5, 5, 0 give no call, then
            // false, nothing, and true.
            if (Float.compare(cur, 0f) == 0) {
                player.updateProximity(true);
            } else {
                player.updateProximity(false);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
