/*
 * Adds torch support on top of LegacyCameraBackend. Each caller TorchCallback is wrapped in a
 * TorchListener, and the pair is kept in a map under the inherited lock; the platform registration
 * and unregistration themselves go through TorchCallbacks, which keeps its own
 * listener-to-platform mapping. The result is two layers of wrapping, caller callback to
 * TorchListener to platform callback, with each layer remembered for unregistering.
 */
package com.samsung.android.sdk.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.os.Handler;
import android.util.ArrayMap;

class TorchCameraBackend extends LegacyCameraBackend {
    /**
     * Guarded by the inherited lock; maps each caller callback to the listener that was registered
     * for it.
     */
    private final ArrayMap<TorchCallback, TorchCallbacks.TorchListener> torchCallbacks = new ArrayMap<>();

    TorchCameraBackend(Context context) {
        super(context);
    }

    @Override
    public void registerTorchCallback(final TorchCallback callback, Handler handler) {
        synchronized (lock) {
            // Follows the same rule as availability callbacks: duplicates are ignored, and a null
            // callback is stored as null-to-null.
            if (!torchCallbacks.containsKey(callback)) {
                final TorchCallbacks.TorchListener torchListener = new TorchCallbacks.TorchListener() {
                    @Override
                    public void onTorchModeUnavailable2(String cameraId) {
                        callback.onTorchModeUnavailable(cameraId);
                    }

                    @Override
                    public void onTorchModeChanged2(String cameraId, boolean enabled) {
                        callback.onTorchModeChanged(cameraId, enabled);
                    }
                };
                // TorchCallbacks also records the listener in its static map, and the entry here
                // is added only after that call returns.
                TorchCallbacks.registerTorchCallback(cameraManager, callback == null ? null : torchListener,
                        handler);
                torchCallbacks.put(callback, callback == null ? null : torchListener);
            }
        }
    }

    @Override
    public void unregisterTorchCallback(TorchCallback callback) {
        TorchCallbacks.TorchListener torchListener;
        synchronized (lock) {
            // Removal happens under the lock, while the platform unregister runs outside it, and
            // only for a non-null listener.
            torchListener = torchCallbacks.remove(callback);
        }
        if (torchListener != null) {
            TorchCallbacks.unregisterTorchCallback(cameraManager, torchListener);
        }
    }

    @Override
    public void setTorchMode(String cameraId, boolean enabled) throws CameraAccessException {
        // Failures from the platform, such as CameraAccessException, reach the caller unchanged.
        TorchCallbacks.setTorchMode(cameraManager, cameraId, enabled);
    }

}
