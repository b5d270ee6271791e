package com.kwai.camerasdk.models;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Mutable wrapper that edits a private copy of a Rect and returns this so calls can be chained.
 */
public final class Rect$Builder extends GeneratedMessageLite.Builder<Rect, Rect$Builder> implements RectOrBuilder {

    @Override // com.kwai.camerasdk.models.RectOrBuilder
    public float getLeft() {
        return ((Rect) this.instance).getLeft();
    }

    public Rect$Builder setLeft(float f) {
        // Copies the instance before the first change so messages already built, and the shared
        // default, stay unchanged.
        copyOnWrite();
        ((Rect) this.instance).setLeft(f);
        return this;
    }

    public Rect$Builder clearLeft() {
        copyOnWrite();
        ((Rect) this.instance).clearLeft();
        return this;
    }

    @Override // com.kwai.camerasdk.models.RectOrBuilder
    public float getTop() {
        return ((Rect) this.instance).getTop();
    }

    public Rect$Builder setTop(float f) {
        copyOnWrite();
        ((Rect) this.instance).setTop(f);
        return this;
    }

    public Rect$Builder clearTop() {
        copyOnWrite();
        ((Rect) this.instance).clearTop();
        return this;
    }

    @Override // com.kwai.camerasdk.models.RectOrBuilder
    public float getRight() {
        return ((Rect) this.instance).getRight();
    }

    public Rect$Builder setRight(float f) {
        copyOnWrite();
        ((Rect) this.instance).setRight(f);
        return this;
    }

    public Rect$Builder clearRight() {
        copyOnWrite();
        ((Rect) this.instance).clearRight();
        return this;
    }

    @Override // com.kwai.camerasdk.models.RectOrBuilder
    public float getBottom() {
        return ((Rect) this.instance).getBottom();
    }

    public Rect$Builder setBottom(float f) {
        copyOnWrite();
        ((Rect) this.instance).setBottom(f);
        return this;
    }

    public Rect$Builder clearBottom() {
        copyOnWrite();
        ((Rect) this.instance).clearBottom();
        return this;
    }

    /**
     * Starts from the shared default, so every edge reads 0 until set.
     */
    Rect$Builder() {
        super(Rect.DEFAULT_INSTANCE);
    }
}
