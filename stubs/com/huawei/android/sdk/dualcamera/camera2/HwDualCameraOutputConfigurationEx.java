package com.huawei.android.sdk.dualcamera.camera2;

import android.view.Surface;

/**
 * Stand-in for the phone maker's output configuration: a surface and which of the two cameras
 * feeds it.
 */
public class HwDualCameraOutputConfigurationEx {
    private final Surface surface;
    private final int rotation;
    private final int cameraIndex;

    public HwDualCameraOutputConfigurationEx(Surface surface, int rotation, int cameraIndex) {
        this.surface = surface;
        this.rotation = rotation;
        this.cameraIndex = cameraIndex;
    }

    public Surface getSurface() {
        return surface;
    }

    public int getRotation() {
        return rotation;
    }

    public int getCameraIndex() {
        return cameraIndex;
    }
}
