package com.kwai.camerasdk.models;

import com.google.protobuf.GeneratedMessageLite$Builder;

import java.util.Collections;
import java.util.List;

/**
 * Mutable front for CameraCompatibilityResult. Every mutator calls copyOnWrite before touching
 * instance, so a message already built from this builder is not changed by later edits.
 */
public final class CameraCompatibilityResult$Builder extends
        GeneratedMessageLite$Builder<
                CameraCompatibilityResult, CameraCompatibilityResult$Builder> implements
        CameraCompatibilityResultOrBuilder {
    // Construct using CameraCompatibilityResult.newBuilder()
    CameraCompatibilityResult$Builder() {
        // Shares the frozen default instance until the first write makes a private copy.
        super(CameraCompatibilityResult.DEFAULT_INSTANCE);
    }


    /**
     * <code>repeated .CameraApiCheckResult cameras = 1;</code>
     */
    @Override
    public List<CameraApiCheckResult> getCamerasList() {
        // Read-only wrapper, so callers cannot change the list without going through copyOnWrite.
        return Collections.unmodifiableList(
                instance.getCamerasList());
    }
    /**
     * <code>repeated .CameraApiCheckResult cameras = 1;</code>
     */
    @Override
    public int getCamerasCount() {
        // Getters read instance directly and never copy.
        return instance.getCamerasCount();
    }
    /**
     * <code>repeated .CameraApiCheckResult cameras = 1;</code>
     */
    @Override
    public CameraApiCheckResult getCameras(int index) {
        return instance.getCameras(index);
    }
    /**
     * <code>repeated .CameraApiCheckResult cameras = 1;</code>
     */
    public CameraCompatibilityResult$Builder setCameras(
            int index, CameraApiCheckResult value) {
        // copyOnWrite comes first. Otherwise the change would reach a message already returned by
        // build, or the shared default instance.
        copyOnWrite();
        instance.setCameras(index, value);
        return this;
    }
    /**
     * <code>repeated .CameraApiCheckResult cameras = 1;</code>
     */
    public CameraCompatibilityResult$Builder setCameras(
            int index, CameraApiCheckResult$Builder builderForValue) {
        copyOnWrite();
        instance.setCameras(index, builderForValue);
        return this;
    }
    /**
     * <code>repeated .CameraApiCheckResult cameras = 1;</code>
     */
    public CameraCompatibilityResult$Builder addCameras(CameraApiCheckResult value) {
        copyOnWrite();
        instance.addCameras(value);
        return this;
    }
    /**
     * <code>repeated .CameraApiCheckResult cameras = 1;</code>
     */
    public CameraCompatibilityResult$Builder addCameras(
            int index, CameraApiCheckResult value) {
        copyOnWrite();
        instance.addCameras(index, value);
        return this;
    }
    /**
     * <code>repeated .CameraApiCheckResult cameras = 1;</code>
     */
    public CameraCompatibilityResult$Builder addCameras(
            CameraApiCheckResult$Builder builderForValue) {
        copyOnWrite();
        instance.addCameras(builderForValue);
        return this;
    }
    /**
     * <code>repeated .CameraApiCheckResult cameras = 1;</code>
     */
    public CameraCompatibilityResult$Builder addCameras(
            int index, CameraApiCheckResult$Builder builderForValue) {
        copyOnWrite();
        instance.addCameras(index, builderForValue);
        return this;
    }
    /**
     * <code>repeated .CameraApiCheckResult cameras = 1;</code>
     */
    public CameraCompatibilityResult$Builder addAllCameras(
            Iterable<? extends CameraApiCheckResult> values) {
        copyOnWrite();
        instance.addAllCameras(values);
        return this;
    }
    /**
     * <code>repeated .CameraApiCheckResult cameras = 1;</code>
     */
    public CameraCompatibilityResult$Builder clearCameras() {
        copyOnWrite();
        instance.clearCameras();
        return this;
    }
    /**
     * <code>repeated .CameraApiCheckResult cameras = 1;</code>
     */
    public CameraCompatibilityResult$Builder removeCameras(int index) {
        copyOnWrite();
        instance.removeCameras(index);
        return this;
    }

    @Override
    public int getPreferedCameraApiVersionValue() {
        return instance.getPreferedCameraApiVersionValue();
    }
    /**
     * Accepts any int. A number with no constant reads back as UNRECOGNIZED from
     * getPreferedCameraApiVersion but is still serialized as stored.
     */
    public CameraCompatibilityResult$Builder setPreferedCameraApiVersionValue(int value) {
        copyOnWrite();
        instance.setPreferedCameraApiVersionValue(value);
        return this;
    }
    @Override
    public CameraApiVersion getPreferedCameraApiVersion() {
        return instance.getPreferedCameraApiVersion();
    }
    /**
     * Null throws NullPointerException and UNRECOGNIZED throws IllegalArgumentException.
     * copyOnWrite has already run by then, but the field keeps its old value.
     */
    public CameraCompatibilityResult$Builder setPreferedCameraApiVersion(CameraApiVersion value) {
        copyOnWrite();
        instance.setPreferedCameraApiVersion(value);
        return this;
    }
    /**
     * Resets to 0 (kAndroidCamera1), which is not serialized.
     */
    public CameraCompatibilityResult$Builder clearPreferedCameraApiVersion() {
        copyOnWrite();
        instance.clearPreferedCameraApiVersion();
        return this;
    }

    /**
     * <code>bool useHardwareEncoder = 113;</code>
     */
    @Override
    public boolean getUseHardwareEncoder() {
        return instance.getUseHardwareEncoder();
    }
    /**
     * <code>bool useHardwareEncoder = 113;</code>
     */
    public CameraCompatibilityResult$Builder setUseHardwareEncoder(boolean value) {
        // false is the default and is not serialized, so setting false and clearing produce the
        // same bytes.
        copyOnWrite();
        instance.setUseHardwareEncoder(value);
        return this;
    }
    /**
     * <code>bool useHardwareEncoder = 113;</code>
     */
    public CameraCompatibilityResult$Builder clearUseHardwareEncoder() {
        copyOnWrite();
        instance.clearUseHardwareEncoder();
        return this;
    }
}
