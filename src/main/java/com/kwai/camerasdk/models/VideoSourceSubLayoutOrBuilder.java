/*
 * Read-only view shared by VideoSourceSubLayout and its Builder, so callers can read the six
 * fields from either one.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.MessageLiteOrBuilder;

public interface VideoSourceSubLayoutOrBuilder extends
        MessageLiteOrBuilder {

    int getLayoutIndexValue();

    SubLayoutIndex getLayoutIndex();

    float getViewportX();

    float getViewportY();

    float getViewportWidth();

    float getViewportHeight();

    int getRotation();
}
