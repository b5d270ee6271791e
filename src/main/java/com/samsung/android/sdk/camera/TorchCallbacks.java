/*
 * Adapts TorchListener objects to CameraManager.TorchCallback and registers them with a given
 * manager. A single static map, shared by all callers, remembers which platform callback was
 * created for each listener, so that unregistering can hand the manager the same instance.
 * setTorchMode is a direct pass-through.
 */
package com.samsung.android.sdk.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.util.ArrayMap;

class TorchCallbacks {
    // Registered platform callbacks by listener, so that unregistering removes the same instance.
    private static final ArrayMap<TorchListener, CameraManager.TorchCallback> platformCallbacks = new ArrayMap<>();

    private TorchCallbacks() {}

    public static void registerTorchCallback(CameraManager manager, final TorchListener callback, Handler handler) {
        // A null listener becomes a null platform callback, which is still passed to the manager.
        CameraManager.TorchCallback platformCallback = toPlatformCallback(callback);
        manager.registerTorchCallback(platformCallback, handler);
        // Only non-null callbacks are recorded. Registering the same listener again overwrites its
        // stored platform callback.
        if (platformCallback != null) {
            synchronized (platformCallbacks) {
                platformCallbacks.put(callback, platformCallback);
            }
        }
    }

    public static void unregisterTorchCallback(CameraManager manager, final TorchListener callback) {
        CameraManager.TorchCallback platformCallback;
        synchronized (platformCallbacks) {
            platformCallback = platformCallbacks.remove(callback);
        }
        // If nothing was recorded, a fresh wrapper is passed instead, or null for a null listener.
        manager.unregisterTorchCallback(platformCallback != null ? platformCallback : toPlatformCallback(callback));
    }

    public static void setTorchMode(CameraManager manager, String cameraId, boolean enable)
            throws CameraAccessException {
        manager.setTorchMode(cameraId, enable);
    }

    private static CameraManager.TorchCallback toPlatformCallback(final TorchListener callback) {
        // Each call builds a new anonymous wrapper, so two calls with the same listener give
        // distinct objects.
        return callback == null ? null : new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeUnavailable(String cameraId) {
                callback.onTorchModeUnavailable2(cameraId);
            }

            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                callback.onTorchModeChanged2(cameraId, enabled);
            }
        };
    }

    /**
     * Listener type that this class adapts; TorchCameraBackend implements it to reach the caller's
     * TorchCallback.
     */
    public static abstract class TorchListener {
        public abstract void onTorchModeUnavailable2(String cameraId);
        public abstract void onTorchModeChanged2(String cameraId, boolean enabled);
    }
}
