/*
 * A Camera2 session variant for video whose only override builds the preview request from
 * TEMPLATE_PREVIEW. Each failure type is wrapped in CreateCaptureRequestFailedException. The AF/AE
 * controller checks for this type so that Auto mode uses continuous-video focus instead of
 * continuous-picture.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera2;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.view.Surface;

import com.kwai.camerasdk.KSCameraSDKException;
import com.kwai.camerasdk.annotations.CameraThread;
import com.kwai.camerasdk.videoCapture.CameraSessionConfig;
import com.kwai.camerasdk.videoCapture.CameraSession;
import com.kwai.camerasdk.videoCapture.cameras.CameraResolutionRequest;

import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@CameraThread
public class Camera2VideoMode extends Camera2Session {
    public Camera2VideoMode(Camera2Session session, Context context, CameraSession.CreateSessionCallback createSessionCallback, CameraSession.CameraDataListener cameraDataListener, CameraResolutionRequest request, CameraSessionConfig config) {
        // All arguments pass to Camera2Session unchanged.
        super(session, context, createSessionCallback, cameraDataListener, request, config);
    }

    @Override
    protected CaptureRequest.Builder setupPreviewBuilder(CameraDevice cameraDevice, List<Surface> surfaces) throws KSCameraSDKException.CreateCaptureRequestFailedException {
        // Each catch prints the stack trace and rethrows with only the message carried over; the
        // original exception is not attached.
        CaptureRequest.Builder previewBuilder = null;
        try {
            // The preview template is used here rather than the record template.
            previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        } catch (CameraAccessException exception) {
            exception.printStackTrace();
            throw new KSCameraSDKException.CreateCaptureRequestFailedException(exception.getMessage());
        } catch (IllegalArgumentException exception) {
            exception.printStackTrace();
            throw new KSCameraSDKException.CreateCaptureRequestFailedException(exception.getMessage());
        } catch (IllegalStateException exception) {
            exception.printStackTrace();
            throw new KSCameraSDKException.CreateCaptureRequestFailedException(exception.getMessage());
        } catch (SecurityException exception) {
            exception.printStackTrace();
            throw new KSCameraSDKException.CreateCaptureRequestFailedException(exception.getMessage());
        }

        // The builder is non-null here because every failure path throws before this point.
        return previewBuilder;
    }
}
