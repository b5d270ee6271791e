/*
 * Receives events from the low-light native processor and posts them as runnables to the handler
 * registered with setEventCallback, so user callbacks run on that handler's thread. Events with
 * ids other than 64 and 1 are ignored, and all events are dropped while no callback or handler is
 * set.
 */
package com.samsung.android.sdk.camera.impl.processor;

import android.os.Handler;

import com.samsung.android.sdk.camera.impl.internal.NativeProcessor;
import com.samsung.android.sdk.camera.internal.SDKUtil;

import java.nio.ByteBuffer;

class LowLightNativeEventCallback implements NativeProcessor.NativeEventCallback {
    final LowLightProcessorImpl processor;

    LowLightNativeEventCallback(LowLightProcessorImpl processor) {
        this.processor = processor;
    }

    @Override
    public void onEvent(int id, int arg1, int arg2, ByteBuffer byteBuffer) {
        // The handler is read once into a local, so the null check and the post use the same value
        // even if setEventCallback clears the field in between.
        Handler handler = processor.mUserHandler;
        if (processor.mUserCallback != null && handler != null) {
            // 64: processed image buffer, 1: native error
            if (id == 64) {
                LowLightFrameRunnable runnable = new LowLightFrameRunnable(this, byteBuffer);

                handler.post(runnable);
            } else if (id == 1) {
                SDKUtil.Log.v(LowLightProcessorImpl.TAG, "Native error arg1:" + arg1 + " arg2:" + arg2);

                LowLightErrorRunnable runnable = new LowLightErrorRunnable(this, arg1);

                handler.post(runnable);
            }
        }
    }
}
