package com.kwai.camerasdk.models;

import com.google.protobuf.GeneratedMessageLite$Builder;

import java.util.Collections;
import java.util.List;

/**
 * Builder for VideoFrameAttributes. Every mutator calls copyOnWrite before touching the held
 * instance, so a message already returned by build() is never changed by later calls. Mutators
 * return this for chaining.
 */
public final class VideoFrameAttributes$Builder extends GeneratedMessageLite$Builder<VideoFrameAttributes, VideoFrameAttributes$Builder> implements VideoFrameAttributesOrBuilder {
    VideoFrameAttributes$Builder() {
        // Starts on the shared default instance; copyOnWrite swaps in a private copy before the
        // first change.
        super(VideoFrameAttributes.DEFAULT_INSTANCE);
    }

    public boolean hasTransform() {
        return ((VideoFrameAttributes) this.instance).hasTransform();
    }

    public Transform getTransform() {
        return ((VideoFrameAttributes) this.instance).getTransform();
    }

    public VideoFrameAttributes$Builder setTransform(Transform value) {
        // copyOnWrite must come before the instance setter. Skipping it would change a message
        // already handed out or the shared default. A null value throws NullPointerException.
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).setTransform(value);
        return this;
    }

    public VideoFrameAttributes$Builder setTransform(Transform$Builder builderForValue) {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).setTransform(builderForValue);
        return this;
    }

    public VideoFrameAttributes$Builder mergeTransform(Transform value) {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).mergeTransform(value);
        return this;
    }

    public VideoFrameAttributes$Builder clearTransform() {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).clearTransform();
        return this;
    }

    public List<FaceData> getFacesList() {
        // A read-only view, so faces cannot be added around copyOnWrite.
        return Collections.unmodifiableList(((VideoFrameAttributes) this.instance).getFacesList());
    }

    public int getFacesCount() {
        return ((VideoFrameAttributes) this.instance).getFacesCount();
    }

    public FaceData getFaces(int index) {
        return ((VideoFrameAttributes) this.instance).getFaces(index);
    }

    public VideoFrameAttributes$Builder setFaces(int index, FaceData value) {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).setFaces(index, value);
        return this;
    }

    public VideoFrameAttributes$Builder setFaces(int index, FaceData$Builder builderForValue) {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).setFaces(index, builderForValue);
        return this;
    }

    public VideoFrameAttributes$Builder addFaces(FaceData value) {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).addFaces(value);
        return this;
    }

    /**
     * index may equal the current count to append at the end; outside 0..count the list throws.
     */
    public VideoFrameAttributes$Builder addFaces(int index, FaceData value) {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).addFaces(index, value);
        return this;
    }

    public VideoFrameAttributes$Builder addFaces(FaceData$Builder builderForValue) {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).addFaces(builderForValue);
        return this;
    }

    public VideoFrameAttributes$Builder addFaces(int index, FaceData$Builder builderForValue) {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).addFaces(index, builderForValue);
        return this;
    }

    public VideoFrameAttributes$Builder addAllFaces(Iterable<? extends FaceData> values) {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).addAllFaces(values);
        return this;
    }

    /**
     * Resets to the shared empty list, leaving any list held by a built message unchanged.
     */
    public VideoFrameAttributes$Builder clearFaces() {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).clearFaces();
        return this;
    }

    public VideoFrameAttributes$Builder removeFaces(int index) {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).removeFaces(index);
        return this;
    }

    public boolean hasMatadata() {
        return ((VideoFrameAttributes) this.instance).hasMatadata();
    }

    public MetaData getMatadata() {
        return ((VideoFrameAttributes) this.instance).getMatadata();
    }

    public VideoFrameAttributes$Builder setMatadata(MetaData value) {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).setMatadata(value);
        return this;
    }

    public VideoFrameAttributes$Builder setMatadata(MetaData$Builder builderForValue) {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).setMatadata(builderForValue);
        return this;
    }

    public VideoFrameAttributes$Builder mergeMatadata(MetaData value) {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).mergeMatadata(value);
        return this;
    }

    public VideoFrameAttributes$Builder clearMatadata() {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).clearMatadata();
        return this;
    }

    public int getColorSpaceValue() {
        return ((VideoFrameAttributes) this.instance).getColorSpaceValue();
    }

    /**
     * Any int is accepted, including numbers with no ColorSpace constant. getColorSpace then
     * reports UNRECOGNIZED while getColorSpaceValue keeps the number.
     */
    public VideoFrameAttributes$Builder setColorSpaceValue(int value) {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).setColorSpaceValue(value);
        return this;
    }

    public ColorSpace getColorSpace() {
        return ((VideoFrameAttributes) this.instance).getColorSpace();
    }

    public VideoFrameAttributes$Builder setColorSpace(ColorSpace value) {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).setColorSpace(value);
        return this;
    }

    public VideoFrameAttributes$Builder clearColorSpace() {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).clearColorSpace();
        return this;
    }

    public boolean getFromFrontCamera() {
        return ((VideoFrameAttributes) this.instance).getFromFrontCamera();
    }

    public VideoFrameAttributes$Builder setFromFrontCamera(boolean value) {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).setFromFrontCamera(value);
        return this;
    }

    public VideoFrameAttributes$Builder clearFromFrontCamera() {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).clearFromFrontCamera();
        return this;
    }

    public int getDisplayLayoutOverrideValue() {
        return ((VideoFrameAttributes) this.instance).getDisplayLayoutOverrideValue();
    }

    /**
     * Like setColorSpaceValue, any int is stored and unknown numbers read back as UNRECOGNIZED.
     */
    public VideoFrameAttributes$Builder setDisplayLayoutOverrideValue(int value) {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).setDisplayLayoutOverrideValue(value);
        return this;
    }

    public DisplayLayout getDisplayLayoutOverride() {
        return ((VideoFrameAttributes) this.instance).getDisplayLayoutOverride();
    }

    public VideoFrameAttributes$Builder setDisplayLayoutOverride(DisplayLayout value) {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).setDisplayLayoutOverride(value);
        return this;
    }

    public VideoFrameAttributes$Builder clearDisplayLayoutOverride() {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).clearDisplayLayoutOverride();
        return this;
    }

    public boolean getIsCaptured() {
        return ((VideoFrameAttributes) this.instance).getIsCaptured();
    }

    public VideoFrameAttributes$Builder setIsCaptured(boolean value) {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).setIsCaptured(value);
        return this;
    }

    public VideoFrameAttributes$Builder clearIsCaptured() {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).clearIsCaptured();
        return this;
    }

    public float getFov() {
        return ((VideoFrameAttributes) this.instance).getFov();
    }

    /**
     * 0.0f and -0.0f both leave fov out of the encoding.
     */
    public VideoFrameAttributes$Builder setFov(float value) {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).setFov(value);
        return this;
    }

    public VideoFrameAttributes$Builder clearFov() {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).clearFov();
        return this;
    }

    public boolean getIsArFrame() {
        return ((VideoFrameAttributes) this.instance).getIsArFrame();
    }

    public VideoFrameAttributes$Builder setIsArFrame(boolean value) {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).setIsArFrame(value);
        return this;
    }

    public VideoFrameAttributes$Builder clearIsArFrame() {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).clearIsArFrame();
        return this;
    }

    public boolean hasArkitData() {
        return ((VideoFrameAttributes) this.instance).hasArkitData();
    }

    public ARKitData getArkitData() {
        return ((VideoFrameAttributes) this.instance).getArkitData();
    }

    public VideoFrameAttributes$Builder setArkitData(ARKitData value) {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).setArkitData(value);
        return this;
    }

    /**
     * The builder is built now, so later edits to builderForValue are not seen.
     */
    public VideoFrameAttributes$Builder setArkitData(ARKitData$Builder builderForValue) {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).setArkitData(builderForValue);
        return this;
    }

    /**
     * Takes value as is when no ARKitData or only the default is held; otherwise merges value's
     * set fields over the current ones.
     */
    public VideoFrameAttributes$Builder mergeArkitData(ARKitData value) {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).mergeArkitData(value);
        return this;
    }

    public VideoFrameAttributes$Builder clearArkitData() {
        copyOnWrite();
        ((VideoFrameAttributes) this.instance).clearArkitData();
        return this;
    }
}
