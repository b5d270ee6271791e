/*
 * Extends BaseCameraDevice with working versions of the three operations that the base class
 * rejects, each delegating its platform call to CameraSessions. Each operation first runs
 * ensureOpen, then validates its arguments, resolves the handler through getOrCreateHandler, and
 * installs a proxy that creates its session wrapper once and forwards every state event.
 * High-speed sessions reach the caller as a ReprocessableCaptureSession built around both an
 * SCaptureSession and the raw platform session. Reprocess requests unwrap a CompletedCaptureResult
 * back into the platform TotalCaptureResult.
 */
package com.samsung.android.sdk.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Handler;
import android.view.Surface;

import java.util.List;

import core.InputConfig;

class ReprocessingCameraDevice extends BaseCameraDevice {
    @Override
    public void createReprocessableSession(InputConfig inputConfig, List<Surface> outputs,
                                    final SCaptureSession.StateCallback callback, Handler handler)
            throws CameraAccessException {
        ensureOpen();
        // Checks run in order inputConfig, outputs, callback; only the first failure is reported.
        if (inputConfig == null) {
            throw new IllegalArgumentException("inputConfig cannot be null when creating a reprocessable capture session");
        } else if (outputs == null || outputs.isEmpty()) {
            throw new IllegalArgumentException("outputs must be a non-null, non-empty list");
        } else if (callback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        handler = getOrCreateHandler(handler);
        // Follows the same pattern as the base class proxy: a single SCaptureSession, created on
        // the first event and bound to this device.
        CameraCaptureSession.StateCallback proxy = new CameraCaptureSession.StateCallback() {
            SCaptureSession captureSession = null;

            @Override
            public void onConfigured(CameraCaptureSession session) {
                if (captureSession == null) {
                    captureSession = SCaptureSession.create(ReprocessingCameraDevice.this, session);
                }
                callback.onConfigured(captureSession);
            }

            @Override
            public void onConfigureFailed(CameraCaptureSession session) {
                if (captureSession == null) {
                    captureSession = SCaptureSession.create(ReprocessingCameraDevice.this, session);
                }
                callback.onConfigureFailed(captureSession);
            }

            @Override
            public void onReady(CameraCaptureSession session) {
                if (captureSession == null) {
                    captureSession = SCaptureSession.create(ReprocessingCameraDevice.this, session);
                }
                callback.onReady(captureSession);

            }

            @Override
            public void onActive(CameraCaptureSession session) {
                if (captureSession == null) {
                    captureSession = SCaptureSession.create(ReprocessingCameraDevice.this, session);
                }
                callback.onActive(captureSession);
            }

            @Override
            public void onClosed(CameraCaptureSession session) {
                if (captureSession == null) {
                    captureSession = SCaptureSession.create(ReprocessingCameraDevice.this, session);
                }
                callback.onClosed(captureSession);
            }

            @Override
            public void onSurfacePrepared(CameraCaptureSession session, Surface surface) {
                if (captureSession == null) {
                    captureSession = SCaptureSession.create(ReprocessingCameraDevice.this, session);
                }
                callback.onSurfacePrepared(captureSession, surface);
            }
        };
        // The InputConfig is split into width, height and format, which CameraSessions reassembles
        // into a platform InputConfiguration.
        CameraSessions.createReprocessableSession(device, inputConfig.getWidth(), inputConfig.getHeight(),
                inputConfig.getFormat(), outputs, proxy, handler);
    }


    @Override
    public void createConstrainedHighSpeedSession(List<Surface> outputs, final SCaptureSession.StateCallback callback,
                                                  Handler handler) throws CameraAccessException {
        ensureOpen();
        // One or two surfaces are accepted; an empty list or a list of three is rejected here,
        // before any platform call.
        if (outputs == null || outputs.size() == 0 || outputs.size() > 2) {
            throw new IllegalArgumentException("Output surface list must not be null and the size must be no more than 2");
        } else if (callback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        handler = getOrCreateHandler(handler);
        CameraCaptureSession.StateCallback proxy = new CameraCaptureSession.StateCallback() {
            // Created once per createConstrainedHighSpeedSession call, so every state event hands
            // the caller the same ReprocessableCaptureSession.
            ReprocessableCaptureSession reprocessableSession = null;
            @Override
            public void onConfigured(CameraCaptureSession session) {
                if (reprocessableSession == null) {
                    // Wraps an SCaptureSession for this device together with the raw platform
                    // session.
                    reprocessableSession = ReprocessableCaptureSession.create(SCaptureSession.create(ReprocessingCameraDevice.this, session), session);
                }
                callback.onConfigured(reprocessableSession);
            }

            @Override
            public void onConfigureFailed(CameraCaptureSession session) {
                if (reprocessableSession == null) {
                    reprocessableSession = ReprocessableCaptureSession.create(SCaptureSession.create(ReprocessingCameraDevice.this, session), session);
                }
                callback.onConfigureFailed(reprocessableSession);
            }

            @Override
            public void onReady(CameraCaptureSession session) {
                if (reprocessableSession == null) {
                    reprocessableSession = ReprocessableCaptureSession.create(SCaptureSession.create(ReprocessingCameraDevice.this, session), session);
                }
                callback.onReady(reprocessableSession);
            }

            @Override
            public void onActive(CameraCaptureSession session) {
                if (reprocessableSession == null) {
                    reprocessableSession = ReprocessableCaptureSession.create(SCaptureSession.create(ReprocessingCameraDevice.this, session), session);
                }
                callback.onActive(reprocessableSession);
            }

            @Override
            public void onClosed(CameraCaptureSession session) {
                if (reprocessableSession == null) {
                    reprocessableSession = ReprocessableCaptureSession.create(SCaptureSession.create(ReprocessingCameraDevice.this, session), session);
                }
                callback.onClosed(reprocessableSession);
            }

            @Override
            public void onSurfacePrepared(CameraCaptureSession session, Surface surface) {
                if (reprocessableSession == null) {
                    reprocessableSession = ReprocessableCaptureSession.create(SCaptureSession.create(ReprocessingCameraDevice.this, session), session);
                }
                callback.onSurfacePrepared(reprocessableSession, surface);
            }
        };
        CameraSessions.createHighSpeedSession(device, outputs, proxy, handler);
    }

    @Override
    public SCaptureRequest.Builder createReprocessRequest(CompletedCaptureResult inputResult)
            throws CameraAccessException {
        ensureOpen();
        // Null is rejected up front; otherwise the cast below requires inputResult.result to be a
        // TotalCaptureResult, or a ClassCastException is thrown.
        if (inputResult == null) {
            throw new IllegalArgumentException("Input capture result must not be null");
        }
        CaptureRequest.Builder platformBuilder = CameraSessions.createReprocessRequest(device, (TotalCaptureResult) inputResult.result);
        return new SCaptureRequest.Builder(platformBuilder);
    }

    /**
     * Only takes the platform device; the closed flag and the handler helper come from
     * BaseCameraDevice.
     */
    ReprocessingCameraDevice(CameraDevice device) {
        super(device);
    }
}
