package com.kwai.camerasdk.videoCapture;

/**
 * Same signatures as the timing calls in CameraSession$CreateSessionCallback.
 */
public interface CameraController$OnCameraInitTimeCallback{
        void onCameraPrepareOpen(long timeMs);
        void onReceivedFirstFrame(long timeMs, long fps);
    }
