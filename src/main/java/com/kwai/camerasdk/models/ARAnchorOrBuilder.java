/*
 * Read accessors for a protobuf message holding a repeated list of float positions.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ARAnchorOrBuilder extends
        MessageLiteOrBuilder {

    java.util.List<Float> getPositionList();

    int getPositionCount();

    float getPosition(int index);
}
