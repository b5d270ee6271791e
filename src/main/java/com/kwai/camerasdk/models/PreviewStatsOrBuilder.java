package com.kwai.camerasdk.models;

/**
 * Implemented by both the message and its Builder, so read-only code can accept either one.
 */
public interface PreviewStatsOrBuilder extends
        // @@protoc_insertion_point(interface_extends:PreviewStats)
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>float avg_fps = 1;</code>
     */
    float getAvgFps();

    /**
     * <code>float min_fps = 2;</code>
     */
    float getMinFps();

    /**
     * <code>float max_fps = 3;</code>
     */
    float getMaxFps();

    /**
     * <code>int32 width = 4;</code>
     */
    int getWidth();

    /**
     * <code>int32 height = 5;</code>
     */
    int getHeight();
}
