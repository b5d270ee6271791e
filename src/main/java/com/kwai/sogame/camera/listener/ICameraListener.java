/*
 * Callbacks for camera open and close, errors with their cause, and failed Facepp data setup.
 */
package com.kwai.sogame.camera.listener;

import com.kwai.camerasdk.models.ErrorCode;

public interface ICameraListener {

    void onCameraOpen();

    void onCameraClose();

    void onCameraError(ErrorCode errorCode, Throwable e);

    void onInitFaceppDataFailed();
}
