/*
 * Runs autofocus and auto-exposure for a Camera2 session by editing the session's shared preview
 * request builder and restarting the preview after each change. In Auto mode it clears metering
 * regions, picks a continuous AF mode and can turn on face detection. In Tap mode it turns face
 * detection off and uses single-shot AF, and setAFAEMeteringRegions maps view rects into camera
 * area coordinates and fires an AF trigger. The fields mode, enableFaceDetection and
 * aeCompensation cache what was last applied, and reset() clears them without touching the
 * builder. Each public setter returns early when the session or its previewBuilder is null.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera2;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Range;

import com.kwai.camerasdk.KSCameraSDKException;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.utils.Size;
import com.kwai.camerasdk.videoCapture.cameras.AFAEController;
import com.kwai.camerasdk.videoCapture.cameras.CameraUtils;
import com.kwai.camerasdk.videoCapture.cameras.camera2.vendor.CompatibleHelper;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2AFAEController implements AFAEController {

    private static final String TAG = "Camera2AFAEController";

    /**
     * Last face detection state written to the builder; setFaceDetectionEnabled compares against
     * it to skip repeated work, and it changes only after the builder has been updated.
     */
    private boolean enableFaceDetection = false;

    /**
     * Normalized exposure compensation last applied, read back from the builder in
     * setAECompensation, so it reflects clamping.
     */
    float aeCompensation = 0;

    /**
     * Starts as Auto, so the first setAFAEAutoMode call only toggles face detection and leaves
     * regions and AF mode alone.
     */
    AFAEMode mode = AFAEMode.Auto;

    private final Camera2Session session;

    public Camera2AFAEController(@NonNull Camera2Session session) {
        this.session = session;
    }


    @Override
    public AFAEMode getAFAEMode() {
        return mode;
    }

    @Override
    public void setAFAEAutoMode(boolean enableAutoFace) {
        if (!checkContextValid()) {
            return;
        }
        Log.d(TAG, "setAFAEAutoMode enableAutoFace = " + enableAutoFace);
        // Already in Auto: only face detection can change here.
        if (mode == AFAEMode.Auto) {
            setFaceDetectionEnabled(enableAutoFace);
            return;
        }
        // Each of the following steps restarts the preview on its own: regions are cleared first,
        // then the AF mode is switched, then face detection.
        mode = AFAEMode.Auto;
        // clear metering regions
        clearMeteringRegions();
        setFocusMode(mode);
        // reset face detection
        setFaceDetectionEnabled(enableAutoFace);
    }

    @Override
    public void setAFAETapMode() {
        if (!checkContextValid()) {
            return;
        }
        // Repeated calls do nothing; the tap regions themselves arrive later through
        // setAFAEMeteringRegions.
        if (mode == AFAEMode.Tap) {
            return;
        }
        mode = AFAEMode.Tap;
        // Disabling face detection also drops the face-priority scene mode before AF moves to
        // single-shot AUTO.
        setFaceDetectionEnabled(false);
        setFocusMode(mode);
    }

    /**
     * check and reset if afae regions supported
     *
     * @param rect       regions in preview view coordinates
     * @param weights    focus weight for each rect
     * @param viewWidth  preview texture view width
     * @param viewHeight preview texture view height
     */
    @Override
    public void setAFAEMeteringRegions(Rect[] rect, int[] weights, int viewWidth, int viewHeight, DisplayLayout displayLayout) {
        if (!checkContextValid()) {
            return;
        }

        // One MeteringRectangle per input rect. weights needs at least rect.length entries, and
        // rect must be non-empty because the log after the loop reads afRegions[0].
        MeteringRectangle[] afRegions = new MeteringRectangle[rect.length];
        for (int i = 0; i < rect.length; i++) {
            // The matrix depends only on the view size and display layout, and it maps preview
            // view pixels into the session's camera area coordinates.
            Matrix matrix = session.getMatrixViewToArea(new Size(viewWidth, viewHeight), displayLayout);
            RectF rectF = new RectF();
            matrix.mapRect(rectF, CameraUtils.rectToRectF(rect[i]));
            Rect afRect = CameraUtils.rectFToRect(rectF);

            // A false result aborts the whole call, so no region is applied if any single rect
            // fails the clamp.
            boolean r = Camera2Utils.clampValidCameraArea(session.characteristics, afRect);
            if (!r) {
                return;
            }
            Log.d(TAG, "setFocusRegions rect = " + rect[0].left + " x " + rect[0].top + " : " + rect[0].right + " x " + rect[0].bottom + " viewWidth = " + viewWidth
                    + " viewHeight = " + viewHeight);
            afRegions[i] = new MeteringRectangle(afRect, weights[i]);
        }
        Log.d(TAG, "metering rect: " + afRegions[0].getRect());
        Log.d(TAG, "max ae regions: " + session.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE));
        // AE and AF regions are applied independently, based on the region counts the device
        // reports. With neither supported, the builder is left untouched.
        boolean isAeSupport = session.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) > 0;
        boolean isAfSupport = session.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) > 0;
        if (!isAeSupport && !isAfSupport) {
            return;
        }

        if (isAeSupport) {
            CompatibleHelper.enableMeteringRegion(session.previewBuilder);
            session.previewBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, afRegions);
        }
        if (isAfSupport) {
            CompatibleHelper.enableMeteringRegion(session.previewBuilder);
            session.previewBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, afRegions);
            // AF is switched to single-shot AUTO with a START trigger so the lens scans on the new
            // region.
            session.previewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            session.previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
        }

        try {
            // This request carries the START trigger; a failure is only logged and the method
            // continues.
            session.setCaptureRequest(false);
        } catch (KSCameraSDKException.SetCaptureRequestFailedException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
        // The trigger goes back to IDLE before the repeating preview restarts, so the scan is not
        // started again on every frame.
        session.previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        session.startPreview();
    }

    @Override
    public void setAECompensation(float value) {
        if (!checkContextValid()) {
            return;
        }
        Range<Integer> infos = session.characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        // A missing or zero-width range means compensation is unsupported; the value is ignored
        // and aeCompensation keeps its old value.
        if (infos == null || infos.getUpper().equals(infos.getLower()))
            return;
        int max = infos.getUpper();
        int min = infos.getLower();
        // Example: range -12..12 with value 0.5 gives 0.5 * (24 / 2) = 6. Value 2 gives 24, which
        // is clamped to 12. The half-range uses integer division, so a range of -3..4 gives 7 / 2
        // = 3, and the product is truncated toward zero.
        int compensation = (int) (value * ((max - min) / 2));
        compensation = Math.min(Math.max(min, compensation), max);
        session.previewBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, compensation);
        session.startPreview();
        // Maps the applied step count back to a fraction: 6 in -12..12 gives 6 / 24 * 2 = 0.5, and
        // the clamped 12 gives 1.0.
        aeCompensation = (float) session.previewBuilder.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION) * 1.0f / (infos.getUpper() - infos.getLower()) * 2;
    }

    @Override
    public float getAECompensation() {
        return aeCompensation;
    }

    @Override
    public void reset() {
        // Only the cached fields are cleared. Because enableFaceDetection becomes false, a later
        // enable call will write the builder again.
        aeCompensation = 0;
        mode = AFAEMode.Auto;
        enableFaceDetection = false;
    }

    /**
     * If enabling fails a support check, the flag stays false and the preview is not restarted, so
     * a later call tries again.
     */
    private void setFaceDetectionEnabled(boolean enable) {
        // skip if already in the requested state
        if (enableFaceDetection == enable) {
            return;
        }

        int[] detects = session.characteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES);
        Integer maxFaceCount = session.characteristics.get(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT);
        if (enable) {
            if (!CameraUtils.isContains(detects, CaptureRequest.STATISTICS_FACE_DETECT_MODE_SIMPLE)) {
                // face detection not supported
                return;
            }
            // A null max face count is allowed; only an explicit count of zero or less blocks
            // enabling.
            if (maxFaceCount != null && maxFaceCount <= 0) {
                return;
            }
            session.previewBuilder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, CaptureRequest.STATISTICS_FACE_DETECT_MODE_SIMPLE);
            // The face-priority scene mode is set only when the device lists it; face detection
            // stays on either way.
            int[] scenes = session.characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES);
            if (CameraUtils.isContains(scenes, CaptureRequest.CONTROL_SCENE_MODE_FACE_PRIORITY)) {
                session.previewBuilder.set(CaptureRequest.CONTROL_SCENE_MODE, CaptureRequest.CONTROL_SCENE_MODE_FACE_PRIORITY);
            }
        } else {
            session.previewBuilder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, CaptureRequest.STATISTICS_FACE_DETECT_MODE_OFF);
            session.previewBuilder.set(CaptureRequest.CONTROL_SCENE_MODE, null);
        }
        session.startPreview();
        this.enableFaceDetection = enable;
    }

    /**
     * Tap maps to AUTO. Auto maps to CONTINUOUS_VIDEO for Camera2VideoMode sessions and
     * CONTINUOUS_PICTURE otherwise. Any other mode yields -1, which is not a Camera2 AF mode
     * constant. The method returns without restarting when the target is not listed by the device
     * or is already set.
     */
    private void setFocusMode(AFAEMode mode) {
        int[] afModes;
        int afMode = CaptureRequest.CONTROL_AF_MODE_AUTO;
        Integer currentAfMode = session.previewBuilder.get(CaptureRequest.CONTROL_AF_MODE);
        switch (mode) {
            case Tap: {
                afMode = CaptureRequest.CONTROL_AF_MODE_AUTO;
            }
            break;
            case Auto:
                // in VideoMode use CONTROL_AF_MODE_CONTINUOUS_VIDEO
                if (session instanceof Camera2VideoMode) {
                    afMode = CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO;
                } else {
                    afMode = CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE;
                }
                break;

            default:
                afMode = -1;
                break;
        }

        afModes = session.characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        if (!CameraUtils.isContains(afModes, afMode)) {
            return;
        }
        if (currentAfMode != null && currentAfMode == afMode) {
            return;
        }
        session.previewBuilder.set(CaptureRequest.CONTROL_AF_MODE, afMode);
        // The trigger is set to IDLE so a mode switch does not carry a pending START into the
        // repeating request.
        session.previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        session.startPreview();
    }

    private void clearMeteringRegions() {
        MeteringRectangle[] afReset = new MeteringRectangle[1];
        // A zero-size rect with weight 0, which Camera2 defines as a region to ignore, clears both
        // AF and AE regions.
        afReset[0] = new MeteringRectangle(0, 0, 0, 0, 0);
        session.previewBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, afReset);
        session.previewBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, afReset);
        session.startPreview();
    }

    /**
     * Every setter reads session.previewBuilder directly, so both session and builder must be
     * non-null.
     */
    private boolean checkContextValid() {
        return session != null && session.previewBuilder != null;
    }

}
