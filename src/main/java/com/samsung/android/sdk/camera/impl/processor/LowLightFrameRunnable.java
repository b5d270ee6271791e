/*
 * Builds an Image from a processed native buffer and delivers it to the low-light processor's user
 * callback when run.
 */
package com.samsung.android.sdk.camera.impl.processor;

import android.media.Image;

import com.samsung.android.sdk.camera.impl.internal.ProcessorImageUtil;

import java.nio.ByteBuffer;

class LowLightFrameRunnable implements Runnable {
    final LowLightNativeEventCallback outer;
    final ByteBuffer data;

    LowLightFrameRunnable(LowLightNativeEventCallback self, ByteBuffer byteBuffer) {
        this.outer = self;
        this.data = byteBuffer;
    }

    @Override
    public void run() {
        // The image is built before the callback is checked, using the output format and the input
        // size fixed at initialize.
        Image image = ProcessorImageUtil.createInstance(data, outer.processor.mOutputFormat, outer.processor.mInputSize.getWidth(), outer.processor.mInputSize.getHeight());

        if (outer.processor.mUserCallback != null) {
            outer.processor.mUserCallback.onProcessCompleted(image);
        }
    }
}
