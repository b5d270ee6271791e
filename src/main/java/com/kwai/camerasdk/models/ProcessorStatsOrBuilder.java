/*
 * A read-only view of one processor statistics record: which processor it is, either as a raw
 * number or as an enum, plus integer timing, frame-rate, resolution, bitrate and dropped-frame
 * figures.
 */
package com.kwai.camerasdk.models;

public interface ProcessorStatsOrBuilder extends
        // @@protoc_insertion_point(interface_extends:ProcessorStats)
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>.ProcessorName name = 1;</code>
     */
    int getNameValue();
    /**
     * <code>.ProcessorName name = 1;</code>
     */
    com.kwai.camerasdk.models.ProcessorName getName();

    int getAvgMs();

    int getMaxMs();

    int getMinMs();

    int getMidMs();

    int getOutputAvgFps();

    int getOutputMaxFps();

    int getOutputMinFps();

    int getOutputMidFps();

    int getOutputResolutionWidth();

    int getOutputResolutionHeight();

    int getAvgBitrate();

    int getDroppedFps();
}
