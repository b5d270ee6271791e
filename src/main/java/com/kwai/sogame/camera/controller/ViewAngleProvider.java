package com.kwai.sogame.camera.controller;

/**
 * Exposes the controller's current focal length and horizontal view angle.
 */
class ViewAngleProvider implements jp.co.cyberagent.android.gpuimage.CameraParameters {
    final CameraControlImpl controller;

    ViewAngleProvider(CameraControlImpl controller) {
        this.controller = controller;
    }

    // 焦距
    @Override
    public float getFocalLength() {
        return controller.focalLength;
    }

    // 水平视角
    @Override
    public float getHorizontalViewAngle() {
        return controller.horizontalViewAngle;
    }
}
