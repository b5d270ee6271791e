package com.kwai.camerasdk.videoCapture;

/**
 * CameraSessionFactory ignores this value. Both modes produce video-mode sessions.
 */
public enum CameraSession$Modes {
        PICPREVIEW,
        VIDEOPREVIEW
    }
