/*
 * Receives the capture session's configuration result for one Camera2Session: on success it stores
 * the session and starts the repeating preview, reporting the session as done only when that
 * request was accepted; on failure it closes the session and reports
 * CAMERA_2_CONFIGURE_CAPTURE_SESSION_FAILED.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera2;

import android.hardware.camera2.CameraCaptureSession;
import android.support.annotation.NonNull;
import android.util.Log;

import com.kwai.camerasdk.KSCameraSDKException;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.videoCapture.CameraSession;

class CaptureSessionStateCallback extends CameraCaptureSession.StateCallback {
    final Camera2Session camera2Session;

    CaptureSessionStateCallback(Camera2Session camera2Session) {
        this.camera2Session = camera2Session;
    }

    @Override
    public void onConfigured(@NonNull CameraCaptureSession session) {
        camera2Session.checkIsOnCameraThread();
        Log.d(Camera2Session.TAG, "capture session is configured.");
        // Must be stored before startPreview, which sends its request through this field.
        camera2Session.captureSession = session;
        boolean success = camera2Session.startPreview();
        if (success) {
            Log.d(Camera2Session.TAG, "Capture device started successfully.");
            camera2Session.createSessionCallback.onDone(camera2Session);
        }
    }

    @Override
    public void onConfigureFailed(@NonNull CameraCaptureSession session) {
        // Reporting does not stop the camera device; that is left to whoever receives the failure.
        session.close();
        camera2Session.createSessionCallback.onFailure(CameraSession.FailureType.ERROR,
                ErrorCode.CAMERA_2_CONFIGURE_CAPTURE_SESSION_FAILED,
                new KSCameraSDKException.CreateCaptureRequestFailedException("onConfigureFailed"));
    }

}
