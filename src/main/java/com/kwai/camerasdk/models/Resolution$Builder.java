package com.kwai.camerasdk.models;

import com.google.protobuf.GeneratedMessageLite$Builder;

/**
 * Mutable wrapper around a Resolution. Each set or clear copies the instance first, so a message
 * already returned by build() keeps its values.
 */
public final class Resolution$Builder extends GeneratedMessageLite$Builder<Resolution, Resolution$Builder> implements ResolutionOrBuilder {
    Resolution$Builder() {
        super(Resolution.DEFAULT_INSTANCE);
    }

    @Override
    public int getWidth() {
        return instance.getWidth();
    }

    public Resolution$Builder setWidth(int value) {
        copyOnWrite();
        ((Resolution) instance).setWidth(value);
        return this;
    }

    public Resolution$Builder clearWidth() {
        copyOnWrite();
        ((Resolution) instance).clearWidth();
        return this;
    }

    @Override // com.kwai.camerasdk.models.ResolutionOrBuilder
    public int getHeight() {
        return instance.getHeight();
    }

    public Resolution$Builder setHeight(int value) {
        copyOnWrite();
        ((Resolution) instance).setHeight(value);
        return this;
    }

    public Resolution$Builder clearHeight() {
        copyOnWrite();
        ((Resolution) instance).clearHeight();
        return this;
    }
}
