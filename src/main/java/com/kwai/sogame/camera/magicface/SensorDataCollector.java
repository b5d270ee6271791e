/*
 * Keeps one SensorData holder per sensor tag and attaches a SensorListener to the SensorManager
 * for each SensorFilter in a filter group. Later calls copy the latest readings from those holders
 * back into the filters. registerSensorForFilters must run before updateSensorDataForFilters can
 * deliver anything, because updates only read holders that are already in the map.
 * unregisterSensors detaches every listener and empties the map. Filters that share a tag share
 * one holder and one listener, and the sensor type of the first filter registered under that tag
 * is the one used.
 */
package com.kwai.sogame.camera.magicface;

import android.hardware.SensorManager;

import com.kwai.chat.components.log.Logger;
import com.velbeno.gifshow.magicemoji.filter.morph.SensorFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.TimestampFilter;
import com.velbeno.plugin.magicemoji.filter.FaceFilterGroupImpl;
import com.velbeno.plugin.magicemoji.player.SensorData;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class SensorDataCollector {

	/**
	 * Keyed by the filter's sensor tag. Once a tag is present, the holder's listener writes
	 * readings into it.
	 */
	private Map<Object, SensorData> sensorData = new HashMap<>();

	private SensorManager sensorManager;

	public SensorDataCollector(SensorManager sensorManager) {
		this.sensorManager = sensorManager;
	}


	/**
	 * Does nothing until the chain is initialized. A filter keeps its previous sensor data when
	 * its tag has no holder or the holder has no readings yet. Every TimestampFilter gets the
	 * current wall-clock time on each call.
	 */
	public void updateSensorDataForFilters(FaceFilterGroupImpl filterChain) {
		// Registration only needs a non-null group, but updating also requires the group to be
		// initialized, because the filter list is read on every call.
		if (null == filterChain || !filterChain.isInitialized()) {
			Logger.info("SensorDataCollector",
					"registerSensorFor() wrong arg filterGroup is not ready");
			return;
		}

		List<GPUImageFilter> filters = filterChain.getFilters();
		for (GPUImageFilter filter : filters) {
			if (filter instanceof SensorFilter) {
				SensorFilter touchListener = (SensorFilter) filter;
				String sensorTag = touchListener.getSensorTag();
				SensorData sensorHolder = sensorData.get(sensorTag);
				if (sensorHolder != null && null != sensorHolder.values
						&& sensorHolder.values.length > 0) {
					Logger.info("SensorDataCollector",
							"updateSensorDataForFilters: "
									+ sensorHolder.values);
					// The filter gets the holder's current array. SensorListener stores a fresh
					// clone on each event, so this array is not rewritten later.
					touchListener.setSensorValues(sensorHolder.values);
				}
			}
			if (filter instanceof TimestampFilter) {
				TimestampFilter listener = (TimestampFilter) filter;
				// Timestamps are set on every call, whether or not any sensor data changed.
				listener.setTimestamp(System.currentTimeMillis());
			}
		}
	}

	public void registerSensorForFilters(FaceFilterGroupImpl filterChain) {
		if (null == filterChain) {
			Logger.info("SensorDataCollector",
					"registerSensorFor() wrong arg filterGroup is not ready");
			return;
		}

		List<GPUImageFilter> filters = filterChain.getFilters();
		for (GPUImageFilter filter : filters) {
			if (filter instanceof SensorFilter) {
				SensorFilter touchListener = (SensorFilter) filter;
				// A tag that is already registered is skipped inside registerSensor, so calling
				// this again for the same group adds no second listener.
				registerSensor(touchListener.getSensorType(),
						touchListener.getSensorTag());
			}
		}
	}

	private void registerSensor(int sensorType, String sensorTag) {
		// A duplicate tag returns here and keeps the existing holder and its sensor type.
		if (sensorData.get(sensorTag) != null) {
			return;
		}
		Logger.info("SensorDataCollector", "registerSensor() called with: " + "sensorType = [" + sensorType
				+ "], sensorTag = [" + sensorTag + "]");
		SensorData sensorHolder = new SensorData();
		// The listener keeps a reference to this holder, so events update the same object that is
		// stored in the map.
		sensorHolder.listener = new SensorListener(this, sensorType,sensorHolder);
		// The holder is stored before registration. If registerListener throws, the tag stays in
		// the map and is not retried until unregisterSensors clears it.
		sensorData.put(sensorTag, sensorHolder);
		try {
			// SENSOR_DELAY_GAME sets the event rate that SensorManager delivers for this sensor.
			sensorManager.registerListener(sensorHolder.listener,
					sensorManager.getDefaultSensor(sensorType),
					SensorManager.SENSOR_DELAY_GAME);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void unregisterSensors() {
		Logger.info("SensorDataCollector", "unregisterSensors() called");
		Collection<SensorData> sensorHolders = sensorData.values();
		for (SensorData sensorHolder : sensorHolders) {
			if (null == sensorHolder) continue;
			sensorManager.unregisterListener(sensorHolder.listener);
		}
		// Clearing lets a later registerSensorForFilters register every tag afresh.
		sensorData.clear();
	}

}
