/*
 * Read access to the three float values, shared by message and builder.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.MessageLiteOrBuilder;

public interface FacePoseOrBuilder extends MessageLiteOrBuilder {
    float getPitch();

    float getYaw();

    float getRoll();
}
