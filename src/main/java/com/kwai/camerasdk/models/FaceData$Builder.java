package com.kwai.camerasdk.models;

import com.google.protobuf.GeneratedMessageLite$Builder;

/**
 * Mutable front for FaceData. Every mutator copies the wrapped instance before writing, and
 * returns this so calls can be chained.
 */
public final class FaceData$Builder extends
        GeneratedMessageLite$Builder<FaceData, FaceData$Builder>
        implements FaceDataOrBuilder {
    // Construct using FaceData.newBuilder()
    FaceData$Builder() {
        super(FaceData.DEFAULT_INSTANCE);
    }

    /**
     * Reads do not copy. They see the current state of the wrapped instance.
     */
    @Override
    public float getTrackId() {
        return instance.getTrackId();
    }

    public FaceData$Builder setTrackId(float value) {
        // The copy keeps a message already returned by build(), or the shared default, from
        // changing under its holders.
        copyOnWrite();
        instance.setTrackId(value);
        return this;
    }

    public FaceData$Builder clearTrackId() {
        copyOnWrite();
        instance.clearTrackId();
        return this;
    }

    @Override
    public float getIndex() {
        return instance.getIndex();
    }

    public FaceData$Builder setIndex(float value) {
        copyOnWrite();
        instance.setIndex(value);
        return this;
    }

    public FaceData$Builder clearIndex() {
        copyOnWrite();
        instance.clearIndex();
        return this;
    }

    @Override
    public float getConfidence() {
        return instance.getConfidence();
    }

    public FaceData$Builder setConfidence(float value) {
        copyOnWrite();
        instance.setConfidence(value);
        return this;
    }

    public FaceData$Builder clearConfidence() {
        copyOnWrite();
        instance.clearConfidence();
        return this;
    }

    @Override
    public boolean hasRect() {
        return instance.hasRect();
    }

    @Override
    public Rect getRect() {
        return instance.getRect();
    }

    /**
     * Passing null throws NullPointerException, while the copy has already been made.
     */
    public FaceData$Builder setRect(Rect value) {
        copyOnWrite();
        instance.setRect(value);
        return this;
    }

    public FaceData$Builder setRect(
            Rect$Builder builderForValue) {
        copyOnWrite();
        instance.setRect(builderForValue);
        return this;
    }

    /**
     * If no rect is held, or only the default, the value is stored as is. Otherwise set fields of
     * the value override those already held.
     */
    public FaceData$Builder mergeRect(Rect value) {
        copyOnWrite();
        instance.mergeRect(value);
        return this;
    }

    /**
     * Afterwards hasRect() is false and getRect() returns the default instance.
     */
    public FaceData$Builder clearRect() {
        copyOnWrite();
        instance.clearRect();
        return this;
    }

    @Override
    public boolean hasPose() {
        return instance.hasPose();
    }

    @Override
    public FacePose getPose() {
        return instance.getPose();
    }

    public FaceData$Builder setPose(FacePose value) {
        copyOnWrite();
        instance.setPose(value);
        return this;
    }

    public FaceData$Builder setPose(
            FacePose$Builder builderForValue) {
        copyOnWrite();
        instance.setPose(builderForValue);
        return this;
    }

    public FaceData$Builder mergePose(FacePose value) {
        copyOnWrite();
        instance.mergePose(value);
        return this;
    }

    public FaceData$Builder clearPose() {
        copyOnWrite();
        instance.clearPose();
        return this;
    }

    @Override
    public boolean hasLandmark() {
        return instance.hasLandmark();
    }

    @Override
    public FaceLandmark getLandmark() {
        return instance.getLandmark();
    }

    public FaceData$Builder setLandmark(FaceLandmark value) {
        copyOnWrite();
        instance.setLandmark(value);
        return this;
    }

    public FaceData$Builder setLandmark(
            FaceLandmark$Builder builderForValue) {
        copyOnWrite();
        instance.setLandmark(builderForValue);
        return this;
    }

    public FaceData$Builder mergeLandmark(FaceLandmark value) {
        copyOnWrite();
        instance.mergeLandmark(value);
        return this;
    }

    public FaceData$Builder clearLandmark() {
        copyOnWrite();
        instance.clearLandmark();
        return this;
    }

    @Override
    public boolean hasOriginalRect() {
        return instance.hasOriginalRect();
    }

    @Override
    public Rect getOriginalRect() {
        return instance.getOriginalRect();
    }

    public FaceData$Builder setOriginalRect(Rect value) {
        copyOnWrite();
        instance.setOriginalRect(value);
        return this;
    }

    public FaceData$Builder setOriginalRect(
            Rect$Builder builderForValue) {
        copyOnWrite();
        instance.setOriginalRect(builderForValue);
        return this;
    }

    public FaceData$Builder mergeOriginalRect(Rect value) {
        copyOnWrite();
        instance.mergeOriginalRect(value);
        return this;
    }

    public FaceData$Builder clearOriginalRect() {
        copyOnWrite();
        instance.clearOriginalRect();
        return this;
    }
}
