/*
 * Read accessors for a protobuf message with repeated camera transform rows and an optional anchor
 * whose presence is checked with hasArAnchor.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ARKitDataOrBuilder extends
        MessageLiteOrBuilder {

    java.util.List<ARCameraTransformPerRow>
    getArCameraTransformRowList();

    ARCameraTransformPerRow getArCameraTransformRow(int index);

    int getArCameraTransformRowCount();

    boolean hasArAnchor();

    ARAnchor getArAnchor();
}
