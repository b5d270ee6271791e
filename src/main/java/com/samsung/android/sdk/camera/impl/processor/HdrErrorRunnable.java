/*
 * Delivers a native error code to the HDR processor's user callback when run, and does nothing if
 * that callback has since been cleared.
 */
package com.samsung.android.sdk.camera.impl.processor;

class HdrErrorRunnable implements Runnable {
    final HdrNativeEventCallback outer;
    final int error;

    HdrErrorRunnable (HdrNativeEventCallback self, int error) {
        this.outer = self;
        this.error = error;
    }

    @Override
    public void run() {
        if (outer.processor.mUserCallback == null) {
            return;
        }
        outer.processor.mUserCallback.onError(error);
    }
}
