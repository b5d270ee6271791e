package com.huawei.android.sdk.dualcamera.camera2;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Stand-in for the phone maker's dual-camera characteristics keys, which exist only on that
 * maker's devices. A camera that does not know the key reports null for it.
 */
public class HwDualCameraCharacteristicsEx {
    public static final CameraCharacteristics.Key<int[]> AVAILABLE_PREVIEW_DEPTH_SIZES =
            new CameraCharacteristics.Key<int[]>("com.huawei.device.capabilities.availablePreviewDepthSizes", int[].class);

    private HwDualCameraCharacteristicsEx() {
    }
}
