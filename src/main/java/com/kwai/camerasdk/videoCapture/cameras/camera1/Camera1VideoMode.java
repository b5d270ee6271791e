/*
 * Camera1 session subclass for video recording, whose constructor passes every argument unchanged
 * to Camera1Session. Camera1AFAEController checks for this type to choose continuous-video focus
 * in auto mode.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera1;

import android.content.Context;
import android.hardware.Camera;

import com.kwai.camerasdk.annotations.CameraThread;
import com.kwai.camerasdk.videoCapture.CameraSessionConfig;
import com.kwai.camerasdk.videoCapture.CameraSession;
import com.kwai.camerasdk.videoCapture.cameras.CameraResolutionRequest;

/**
 * 录像模式会话，继承普通模式
 */
@CameraThread
public class Camera1VideoMode extends Camera1Session {

    public Camera1VideoMode(Camera1Session session, Context appContext, CameraSession.CreateSessionCallback createSessionCallback,
        CameraSession.CameraDataListener cameraDataListener, CameraResolutionRequest
            resolutionRequest, CameraSessionConfig config) {
        super(session, appContext, createSessionCallback, cameraDataListener,
                resolutionRequest, config);
    }

    /**
     * Adds no camera parameters beyond those the base session sets.
     */
    @Override
    protected void updateAdditionalCameraParameters(Camera camera, Camera.Parameters parameters) {

    }

    @Override
    protected void setCompatibleCameraParameters(Camera camera) {
        super.setCompatibleCameraParameters(camera);
    }
}
