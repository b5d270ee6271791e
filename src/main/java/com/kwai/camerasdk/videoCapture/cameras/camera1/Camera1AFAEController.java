/*
 * Drives Camera1 autofocus and auto-exposure through a Camera1Session: each change reads the
 * session's Camera.Parameters, edits focus mode, focus and metering areas or exposure
 * compensation, and writes them back with setCameraParameters. Three fields hold the controller's
 * view of state (AF/AE mode, whether face detection is on, last applied compensation), and the
 * setters consult them to skip redundant work. Every public setter first checks that the session
 * has an open camera. Auto mode uses continuous focus with optional face detection, while tap mode
 * uses single-shot auto focus driven by metering regions set afterwards.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera1;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.util.Log;

import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.utils.Size;
import com.kwai.camerasdk.videoCapture.cameras.AFAEController;
import com.kwai.camerasdk.videoCapture.cameras.CameraUtils;

import java.util.Arrays;

public class Camera1AFAEController implements AFAEController {
    private static final String TAG = "Camera1AFAEController";
    private final Camera1Session session;
    /**
     * Mirrors whether face detection was last started; setFaceDetectionEnabled compares against it
     * so start or stop is only called on a change.
     */
    boolean enableFaceDetection = false;
    /**
     * Normalised compensation read back from the camera after the last write, not the requested
     * value; see setAECompensation.
     */
    float aeCompensation = 0.0f;
    AFAEMode mode = AFAEMode.Auto;

    public Camera1AFAEController(@NonNull Camera1Session session) {
        this.session = session;
    }

    @Override
    public AFAEMode getAFAEMode() {
        return mode;
    }

    @Override
    public void setAFAEAutoMode(boolean enableFace) {
        if (!checkContextValid()) {
            return;
        }

        Log.d(TAG, "setAFAEAutoMode enableAutoFace = " + enableFace);
        // When already in auto mode only face detection is toggled; focus mode and areas are left
        // untouched.
        if (mode == AFAEMode.Auto) {
            setFaceDetectionEnabled(enableFace);
            return;
        }

        // Coming from tap mode, the tapped focus and metering areas are cleared first, then focus
        // mode returns to continuous and face detection is applied.
        mode = AFAEMode.Auto;
        clearMeteringRegions();
        setFocusMode(mode);
        setFaceDetectionEnabled(enableFace);
    }

    @Override
    public void setAFAETapMode() {
        if (!checkContextValid()) {
            return;
        }

        if (mode == AFAEMode.Tap) {
            return;
        }

        // Face detection is stopped on entering tap mode, and focus mode becomes FOCUS_MODE_AUTO
        // when the device supports it.
        mode = AFAEMode.Tap;
        setFaceDetectionEnabled(false);
        setFocusMode(mode);
    }

    /**
     * Only the first rectangle and first weight are used. The rect is in the coordinates of a
     * width x height view and the session's matrix maps it into the camera's area space before it
     * is checked.
     */
    @Override
    public void setAFAEMeteringRegions(Rect[] rects, int[] weights, int width, int height, DisplayLayout displayLayout) {
        if (!checkContextValid()) {
            return;
        }
        // Any focus pass in progress is cancelled before new areas are set; a failure is logged
        // and the method carries on.
        try {
            session.camera.cancelAutoFocus();
        } catch (RuntimeException e) {
            Log.e(TAG, "cancelAutoFocus failed");
        }

        Camera.Parameters parameters = session.getCameraParameters();
        if (parameters == null) {
            return;
        }

        Matrix matrix = session.getMatrixViewToArea(new Size(width, height), displayLayout);
        RectF result = new RectF();
        matrix.mapRect(result, CameraUtils.rectToRectF(rects[0]));
        Rect convertedRect = CameraUtils.rectFToRect(result);
        // A false result from the area check ends the call with no parameters written and no focus
        // pass started.
        if (!Camera1Utils.clampValidCameraArea(convertedRect)) {
            return;
        }

        Log.d(TAG, "max metering regions: " + parameters.getMaxNumMeteringAreas());
        // Each area kind is set only when the device allows at least one; both share the same rect
        // and weight.
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(Arrays.asList(new Camera.Area(convertedRect, weights[0])));
        }

        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(Arrays.asList(new Camera.Area(convertedRect, weights[0])));
        }

        session.setCameraParameters(parameters);
        // Starts a new focus pass on the new area with no callback; failures are only logged.
        try {
            session.camera.autoFocus(null);
        } catch (RuntimeException e) {
            Log.e(TAG, "autoFocus failed");
        }

    }

    /**
     * Compensation is a fraction of half the device range. Example: min -12 and max 12 give
     * aeLevelStep 24 and half 12; compensation 0.5 gives offset 6, clamped into [-12, 12], and
     * reading back 6 stores 6 / 24 * 2 = 0.5.
     */
    @Override
    public void setAECompensation(float compensation) {
        if (!checkContextValid()) {
            return;
        }

        Camera.Parameters parameters = session.getCameraParameters();
        if (parameters == null) {
            return;
        }

        int minValue = parameters.getMinExposureCompensation();
        int maxValue = parameters.getMaxExposureCompensation();
        // Equal min and max means no compensation range; returning here also keeps aeLevelStep
        // from being zero in the division below.
        if (minValue == maxValue) {
            return;
        }

        int aeLevelStep = maxValue - minValue;
        // aeLevelStep / 2 is integer division, so an odd step such as 5 gives a half of 2.
        int offset = (int) (compensation * (aeLevelStep / 2));
        parameters.setExposureCompensation(Math.min(Math.max(minValue, offset), maxValue));
        session.setCameraParameters(parameters);

        // Parameters are read again after the write so the stored value reflects what the device
        // accepted; if they can't be read it falls back to 0.
        Camera.Parameters parametersResult = session.getCameraParameters();
        if (parametersResult == null) {
            aeCompensation = 0;
        } else {
            aeCompensation = parametersResult.getExposureCompensation() * 1.0f / aeLevelStep * 2;
        }
    }

    @Override
    public float getAECompensation() {
        return aeCompensation;
    }

    /**
     * Setting null areas lets the camera pick its own areas; each kind is cleared only where the
     * device supports it.
     */
    private void clearMeteringRegions() {
        Camera.Parameters parameters = session.getCameraParameters();
        if (parameters == null) {
            return;
        }

        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(null);
        }

        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(null);
        }

        session.setCameraParameters(parameters);
    }

    /**
     * Auto picks continuous-video focus for Camera1VideoMode sessions and continuous-picture focus
     * otherwise, Tap picks FOCUS_MODE_AUTO, and any other mode keeps the current focus mode.
     */
    private void setFocusMode(AFAEMode mode) {
        Camera.Parameters parameters = session.getCameraParameters();
        if (parameters == null) {
            return;
        }

        String focusMode = parameters.getFocusMode();
        switch (mode) {
            case Auto:
                // Check if we are using video mode
                if (session instanceof Camera1VideoMode) {
                    focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
                } else {
                    focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
                }
                break;
            case Tap:
                focusMode = Camera.Parameters.FOCUS_MODE_AUTO;
                break;
            default:
        }

        // An unsupported target leaves parameters unchanged, and parameters are written only when
        // the mode actually differs.
        if (!parameters.getSupportedFocusModes().contains(focusMode)) return;
        if (!focusMode.equals(parameters.getFocusMode())) {
            parameters.setFocusMode(focusMode);
            session.setCameraParameters(parameters);
        }
    }

    /**
     * If parameters are unavailable or the device detects no faces, the flag stays unchanged, so a
     * later call with the same value tries again.
     */
    private  void setFaceDetectionEnabled(boolean enabled) {
        if (enableFaceDetection == enabled) {
            return;
        }
        Camera.Parameters parameters = session.getCameraParameters();
        if (parameters == null) {
            return;
        }

        if (parameters.getMaxNumDetectedFaces() <= 0) {
            return;
        }

        // Exceptions from start or stop are ignored, and the flag still records the requested
        // state.
        try {
            if (enabled) {
                session.camera.startFaceDetection();
            } else {
                session.camera.stopFaceDetection();
            }
        } catch (Exception e) {
            // Ignore failures to start or stop face detection
        }
        this.enableFaceDetection = enabled;
    }

    private boolean checkContextValid() {
        return session != null && session.camera != null;
    }

    /**
     * Restores field defaults only; the camera's focus mode, areas and face detection are left as
     * they are.
     */
    @Override
    public void reset() {
        aeCompensation = 0.0f;
        mode = AFAEMode.Auto;
        enableFaceDetection = false;
    }
}
