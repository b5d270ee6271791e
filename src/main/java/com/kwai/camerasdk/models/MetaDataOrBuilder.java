package com.kwai.camerasdk.models;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by MetaData and its Builder, so callers can read fields from either.
 */
public interface MetaDataOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>int64 time_stamp_ms = 1;</code>
     */
    long getTimeStampMs();

    /**
     * <code>int64 exposure_time_us = 2;</code>
     */
    long getExposureTimeUs();

    /**
     * <code>float iso_gain = 3;</code>
     */
    float getIsoGain();

    /**
     * <code>float analog_iso_gain = 4;</code>
     */
    float getAnalogIsoGain();
}
