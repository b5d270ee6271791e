package com.huawei.android.sdk.dualcamera.camera2;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.os.Handler;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone maker's dual-camera device extension. Without the maker's framework the
 * session is an ordinary capture session on the configurations' surfaces.
 */
public class HwDualCameraDeviceEx {

    public void createCaptureSessionByOutputConfiguration(CameraDevice device,
                                                          List<HwDualCameraOutputConfigurationEx> outputs,
                                                          CameraCaptureSession.StateCallback callback,
                                                          Handler handler) throws CameraAccessException {
        List<Surface> surfaces = new ArrayList<Surface>();
        for (HwDualCameraOutputConfigurationEx output : outputs) {
            surfaces.add(output.getSurface());
        }
        device.createCaptureSession(surfaces, callback, handler);
    }
}
