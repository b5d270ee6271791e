package com.kwai.camerasdk.models;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite$Builder;

/**
 * Mutable front end over a RecordingStats. Every setter and clearer calls copyOnWrite first, so a
 * message already returned by build() is never changed afterward.
 */
public final class RecordingStats$Builder extends GeneratedMessageLite$Builder<RecordingStats, RecordingStats$Builder> implements RecordingStatsOrBuilder {
    RecordingStats$Builder() {
        // The shared default is the prototype for the message this builder edits.
        super(RecordingStats.DEFAULT_INSTANCE);
    }

    @Override // com.kwai.camerasdk.models.RecordingStatsOrBuilder
    public String getPath() {
        return ((RecordingStats) this.instance).getPath();
    }

    @Override // com.kwai.camerasdk.models.RecordingStatsOrBuilder
    public ByteString getPathBytes() {
        return ((RecordingStats) this.instance).getPathBytes();
    }

    /**
     * Throws NullPointerException on null; use clearPath to reset the field instead.
     */
    public RecordingStats$Builder setPath(String str) {
        copyOnWrite();
        ((RecordingStats) this.instance).setPath(str);
        return this;
    }

    public RecordingStats$Builder clearPath() {
        copyOnWrite();
        ((RecordingStats) this.instance).clearPath();
        return this;
    }

    /**
     * Throws on null, and bytes that are not valid UTF-8 are rejected before the field changes.
     */
    public RecordingStats$Builder setPathBytes(ByteString byteString) {
        copyOnWrite();
        ((RecordingStats) this.instance).setPathBytes(byteString);
        return this;
    }

    @Override // com.kwai.camerasdk.models.RecordingStatsOrBuilder
    public float getAvgFps() {
        return ((RecordingStats) this.instance).getAvgFps();
    }

    /**
     * Setting 0 has the same effect as clearing, because the field will not be serialized.
     */
    public RecordingStats$Builder setAvgFps(float f) {
        copyOnWrite();
        ((RecordingStats) this.instance).setAvgFps(f);
        return this;
    }

    public RecordingStats$Builder clearAvgFps() {
        copyOnWrite();
        ((RecordingStats) this.instance).clearAvgFps();
        return this;
    }

    @Override // com.kwai.camerasdk.models.RecordingStatsOrBuilder
    public float getAvgBitrate() {
        return ((RecordingStats) this.instance).getAvgBitrate();
    }

    public RecordingStats$Builder setAvgBitrate(float f) {
        copyOnWrite();
        ((RecordingStats) this.instance).setAvgBitrate(f);
        return this;
    }

    public RecordingStats$Builder clearAvgBitrate() {
        copyOnWrite();
        ((RecordingStats) this.instance).clearAvgBitrate();
        return this;
    }

    @Override // com.kwai.camerasdk.models.RecordingStatsOrBuilder
    public int getWidth() {
        return ((RecordingStats) this.instance).getWidth();
    }

    /**
     * Any int is accepted, but negative values encode as 10 bytes.
     */
    public RecordingStats$Builder setWidth(int i) {
        copyOnWrite();
        ((RecordingStats) this.instance).setWidth(i);
        return this;
    }

    public RecordingStats$Builder clearWidth() {
        copyOnWrite();
        ((RecordingStats) this.instance).clearWidth();
        return this;
    }

    @Override // com.kwai.camerasdk.models.RecordingStatsOrBuilder
    public int getHeight() {
        return ((RecordingStats) this.instance).getHeight();
    }

    public RecordingStats$Builder setHeight(int i) {
        copyOnWrite();
        ((RecordingStats) this.instance).setHeight(i);
        return this;
    }

    public RecordingStats$Builder clearHeight() {
        copyOnWrite();
        ((RecordingStats) this.instance).clearHeight();
        return this;
    }

    @Override // com.kwai.camerasdk.models.RecordingStatsOrBuilder
    public float getMinFps() {
        return ((RecordingStats) this.instance).getMinFps();
    }

    public RecordingStats$Builder setMinFps(float f) {
        copyOnWrite();
        ((RecordingStats) this.instance).setMinFps(f);
        return this;
    }

    public RecordingStats$Builder clearMinFps() {
        copyOnWrite();
        ((RecordingStats) this.instance).clearMinFps();
        return this;
    }

    @Override // com.kwai.camerasdk.models.RecordingStatsOrBuilder
    public float getMaxFps() {
        return ((RecordingStats) this.instance).getMaxFps();
    }

    public RecordingStats$Builder setMaxFps(float f) {
        copyOnWrite();
        ((RecordingStats) this.instance).setMaxFps(f);
        return this;
    }

    public RecordingStats$Builder clearMaxFps() {
        copyOnWrite();
        ((RecordingStats) this.instance).clearMaxFps();
        return this;
    }

    @Override // com.kwai.camerasdk.models.RecordingStatsOrBuilder
    public long getDurationMs() {
        return ((RecordingStats) this.instance).getDurationMs();
    }

    /**
     * A value of 0 means the field is absent on the wire.
     */
    public RecordingStats$Builder setDurationMs(long j) {
        copyOnWrite();
        ((RecordingStats) this.instance).setDurationMs(j);
        return this;
    }

    public RecordingStats$Builder clearDurationMs() {
        copyOnWrite();
        ((RecordingStats) this.instance).clearDurationMs();
        return this;
    }
}
