/*
 * Keeps the preview's newest capture result on the Camera2Session: partial results only replace
 * the stored result, while completed results also refresh the frame metadata attached to later
 * frames.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera2;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.support.annotation.NonNull;

import com.kwai.camerasdk.annotations.CameraThread;

class PreviewCaptureCallback extends CameraCaptureSession.CaptureCallback {

    final Camera2Session camera2Session;

    PreviewCaptureCallback(Camera2Session camera2Session) {
        this.camera2Session = camera2Session;
    }


    @Override
    @CameraThread
    public void onCaptureProgressed(@NonNull CameraCaptureSession session,
                                    @NonNull CaptureRequest request,
                                    @NonNull CaptureResult partialResult) {
        // Stored without updating metadata, so getFocalLength may read a partial result that lacks
        // the focal length and then return 0.
        camera2Session.captureResult = partialResult;
    }

    @Override
    @CameraThread
    public void onCaptureCompleted(@NonNull CameraCaptureSession session,
                                   @NonNull CaptureRequest request,
                                   @NonNull TotalCaptureResult result) {
        camera2Session.captureResult = result;
        camera2Session.updatePreviewMetaData(result);
    }

}
