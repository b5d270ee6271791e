/*
 * Static helpers that build an android.media.Image around a ByteBuffer by delegating to
 * CameraReflectionBridge.createImage. createImage is the same call with isRgbDepthData set to
 * false.
 */
package com.samsung.android.sdk.camera.impl.internal;

import android.media.Image;

import com.samsung.android.sdk.camera.internal.CameraReflectionBridge;

import java.nio.ByteBuffer;

public class ImageFactory {
    public static Image createImage(ByteBuffer buffer, int width, int height, int format) {
        return createImageFlagged(buffer, width, height, format, false);
    }

    public static Image createImageFlagged(ByteBuffer buffer, int width, int height, int format, boolean isRgbDepthData) {
        return CameraReflectionBridge.createImage(buffer, width, height, format, isRgbDepthData);
    }

    private ImageFactory() {
    }
}
