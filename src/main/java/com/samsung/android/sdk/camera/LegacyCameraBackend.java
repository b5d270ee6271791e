/*
 * Implements CameraBackend directly on the system CameraManager obtained from the context.
 * Caller-supplied availability callbacks are wrapped in platform callbacks and kept in a map under
 * lock, so that unregistering passes the platform the same object it registered. openCamera wraps
 * each platform device state event so that the caller receives an SCameraDevice. All torch
 * operations throw UnsupportedOperationException here; a subclass replaces them.
 */
package com.samsung.android.sdk.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.util.ArrayMap;

import com.samsung.android.sdk.camera.impl.internal.Preconditions;

class LegacyCameraBackend extends CameraBackend {
    /**
     * Guards the availability map, and is also taken by the subclass around its torch map.
     */
    protected final Object lock = new Object();

    protected Context context;
    protected CameraManager cameraManager;
    /**
     * Maps each caller callback to the platform callback registered for it; unregister looks up
     * the platform object here.
     */
    protected final ArrayMap<AvailabilityCallback, CameraManager.AvailabilityCallback>
            availabilityCallbacks = new ArrayMap<>();

    LegacyCameraBackend(Context context) {
        // A null context fails at once, before getSystemService is reached.
        Preconditions.checkNotNullWithMessage(context, "context must not be null");
        this.context = context;
        this.cameraManager = (CameraManager) this.context.getSystemService(Context.CAMERA_SERVICE);
    }

    @Override
    public String[] getCameraIdList() throws CameraAccessException {
        return cameraManager.getCameraIdList();
    }

    @Override
    public void registerAvailabilityCallback(final AvailabilityCallback callback, Handler handler) {
        synchronized (lock) {
            // A callback that is already registered is ignored. A null callback is stored as a
            // null key mapped to null, so later null registrations are skipped too.
            if (!availabilityCallbacks.containsKey(callback)) {
                final CameraManager.AvailabilityCallback availabilityCallback = new CameraManager.AvailabilityCallback() {
                    @Override
                    public void onCameraAvailable(String cameraId) {
                        callback.onCameraAvailable(cameraId);
                    }

                    @Override
                    public void onCameraUnavailable(String cameraId) {
                        callback.onCameraUnavailable(cameraId);
                    }
                };
                // The platform call comes before put, so if it throws, nothing is recorded and a
                // later attempt can register again.
                cameraManager.registerAvailabilityCallback(callback == null ? null : availabilityCallback, handler);
                availabilityCallbacks.put(callback, callback == null ? null : availabilityCallback);
            }
        }
    }

    @Override
    public void unregisterAvailabilityCallback(AvailabilityCallback callback) {
        CameraManager.AvailabilityCallback availabilityCallback;
        synchronized (lock) {
            // Only the map update is locked; the platform unregister below runs after the lock is
            // released.
            availabilityCallback = availabilityCallbacks.remove(callback);
        }
        // Null when the callback was never registered or was registered as null, in which case the
        // platform is not called.
        if (availabilityCallback != null) {
            cameraManager.unregisterAvailabilityCallback(availabilityCallback);
        }
    }

    @Override
    public SCameraCharacteristics getCharacteristics(String id) throws CameraAccessException {
        return new SCameraCharacteristics(cameraManager.getCameraCharacteristics(id));
    }

    @Override
    public void openCamera(String cameraId, final SCameraDevice.StateCallback callback, Handler handler) throws CameraAccessException {
        final CameraDevice.StateCallback proxy = new CameraDevice.StateCallback() {
            // One wrapper per openCamera call, created by whichever state event fires first and
            // reused for all later events on that device.
            SCameraDevice camera = null;

            @Override
            public void onOpened(CameraDevice device) {
                if (camera == null) {
                    camera = SCameraDevice.create(device);
                }
                callback.onOpened(camera);

            }

            @Override
            public void onClosed(CameraDevice device) {
                if (camera == null) {
                    camera = SCameraDevice.create(device);
                }
                callback.onClosed(camera);
            }

            @Override
            public void onDisconnected(CameraDevice device) {
                if (camera == null) {
                    camera = SCameraDevice.create(device);
                }
                callback.onDisconnected(camera);
            }

            @Override
            public void onError(CameraDevice device, int i) {
                if (camera == null) {
                    camera = SCameraDevice.create(device);
                }
                callback.onError(camera, i);
            }
        };
        // A null caller callback is passed to the platform as null rather than as a proxy that
        // would call into null.
        cameraManager.openCamera(cameraId, callback == null ? null : proxy, handler);
    }

    @Override
    public void registerTorchCallback(final TorchCallback callback, Handler handler) {
        // This backend has no torch support, so all three torch methods throw.
        throw new UnsupportedOperationException("This device does not support the torch mode control");
    }

    @Override
    public void unregisterTorchCallback(TorchCallback callback) {
        throw new UnsupportedOperationException("This device does not support the torch mode control");
    }

    @Override
    public void setTorchMode(String cameraId, boolean enabled) throws CameraAccessException {
        throw new UnsupportedOperationException("This device does not support the torch mode control");
    }

}
