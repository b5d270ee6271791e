package com.kwai.sogame.camera.controller;

/**
 * Exposes the controller's current focal length through a() and its horizontal view angle through
 * b().
 */
class ViewAngleProvider implements jp.co.cyberagent.android.gpuimage.a.a_2 {
    final CameraControlImpl controller;

    ViewAngleProvider(CameraControlImpl controller) {
        this.controller = controller;
    }

    // 焦距
    @Override
    public float a() {
        return controller.focalLength;
    }

    // 水平视角
    @Override
    public float b() {
        return controller.horizontalViewAngle;
    }
}
