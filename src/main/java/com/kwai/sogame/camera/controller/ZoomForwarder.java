/*
 * Receives zoom changes from the SDK and posts a ZoomUpdateTask to the controller's main handler,
 * so the zoom field is written only on the main thread.
 */
package com.kwai.sogame.camera.controller;

import com.kwai.camerasdk.videoCapture.cameras.ZoomController;
import com.kwai.chat.components.log.Logger;

class ZoomForwarder implements ZoomController.OnZoomListener {
    final CameraControlImpl owner;

    ZoomForwarder(CameraControlImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onZoom(float zoom, float original) {
        Logger.info("CameraSDK", "onZoom() called with: value = [" + zoom + "], original = [" + original + "]");
        owner.mainHandler.post(new ZoomUpdateTask(this, zoom));
    }
}
