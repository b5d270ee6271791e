/*
 * Read accessors for one row of a camera transform, stored as a repeated list of floats.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ARCameraTransformPerRowOrBuilder extends
        MessageLiteOrBuilder {

    java.util.List<Float> getPositionList();

    int getPositionCount();

    float getPosition(int index);
}
