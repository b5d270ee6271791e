/*
 * Exposes a camera Image as a ByteBuffer. YUV_420_888 frames are copied into one reused direct
 * buffer, JPEG frames hand back their first plane's buffer, and other formats throw.
 */
package com.samsung.android.sdk.camera.impl.internal;

import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;

public class ImageBufferHelper {

    protected ByteBuffer buffer = null;

    public ByteBuffer toByteBuffer(Image image) {
        switch (image.getFormat()) {
            case ImageFormat.YUV_420_888:
                // The buffer is sized from the first image only; for example, 1920x1080 gives
                // 3110400 bytes. Later calls overwrite and return this same buffer.
                if (buffer == null) {
                    int bufferSize = image.getWidth() * image.getHeight() * 3 / 2;
                    buffer = ByteBuffer.allocateDirect(bufferSize);
                }
                NativeUtil.copyImageToBuffer(image, buffer);
                return buffer;
            case ImageFormat.JPEG:
                return image.getPlanes()[0].getBuffer();
            default:
                throw new IllegalArgumentException("Image format (" + image.getFormat() + ") is not supported.");
        }
    }

}
