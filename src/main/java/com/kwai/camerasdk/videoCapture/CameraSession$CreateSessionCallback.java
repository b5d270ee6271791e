package com.kwai.camerasdk.videoCapture;

import android.support.annotation.NonNull;

import com.kwai.camerasdk.annotations.CameraThread;
import com.kwai.camerasdk.models.ErrorCode;

/**
 * Every method runs on the camera thread. onDone delivers the ready session, and onFailure gives
 * the type, code and cause.
 */
public interface CameraSession$CreateSessionCallback{
        @CameraThread void onDone(@NonNull CameraSession session);
        @CameraThread void onFailure(@NonNull CameraSession$FailureType failureType, ErrorCode errorCode, Exception reason);
        @CameraThread void onPrepareOpen(long timeMs);
        @CameraThread void onReceivedFirstFrame(long timeMs, long fps);
    }
