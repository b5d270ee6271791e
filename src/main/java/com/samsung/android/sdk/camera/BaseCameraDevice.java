/*
 * Wraps a platform CameraDevice as an SCameraDevice and guards every public operation with a
 * shared closed flag checked by ensureOpen. createCaptureSession validates its arguments, resolves
 * a handler, and gives the platform a proxy callback that builds one SCaptureSession per session
 * and forwards each state event to the caller's callback. The reprocessable, high-speed and
 * reprocess-request operations only check the flag and then throw UnsupportedOperationException,
 * leaving them for a subclass to override. close sets the flag once, so later calls fail with
 * IllegalStateException and finalize cannot close the device twice.
 */
package com.samsung.android.sdk.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import core.InputConfig;

class BaseCameraDevice extends SCameraDevice {
    /**
     * Set to true by the first close; getAndSet there ensures that only one caller reaches
     * device.close, even when closes race.
     */
    protected final AtomicBoolean closed = new AtomicBoolean();
    /**
     * Protected so that subclasses can pass the same platform device to their own session-creation
     * calls.
     */
    protected CameraDevice device;

    BaseCameraDevice(CameraDevice device) {
        this.device = device;
    }

    @Override
    public String getId() {
        ensureOpen();
        return device.getId();
    }

    @Override
    public void createCaptureSession(List<Surface> outputs, final SCaptureSession.StateCallback callback,
                                     Handler handler) throws CameraAccessException {
        ensureOpen();
        if (outputs == null || outputs.isEmpty()) {
            throw new IllegalArgumentException("outputs must be a non-null, non-empty list");
        } else if (callback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        // A null handler is replaced by one bound to the calling thread's looper; a thread without
        // a looper fails here, before the platform is called.
        handler = getOrCreateHandler(handler);
        // Wraps the platform session once and forwards every state to the caller's callback.
        CameraCaptureSession.StateCallback proxy = new CameraCaptureSession.StateCallback() {
            // Lives in the proxy, so each createCaptureSession call gets its own wrapper, created
            // by whichever state event arrives first and reused for all later events.
            SCaptureSession captureSession = null;

            @Override
            public void onConfigured(CameraCaptureSession session) {
                if (captureSession == null) {
                    captureSession = SCaptureSession.create(BaseCameraDevice.this, session);
                }
                callback.onConfigured(captureSession);
            }

            @Override
            public void onConfigureFailed(CameraCaptureSession session) {
                if (captureSession == null) {
                    captureSession = SCaptureSession.create(BaseCameraDevice.this, session);
                }
                callback.onConfigureFailed(captureSession);
            }

            @Override
            public void onReady(CameraCaptureSession session) {
                if (captureSession == null) {
                    captureSession = SCaptureSession.create(BaseCameraDevice.this, session);
                }
                callback.onReady(captureSession);

            }

            @Override
            public void onActive(CameraCaptureSession session) {
                if (captureSession == null) {
                    captureSession = SCaptureSession.create(BaseCameraDevice.this, session);
                }
                callback.onActive(captureSession);
            }

            @Override
            public void onClosed(CameraCaptureSession session) {
                if (captureSession == null) {
                    captureSession = SCaptureSession.create(BaseCameraDevice.this, session);
                }
                callback.onClosed(captureSession);
            }

            @Override
            public void onSurfacePrepared(CameraCaptureSession session, Surface surface) {
                if (captureSession == null) {
                    captureSession = SCaptureSession.create(BaseCameraDevice.this, session);
                }
                callback.onSurfacePrepared(captureSession, surface);
            }
        };
        // Any CameraAccessException from the platform propagates unchanged to the caller.
        device.createCaptureSession(outputs, proxy, handler);
    }

    @Override
    public SCaptureRequest.Builder createCaptureRequest(int templateType) throws CameraAccessException {
        ensureOpen();
        // The template type is passed through as-is; the platform builder is then wrapped so that
        // callers only see SCaptureRequest.Builder.
        CaptureRequest.Builder platformBuilder = device.createCaptureRequest(templateType);
        return new SCaptureRequest.Builder(platformBuilder);
    }

    @Override
    public void close() {
        // getAndSet returns the previous value, so a second close sees true and returns without
        // touching the device.
        if (closed.getAndSet(true)) {
            return;
        }

        device.close();
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Safe to run after an explicit close because of the flag, and super.finalize still
            // runs if close throws.
            close();
        } finally {
            super.finalize();
        }
    }

    @Override
    public void createReprocessableSession(InputConfig inputConfig, List<Surface> outputs,
                                           SCaptureSession.StateCallback callback, Handler handler)
            throws CameraAccessException {
        ensureOpen();
        // The open check comes first, so a closed device reports IllegalStateException rather than
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("This device does not support the Reprocessable session");
    }

    @Override
    public void createConstrainedHighSpeedSession(List<Surface> outputs, SCaptureSession.StateCallback callback,
                                                  Handler handler) throws CameraAccessException {
        ensureOpen();
        throw new UnsupportedOperationException("This device does not support the Constrained high speed session");
    }

    @Override
    public SCaptureRequest.Builder createReprocessRequest(CompletedCaptureResult inputResult)
            throws CameraAccessException {
        ensureOpen();
        throw new UnsupportedOperationException("This device does not support the Reprocessable session");
    }


    /**
     * Returns the given handler unchanged, or a new Handler on the current thread's Looper; throws
     * IllegalArgumentException when neither exists.
     */
    protected static Handler getOrCreateHandler(Handler handler) {
        if (handler != null) {
            return handler;
        }

        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalArgumentException("No handler given, and current thread has no looper!");
        }

        return new Handler(looper);
    }

    /**
     * Called at the start of each operation; once close has run, every guarded method throws
     * IllegalStateException.
     */
    protected void ensureOpen() {
        if (closed.get()) {
            throw new IllegalStateException("Device was already closed");
        }
    }

}
