package com.kwai.sogame.camera.listener;

import com.kwai.camerasdk.models.ErrorCode;

/**
 * Camera lifecycle events of a CameraControl, on the main thread.
 */
public interface CameraEventListener {
    void onStart();

    void onStop();

    void onRelease();

    void onError(ErrorCode errorCode, Throwable error);
}
