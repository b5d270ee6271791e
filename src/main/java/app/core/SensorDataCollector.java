/*
 * Keeps one Android sensor listener for each named orientation-aware filter and caches its newest
 * values. registerSensorsFor sets up listeners for the filter group, updateSensorData later passes
 * the cached values to those filters and a current timestamp to overlay providers, and
 * unregisterSensors2 detaches every listener and clears the cache so registration can start again.
 */
package app.core;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.kwai.chat.components.mylogger.Logger;

import java.util.HashMap;
import java.util.Map;

public class SensorDataCollector {
    private static final String TAG = "SensorDataCollector";

    /**
     * Maps a filter's name to its SensorState; the listener callbacks write to it and
     * updateSensorData reads it.
     */
    private Map<Object, SensorState> sensorDataMap = new HashMap<>();
    private SensorManager sensorManager;

    public SensorDataCollector(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    /**
     * Does nothing unless the group is initialized; a filter without a registered state or
     * received values is skipped rather than handed an empty array.
     */
    public void updateSensorData(MagicEmojiFilterManager filterGroup) {
        if (filterGroup == null || !filterGroup.isInitialized()) {
            Logger.info(TAG, "registerSensorFor() wrong arg filterGroup is not ready");
            return;
        }
        for (jp.co.cyberagent.android.gpuimage.GPUImageFilter filter : filterGroup.getRenderableFilters()) {
            if (filter instanceof OrientationAware) {
                OrientationAware aware = (OrientationAware) filter;
                SensorState sensorState = sensorDataMap.get(aware.getName());
                if (sensorState != null && sensorState.rotationMatrix != null
                        && sensorState.rotationMatrix.length > 0) {
                    Logger.info(TAG, "updateSensorDataForFilters: " + sensorState.rotationMatrix);
                    aware.onSensorChanged(sensorState.rotationMatrix);
                }
            }
            if (filter instanceof OverlayProvider) {
                ((OverlayProvider) filter).setTimestamp(System.currentTimeMillis());
            }
        }
    }

    /**
     * Unlike updateSensorData, this only checks for null, not for initialization.
     */
    public void registerSensorsFor(MagicEmojiFilterManager filterGroup) {
        if (filterGroup == null) {
            Logger.info(TAG, "registerSensorFor() wrong arg filterGroup is not ready");
            return;
        }
        for (jp.co.cyberagent.android.gpuimage.GPUImageFilter filter : filterGroup.getRenderableFilters()) {
            if (filter instanceof OrientationAware) {
                OrientationAware aware = (OrientationAware) filter;
                registerSensor2(aware.getSensorType(), aware.getName());
            }
        }
    }

    private void registerSensor2(final int sensorType, final String sensorTag) {
        // An existing entry ends registration, so filters sharing a name share the sensor type
        // registered first.
        if (sensorDataMap.get(sensorTag) != null) {
            return;
        }
        Logger.info(TAG, "registerSensor() called with:"
                + " sensorType = [" + sensorType + "],"
                + " sensorTag = [" + sensorTag + "]");
        final SensorState sensorState = new SensorState();
        sensorState.listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Each listener ignores events from sensors other than the type it was created
                // for.
                if (event.sensor.getType() != sensorType) {
                    return;
                }
                // values are only kept once the sensor reports a usable accuracy
                if (sensorState.sensorType == SensorManager.SENSOR_STATUS_UNRELIABLE) {
                    return;
                }
                // The values are cloned because the event's array belongs to the framework; the
                // sensorType field holds the accuracy from onAccuracyChanged.
                sensorState.rotationMatrix = event.values.clone();
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
                if (sensor.getType() != sensorType) {
                    return;
                }
                sensorState.sensorType = accuracy;
            }
        };
        // The state is stored before registering, so if registration throws, the name still counts
        // as registered and unregisterSensors2 still visits it.
        sensorDataMap.put(sensorTag, sensorState);
        try {
            sensorManager
                    .registerListener(sensorState.listener, sensorManager.getDefaultSensor(sensorType), 1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void unregisterSensors2() {
        Logger.info(TAG, "unregisterSensors() called");
        for (SensorState sensorState : sensorDataMap.values()) {
            if (sensorState == null) {
                continue;
            }
            sensorManager.unregisterListener(sensorState.listener);
        }
        // Clearing the map lets a later registerSensorsFor create new listeners for the same
        // names.
        sensorDataMap.clear();
    }
}
