/*
 * Passes a native error code to the low-light processor's user callback when run, as long as a
 * callback is still set at that moment.
 */
package com.samsung.android.sdk.camera.impl.processor;

class LowLightErrorRunnable implements Runnable {
    final LowLightNativeEventCallback outer;
    final int error;

    LowLightErrorRunnable(LowLightNativeEventCallback self, int error) {
        this.outer = self;
        this.error = error;
    }

    @Override
    public void run() {
        if (outer.processor.mUserCallback != null) {
            outer.processor.mUserCallback.onError(error);
        }
    }
}
