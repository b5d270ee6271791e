package com.kwai.sogame.combus.videoprocess.ui;

import android.graphics.Rect;

/**
 * Taps on the camera surface: a tap focuses there, a double tap switches the camera.
 */
class SurfaceReadyCallback implements FocusView.FocusListener {
    final CameraFragment fragment;

    SurfaceReadyCallback(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onFocus(Rect meteringRegion) {
        return fragment.camera != null && fragment.camera.isCameraOpen()
                && fragment.camera.setFocus(meteringRegion, fragment.surfaceView.getWidth(),
                fragment.surfaceView.getHeight());
    }

    @Override
    public void onDoubleTap() {
        fragment.switchCamera();
    }
}
