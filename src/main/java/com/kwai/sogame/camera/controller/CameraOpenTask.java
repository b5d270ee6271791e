/*
 * Carries camera values read at open from the SDK callback thread to the main thread. There run
 * stores them on the controller and calls onStart on each listener. It does nothing once the
 * controller is disposed. Setting the Preview state here makes isPreviewing true, which keeps a
 * still-pending OpenFailedNotifier silent.
 */
package com.kwai.sogame.camera.controller;

import com.kwai.camerasdk.videoCapture.CameraController;
import com.kwai.camerasdk.videoCapture.cameras.FlashController;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.camera.listener.CameraEventListener;

class CameraOpenTask implements Runnable {

    final CameraControlImpl owner;
    final boolean hardwareEncoder;
    final boolean frontCamera;
    final FlashController.FlashMode[] supportedFlashModes;
    final FlashController.FlashMode flashMode;
    final float zoom;
    final float maxZoom;
    final boolean zoomSupported;
    final int maxZoomSteps;

    CameraOpenTask(CameraControlImpl owner, boolean hardwareEncoder, boolean frontCamera,
                   FlashController.FlashMode[] supportedFlashModes, FlashController.FlashMode flashMode,
                   float zoom, float maxZoom, boolean zoomSupported, int maxZoomSteps) {
        this.owner = owner;
        this.hardwareEncoder = hardwareEncoder;
        this.frontCamera = frontCamera;
        this.supportedFlashModes = supportedFlashModes;
        this.flashMode = flashMode;
        this.zoom = zoom;
        this.maxZoom = maxZoom;
        this.zoomSupported = zoomSupported;
        this.maxZoomSteps = maxZoomSteps;
    }

    @Override
    public void run() {
        // main thread

        if (owner.disposed) {
            Logger.warn("CameraSDK", "run: onCameraOpen from camera thread ignore");
            return;
        }
        // The encoder type follows the camera config read at open.
        owner.encoderType = hardwareEncoder ? "hardware" : "ffmpeg";
        owner.cameraState = CameraController.CameraState.PreviewState;
        owner.frontCamera = frontCamera;
        owner.supportedFlashModes = supportedFlashModes;
        owner.flashMode = flashMode;
        owner.zoom = zoom;
        owner.maxZoom = maxZoom;
        owner.zoomSupported = zoomSupported;
        owner.maxZoomSteps = maxZoomSteps;
        // The zoom index restarts at 0 for every newly opened camera.
        owner.zoomIndex = 0;

        // 通知监听者相机已打开
        for(CameraEventListener listener : owner.listeners) {
            listener.onStart();
        }
    }
}
