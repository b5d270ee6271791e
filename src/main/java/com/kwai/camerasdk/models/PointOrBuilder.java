package com.kwai.camerasdk.models;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by Point and its Builder; unset coordinates read 0.
 */
public interface PointOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <pre>
     * X坐标
     * </pre>
     *
     * <code>float x = 1;</code>
     */
    float getX();

    /**
     * <pre>
     * Y坐标
     * </pre>
     *
     * <code>float y = 2;</code>
     */
    float getY();
}
