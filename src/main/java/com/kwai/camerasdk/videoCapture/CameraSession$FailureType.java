package com.kwai.camerasdk.videoCapture;

/**
 * Lets onFailure distinguish a camera error from a disconnect.
 */
public enum CameraSession$FailureType {
        ERROR,
        DISCONNECTED,
    }
