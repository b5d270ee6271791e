package com.kwai.camerasdk.models;

import com.google.protobuf.GeneratedMessageLite$Builder;

import java.util.Collections;
import java.util.List;

public final class ARCameraTransformPerRow$Builder extends GeneratedMessageLite$Builder<ARCameraTransformPerRow, ARCameraTransformPerRow$Builder> implements ARCameraTransformPerRowOrBuilder {
    ARCameraTransformPerRow$Builder() {
        // A new builder starts from the frozen default, and its first write copies it.
        super(ARCameraTransformPerRow.DEFAULT_INSTANCE);
    }

    @Override // com.kwai.camerasdk.models.ARCameraTransformPerRowOrBuilder
    public List<Float> getPositionList() {
        // The builder's instance list may be mutable, so callers get a read-only view. The view
        // follows later builder changes.
        return Collections.unmodifiableList(((ARCameraTransformPerRow) this.instance).getPositionList());
    }

    @Override // com.kwai.camerasdk.models.ARCameraTransformPerRowOrBuilder
    public int getPositionCount() {
        return ((ARCameraTransformPerRow) this.instance).getPositionCount();
    }

    @Override // com.kwai.camerasdk.models.ARCameraTransformPerRowOrBuilder
    public float getPosition(int i) {
        return ((ARCameraTransformPerRow) this.instance).getPosition(i);
    }

    public ARCameraTransformPerRow$Builder setPosition(int i, float f) {
        // Copies the instance before changing it, so messages already built from this builder stay
        // unchanged.
        copyOnWrite();
        ((ARCameraTransformPerRow) this.instance).setPosition(i, f);
        return this;
    }

    public ARCameraTransformPerRow$Builder addPosition(float f) {
        copyOnWrite();
        ((ARCameraTransformPerRow) this.instance).addPosition(f);
        return this;
    }

    public ARCameraTransformPerRow$Builder addAllPosition(Iterable<? extends Float> iterable) {
        // Each element is appended in iteration order after the existing values.
        copyOnWrite();
        ((ARCameraTransformPerRow) this.instance).addAllPosition(iterable);
        return this;
    }

    public ARCameraTransformPerRow$Builder clearPosition() {
        // Copies first, so a message already built keeps its positions.
        copyOnWrite();
        ((ARCameraTransformPerRow) this.instance).clearPosition();
        return this;
    }
}
