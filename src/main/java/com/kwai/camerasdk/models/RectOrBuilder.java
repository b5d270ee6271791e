/*
 * Read-only view of the four edges, implemented by both Rect and Rect.Builder.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RectOrBuilder extends MessageLiteOrBuilder {
    float getBottom();

    float getLeft();

    float getRight();

    float getTop();
}
