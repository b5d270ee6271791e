package com.huawei.android.sdk.dualcamera.camera2;

import android.hardware.camera2.CaptureRequest;

/**
 * Stand-in for the phone maker's dual-camera request keys, which exist only on that maker's
 * devices. The key is an ordinary vendor request key; a camera that does not know it ignores it.
 */
public class HwDualCameraCaptureRequestEx {
    public static final CaptureRequest.Key<Integer> MULTI_CAMERA_MODE =
            new CaptureRequest.Key<Integer>("com.huawei.capture.metadata.multiCameraMode", Integer.class);

    private HwDualCameraCaptureRequestEx() {
    }
}
