/*
 * Keeps one SensorData per sensor tag, each filled by its own SensorDataListener registered with
 * the Android SensorManager, and copies the latest readings into the sensor filters of a face
 * filter group. registerSensorFor2 creates the entries that updateSensorData later reads, so
 * updateSensorData passes no sensor values until registration has run and events have arrived.
 * unregisterSensors2 removes every listener and empties the map.
 */
package com.kwai.sogame.camera.processor;

import android.hardware.SensorManager;

import com.kwai.chat.components.log.Logger;
import com.velbeno.gifshow.magicemoji.filter.morph.SensorFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.TimestampFilter;
import com.velbeno.plugin.magicemoji.filter.FaceFilterGroupImpl;
import com.velbeno.plugin.magicemoji.player.SensorData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class SensorDataCollector {

    private SensorManager sensorManager;

    /**
     * Keyed by sensor tag and filled only with String tags; because a tag is registered at most
     * once, filters sharing a tag share one listener and one reading, even if they ask for
     * different sensor types.
     */
    private Map<Object, SensorData> sensorDataMap = new HashMap<>();

    public SensorDataCollector(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    /**
     * 传给gpu滤镜
     */
    public void updateSensorData(FaceFilterGroupImpl filterGroup) {
        // Unlike registerSensorFor2, this also requires the group to be initialized before filters
        // are touched.
        if (filterGroup == null || !filterGroup.isInitialized()) {
            Logger.info("SensorDataCollector", "registerSensorFor() wrong arg filterGroup is not ready");
            return;
        }
        List<GPUImageFilter> filters = filterGroup.getFilters();
        for (GPUImageFilter filter : filters) {
            if (filter instanceof SensorFilter) {
                SensorFilter sensorFilter = (SensorFilter) filter;
                SensorData sensorData = sensorDataMap.get(sensorFilter.getSensorTag());
                // A filter whose tag has no reading yet, for example before its sensor reported
                // nonzero accuracy, is left with whatever values it already had.
                if (sensorData != null
                        && sensorData.values != null
                        && sensorData.values.length > 0) {
                    Logger.info("SensorDataCollector", "updateSensorDataForFilters: " + sensorData.values);
                    sensorFilter.setSensorValues(sensorData.values);
                }
            }
            // Checked separately rather than with else, so a filter that is both a SensorFilter
            // and a TimestampFilter receives readings and the current wall-clock time.
            if (filter instanceof TimestampFilter) {
                TimestampFilter timestampFilter = (TimestampFilter) filter;
                timestampFilter.setTimestamp(System.currentTimeMillis());
            }
        }
    }

    /**
     * 根据滤镜需要注册传感器
     */
    public void registerSensorFor2(FaceFilterGroupImpl filterGroup) {
        if (filterGroup == null) {
            Logger.info("SensorDataCollector", "registerSensorFor() wrong arg filterGroup is not ready");
            return;
        }
        List<GPUImageFilter> filters = filterGroup.getFilters();
        for (GPUImageFilter filter : filters) {
            if (filter instanceof SensorFilter) {
                SensorFilter sensorFilter = (SensorFilter) filter;
                registerSensor2(sensorFilter.getSensorType(), sensorFilter.getSensorTag());
            }
        }
    }

    private void registerSensor2(int sensorType, String sensorTag) {

        // Skips tags already in the map, which makes repeated registerSensorFor2 calls for the
        // same filters cost nothing.
        if (sensorDataMap.get(sensorTag) != null) {
            return;
        }

        Logger.info("SensorDataCollector", "registerSensor() called with: "
                + "sensorType = [" + sensorType + "], sensorTag = [" + sensorTag + "]");

        SensorData sensorData = new SensorData();
        sensorData.listener = new SensorDataListener(this, sensorType, sensorData);

        // The entry is stored before registering, so if registration throws, the tag stays marked
        // and is not retried until unregisterSensors2 clears the map.
        sensorDataMap.put(sensorTag, sensorData);
        try {
            // Any failure here is caught so one unavailable sensor does not stop the remaining
            // filters from being registered.
            sensorManager.registerListener(
                    sensorData.listener,
                    sensorManager.getDefaultSensor(sensorType),
                    SensorManager.SENSOR_DELAY_GAME);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void unregisterSensors2() {
        Logger.info("SensorDataCollector", "unregisterSensors() called");
        // Null entries are skipped so one does not abort unregistering the rest; the map is
        // cleared afterwards whatever happened.
        for (SensorData sensorData : sensorDataMap.values()) {
            if (sensorData == null) {
                continue;
            }
            sensorManager.unregisterListener(sensorData.listener);
        }
        sensorDataMap.clear();
    }
}
