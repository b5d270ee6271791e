/*
 * Static pass-throughs to the CameraCaptureSession methods prepare, isReprocessable and
 * getInputSurface, which only exist from API 23. The class holds no state, and callers hand in the
 * raw session on every call.
 */
package com.samsung.android.sdk.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

class CaptureSessionHelper {
    /**
     * Private, so the class is used only through its static methods.
     */
    private CaptureSessionHelper() {
    }

    /**
     * See {@link SCaptureSession#prepare}.
     */
    public static void prepare(CameraCaptureSession session, Surface surface) throws CameraAccessException {
        session.prepare(surface);
    }

    /**
     * See {@link SCaptureSession#isReprocessable}.
     */
    public static boolean isReprocessable(CameraCaptureSession session) {
        return session.isReprocessable();
    }

    /**
     * See {@link SCaptureSession#getInputSurface}.
     */
    public static Surface getInputSurface(CameraCaptureSession session) {
        return session.getInputSurface();
    }
}
