/*
 * Delivers an open failure to listeners on the main thread, 500 ms after the SDK reports it. When
 * it runs, it drops the error if the controller is disposed or already previewing, for example
 * when CameraOpenTask ran during that wait.
 */
package com.kwai.sogame.camera.controller;

import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.camera.listener.CameraEventListener;

class OpenFailedNotifier implements Runnable {
    final CameraControlImpl owner;
    final ErrorCode errorCode;
    final Throwable error;

    OpenFailedNotifier(CameraControlImpl owner, ErrorCode errorCode, Throwable error) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.error = error;
    }

    @Override
    public void run() {
        if (owner.disposed) {
            Logger.warn("CameraSDK", "run: notifyOpenCameraFailed from camera thread ignore");
            return;
        }

        Logger.error("CameraSDK", "notifyOpenCameraFailed: mCurrentState=" + owner.cameraState);
        // 已经在预览中则忽略
        if (owner.isPreviewing()) {
            return;
        }

        for(CameraEventListener listener: owner.listeners) {
            listener.onError(errorCode, error);
        }
    }
}
