/*
 * Declares the read accessors that both RecordingStats and its Builder implement, so code can read
 * either a built message or a builder.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface RecordingStatsOrBuilder extends MessageLiteOrBuilder {
    float getAvgBitrate();

    float getAvgFps();

    long getDurationMs();

    int getHeight();

    float getMaxFps();

    float getMinFps();

    String getPath();

    ByteString getPathBytes();

    int getWidth();
}
