/*
 * Capture session for API 23 and later. It keeps the inherited capture and close behaviour and
 * replaces the three stubs that fail or return fixed defaults, forwarding them to the wrapped
 * CameraCaptureSession through CaptureSessionHelper.
 */
package com.samsung.android.sdk.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

class Api23CaptureSession extends DefaultCaptureSession {
    @Override
    public void prepare(Surface surface) throws CameraAccessException {
        checkNotClosed();
        // Runs after the session's own closed check, so a closed session fails with
        // IllegalStateException before the device state is consulted.
        getDevice().checkState();
        CaptureSessionHelper.prepare(session, surface);
    }

    @Override
    public boolean isReprocessable() {
        checkNotClosed();
        return CaptureSessionHelper.isReprocessable(session);
    }

    @Override
    public Surface getInputSurface() {
        checkNotClosed();
        return CaptureSessionHelper.getInputSurface(session);
    }

    Api23CaptureSession(SCameraDevice device, CameraCaptureSession session) {
        super(device, session);
    }
}
