/*
 * Static, non-instantiable helper that reports whether a framework CaptureRequest is a reprocess
 * request.
 */
package com.samsung.android.sdk.camera;

import android.hardware.camera2.CaptureRequest;

class ReprocessHelper {
    private ReprocessHelper() {
        // Uncreatable
    }

    public static boolean isReprocess(CaptureRequest request) {
        return request.isReprocess();
    }
}
