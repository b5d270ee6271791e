package com.kwai.camerasdk.videoCapture;

import com.kwai.camerasdk.models.ErrorCode;

/**
 * Receives both the old and new state, so listeners can react to specific transitions.
 */
public interface CameraController$StateCallback{
        void onStateChange(CameraController$CameraState oldState, CameraController$CameraState newState);
        void onOpenCameraFailed(ErrorCode errorCode, Exception reason);
    }
