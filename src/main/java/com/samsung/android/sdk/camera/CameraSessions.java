/*
 * Static pass-throughs to camera2 calls that appeared in API level 23: reprocessable sessions,
 * constrained high-speed sessions and reprocess requests. Callers hand in the raw platform device
 * and callback, and the platform builder is returned unwrapped.
 */
package com.samsung.android.sdk.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.InputConfiguration;
import android.os.Handler;
import android.view.Surface;

import java.util.List;

class CameraSessions {
    private CameraSessions() {}

    /**
     * Packs width, height and format into an InputConfiguration, so callers need not reference
     * that platform type themselves.
     */
    public static void createReprocessableSession(CameraDevice device, int width, int height, int format,
                                                  List<Surface> outputs,
                                                  CameraCaptureSession.StateCallback callback,
                                                  Handler handler) throws CameraAccessException {
        device.createReprocessableCaptureSession(new InputConfiguration(width, height, format),
                outputs, callback, handler);
    }

    /**
     * Outputs, callback and handler go straight to the platform; the only argument checks happen
     * in the caller.
     */
    public static void createHighSpeedSession(CameraDevice device, List<Surface> outputs,
                                              CameraCaptureSession.StateCallback callback,
                                              Handler handler) throws CameraAccessException {
        device.createConstrainedHighSpeedCaptureSession(outputs, callback, handler);
    }

    /**
     * The caller wraps the returned platform builder itself.
     */
    public static CaptureRequest.Builder createReprocessRequest(CameraDevice device, TotalCaptureResult inputResult)
            throws CameraAccessException {
        return device.createReprocessCaptureRequest(inputResult);
    }
}
