/*
 * Declares the camera-manager operations the rest of the code uses: listing ids, reading
 * characteristics, opening a camera, availability callbacks and torch control. The static factory
 * picks a concrete backend by platform API level. The two nested callback classes give empty
 * default bodies, so a caller overrides only the events it cares about.
 */
package com.samsung.android.sdk.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.os.Build;
import android.os.Handler;

public abstract class CameraBackend {
    protected CameraBackend() { }
    public abstract String[] getCameraIdList() throws CameraAccessException;
    public abstract void registerAvailabilityCallback(final AvailabilityCallback callback,
                                                      Handler handler);
    public abstract void unregisterAvailabilityCallback(AvailabilityCallback callback);
    public abstract SCameraCharacteristics getCharacteristics(String id) throws CameraAccessException;
    public abstract void openCamera(String cameraId, SCameraDevice.StateCallback callback,
                                    Handler handler) throws CameraAccessException;


    public abstract void registerTorchCallback(final TorchCallback callback, Handler handler);
    public abstract void unregisterTorchCallback(TorchCallback callback);
    public abstract void setTorchMode(String cameraId, boolean enabled)
            throws CameraAccessException;

    /**
     * Caller-facing availability listener; backends translate it to and from the platform callback
     * type.
     */
    public abstract static class AvailabilityCallback {
        public void onCameraAvailable(String cameraId) {}
        public void onCameraUnavailable(String cameraId) {}
    }

    /**
     * Caller-facing torch listener; on backends without torch support, registering it throws.
     */
    public abstract static class TorchCallback {
        public void onTorchModeUnavailable(String cameraId) {}
        public void onTorchModeChanged(String cameraId, boolean enabled) {}
    }

    /**
     * On SDK_INT at or above M the result is a TorchCameraBackend; below that, a
     * LegacyCameraBackend whose torch methods throw UnsupportedOperationException.
     */
    static CameraBackend create(Context context) {
        // Torch control is only available from API 23; older devices get the backend without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new TorchCameraBackend(context);
        } else {
            return new LegacyCameraBackend(context);
        }
    }
}
