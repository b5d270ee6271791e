package com.kwai.camerasdk.models;

import com.google.protobuf.GeneratedMessageLite$Builder;

import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code ARKitData}
 */
public final class ARKitData$Builder extends
        GeneratedMessageLite$Builder<ARKitData, ARKitData$Builder> implements ARKitDataOrBuilder {
    // Construct using com.kwai.camerasdk.models.ARKitData.newBuilder()
    ARKitData$Builder() {
        // The builder works on a private mutable copy of DEFAULT_INSTANCE, held in instance; all
        // reads and writes go there.
        super(ARKitData.DEFAULT_INSTANCE);
    }


    /**
     * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
     */
    @Override
    public List<ARCameraTransformPerRow> getArCameraTransformRowList() {
        // Wrapped read-only so callers cannot change the builder's list without passing through
        // copyOnWrite.
        return Collections.unmodifiableList(
                ((ARKitData) instance).getArCameraTransformRowList());
    }

    /**
     * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
     */
    @Override
    public int getArCameraTransformRowCount() {
        return instance.getArCameraTransformRowCount();
    }

    /**
     * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
     */
    @Override
    public ARCameraTransformPerRow getArCameraTransformRow(int index) {
        return instance.getArCameraTransformRow(index);
    }

    /**
     * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
     */
    public ARKitData$Builder setArCameraTransformRow(
            int index, ARCameraTransformPerRow value) {
        // copyOnWrite runs before every change, so a message already returned by build() is not
        // altered by later builder calls. A null value throws NullPointerException; an index out
        // of range throws IndexOutOfBoundsException.
        copyOnWrite();
        ((ARKitData) instance).setArCameraTransformRow(index, value);
        return this;
    }

    /**
     * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
     */
    public ARKitData$Builder setArCameraTransformRow(
            int index, ARCameraTransformPerRow$Builder builderForValue) {
        copyOnWrite();
        ((ARKitData) instance).setArCameraTransformRow(index, builderForValue);
        return this;
    }

    /**
     * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
     */
    public ARKitData$Builder addArCameraTransformRow(ARCameraTransformPerRow value) {
        copyOnWrite();
        ((ARKitData) instance).addArCameraTransformRow(value);
        return this;
    }

    /**
     * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
     */
    public ARKitData$Builder addArCameraTransformRow(
            int index, ARCameraTransformPerRow value) {
        copyOnWrite();
        ((ARKitData) instance).addArCameraTransformRow(index, value);
        return this;
    }

    /**
     * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
     */
    public ARKitData$Builder addArCameraTransformRow(
            ARCameraTransformPerRow$Builder builderForValue) {
        copyOnWrite();
        ((ARKitData) instance).addArCameraTransformRow(builderForValue);
        return this;
    }

    /**
     * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
     */
    public ARKitData$Builder addArCameraTransformRow(
            int index, ARCameraTransformPerRow$Builder builderForValue) {
        copyOnWrite();
        ((ARKitData) instance).addArCameraTransformRow(index, builderForValue);
        return this;
    }

    /**
     * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
     */
    public ARKitData$Builder addAllArCameraTransformRow(
            Iterable<? extends ARCameraTransformPerRow> values) {
        copyOnWrite();
        ((ARKitData) instance).addAllArCameraTransformRow(values);
        return this;
    }

    /**
     * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
     */
    public ARKitData$Builder clearArCameraTransformRow() {
        // Clearing swaps in the shared empty list; no rows are copied.
        copyOnWrite();
        ((ARKitData) instance).clearArCameraTransformRow();
        return this;
    }

    /**
     * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
     */
    public ARKitData$Builder removeArCameraTransformRow(int index) {
        copyOnWrite();
        ((ARKitData) instance).removeArCameraTransformRow(index);
        return this;
    }


    /**
     * <code>ARAnchor ar_anchor = 11;</code>
     */
    @Override
    public boolean hasArAnchor() {
        // True once any anchor has been set, even one equal to the default instance.
        return instance.hasArAnchor();
    }

    /**
     * <code>ARAnchor ar_anchor = 11;</code>
     */
    @Override
    public ARAnchor getArAnchor() {
        return instance.getArAnchor();
    }

    /**
     * <code>ARAnchor ar_anchor = 11;</code>
     */
    public ARKitData$Builder setArAnchor(ARAnchor value) {
        copyOnWrite();
        ((ARKitData) instance).setArAnchor(value);
        return this;
    }

    /**
     * <code>ARAnchor ar_anchor = 11;</code>
     */
    public ARKitData$Builder setArAnchor(
            ARAnchor$Builder builderForValue) {
        copyOnWrite();
        ((ARKitData) instance).setArAnchor(builderForValue);
        return this;
    }

    /**
     * <code>ARAnchor ar_anchor = 11;</code>
     */
    public ARKitData$Builder mergeArAnchor(ARAnchor value) {
        // Merges field by field into an existing non-default anchor; with none set, value becomes
        // the anchor.
        copyOnWrite();
        ((ARKitData) instance).mergeArAnchor(value);
        return this;
    }

    /**
     * <code>ARAnchor ar_anchor = 11;</code>
     */
    public ARKitData$Builder clearArAnchor() {
        copyOnWrite();
        ((ARKitData) instance).clearArAnchor();
        return this;
    }
}
