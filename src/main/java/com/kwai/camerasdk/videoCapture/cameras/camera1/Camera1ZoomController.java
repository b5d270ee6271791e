/*
 * Exposes Camera1 zoom both as a ratio and as a 1-based step, writing a zoom index into the
 * session's Camera.Parameters. Device limits (support flag, max steps, max ratio) are read in
 * reset and keep their initial values until it runs. Each successful setZoom calls updateZoom,
 * which reads the index back from the camera, converts its ratio (stored times 100) to a float and
 * passes the new and old ratios to the listener. zoomIndex turns a requested ratio into the index
 * of the largest ratio not above it.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera1;

import android.hardware.Camera;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.kwai.camerasdk.videoCapture.cameras.ZoomController;

import java.util.List;

final class Camera1ZoomController implements ZoomController {

    private static final String TAG = "Camera1ZoomController";
    private final Camera1Session cameraSession;
    /**
     * Assumed true until reset reads it from the device.
     */
    private boolean isZoomSupported = true;
    private int maxZoomSteps = 0;
    private float maxZoom = 0.0f;
    /**
     * Current ratio, e.g. 1.5 for a stored ratio of 150; zoomIndex holds its index in
     * getZoomRatios.
     */
    private float zoom = 0.0f;
    private int zoomIndex = 0;
    @Nullable
    private OnZoomListener listener;

    Camera1ZoomController(@NonNull Camera1Session callback) {
        this.cameraSession = callback;
    }

    @Override
    public boolean isZoomSupported() {
        return isZoomSupported;
    }

    @Override
    public int getMaxZoomSteps() {
        return maxZoomSteps;
    }

    @Override
    public float getMaxZoom() {
        return maxZoom;
    }

    @Override
    public float getZoom() {
        return zoom;
    }

    /**
     * 函数中的大量的除以100  因为android api设计中 returns the zoom ratios of the zoom
     * values multiplied by 100
     * @param ratio 缩放倍率，例如 1.1
     */
    @Override
    public void setZoom(float ratio) {
        Camera.Parameters cameraParameters = cameraSession.getCameraParameters();
        if (cameraParameters == null) {
            return;
        }
        Log.d(TAG, "setZoom ration = " + ratio);
        // The ratio is snapped to a device index; with ratios [100, 150, 200] a request of 1.7
        // becomes index 1.
        int newZoomValue = zoomIndex(cameraParameters.getZoomRatios(), ratio);
        cameraParameters.setZoom(newZoomValue);
        // If writing throws, updateZoom is skipped and zoom keeps its earlier value.
        try {
            cameraSession.setCameraParameters(cameraParameters);
            updateZoom();
        } catch (RuntimeException e) {
            e.printStackTrace();
            Log.e(TAG, "setZoom: setParameters failed");
        }
    }

    private void updateZoom() {
        final float oldZoom = zoom;
        float newZoom;
        Camera.Parameters cameraParameters = cameraSession.getCameraParameters();
        if (cameraParameters == null) {
            return;
        }
        final List<Integer> mZoomRatios = cameraParameters.getZoomRatios();
        if (mZoomRatios == null) {
            return;
        }
        // The index is read back rather than taken from the request, so zoom matches what the
        // camera applied; an index outside the list gives ratio 1.0.
        zoomIndex = cameraParameters.getZoom();
        if (zoomIndex >= 0 && zoomIndex < mZoomRatios.size()) {
            newZoom = mZoomRatios.get(zoomIndex) / 100.0f;
        } else {
            newZoom = 1.0f;
        }
        zoom = newZoom;
        if (listener != null) {
            listener.onZoom(mZoomRatios.get(zoomIndex) / 100.0f, oldZoom);
        }
    }

    /**
     * zoomSteps is 1-based: 1 selects index 0, and steps past the end clamp to the last index,
     * e.g. 5 with three ratios selects index 2. Values below 1 are ignored.
     */
    @Override
    public void setZoom(@IntRange(from = 1) int zoomSteps) {
        if (zoomSteps < 1) {
            return;
        }
        zoomSteps--;
        Camera.Parameters cameraParameters = cameraSession.getCameraParameters();
        if (cameraParameters == null) {
            return;
        }
        Log.d(TAG, "setZoom index = " + zoomSteps);
        List<Integer> mZoomRatios = cameraParameters.getZoomRatios();
        if (mZoomRatios != null && mZoomRatios.size() > 0) {
            int newZoomRatio = zoomSteps >= mZoomRatios.size()
                ? mZoomRatios.size() - 1 : zoomSteps;
            cameraParameters.setZoom(newZoomRatio);
            cameraSession.setCameraParameters(cameraParameters);
            updateZoom();
        }
    }

    @Override
    public void setOnZoomListener(@NonNull OnZoomListener listener) {
        this.listener = listener;
    }

    /**
     * Reads device limits; maxZoom is the ratio at index getMaxZoom, or 1.0 when that index falls
     * outside the ratio list.
     */
    @Override
    public void reset() {
        Camera.Parameters cameraParameters;
        try {
            cameraParameters = cameraSession.getCameraParameters();
            if (cameraParameters == null) {
                return;
            }
            this.isZoomSupported = cameraParameters.isZoomSupported();
            this.maxZoomSteps = cameraParameters.getMaxZoom();
            final List<Integer> mZoomRatios = cameraParameters.getZoomRatios();
            int maxZoomIndex = this.maxZoomSteps;
            if (maxZoomIndex >= 0 && mZoomRatios != null && maxZoomIndex < mZoomRatios.size()) {
                this.maxZoom = mZoomRatios.get(maxZoomIndex) / 100.0f;
            } else {
                this.maxZoom = 1.0f;
            }
            // The normal path returns here; the defaults below apply only after a runtime
            // exception.
            return;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        this.isZoomSupported = false;
        this.maxZoomSteps = 0;
        this.maxZoom = 1.0f;
    }

    // Binary search for the index whose ratio matches, otherwise the nearest lower candidate
    private static int zoomIndex(@Nullable List<Integer> zoomRatios, float ratio) {
        if (zoomRatios == null) {
            return 0;
        }
        // Scaled by 100 and truncated to match the device's ratio units, so 1.5 becomes 150.
        final int targetRatio = (int) (ratio * 100);

        int start = 0;
        int end = zoomRatios.size() - 1;
        int midIndex;
        int midVal;
        // start moves up only onto ratios below the target and end moves down only onto ratios
        // above it; once they are adjacent, mid equals one of them and the loop breaks. Example:
        // ratios [100, 150, 200, 250] and target 170 give start 1, then end 2, then a break.
        while (start < end) {
            midIndex = (start + end) / 2;
            midVal = zoomRatios.get(midIndex);
            if (midVal == targetRatio) {
                return midIndex;
            } else if (midVal < targetRatio) {
                if (start != midIndex) {
                    start = midIndex;
                } else {
                    break;
                }
            } else { // midVal > targetRatio
                if (end != midIndex) {
                    end = midIndex;
                } else {
                    break;
                }
            }
        }
        // end wins when its ratio does not exceed the target, otherwise start: in the example 200
        // > 170, so index 1 (ratio 150) is returned, and a target below every ratio returns index
        // 0.
        midVal = zoomRatios.get(end);
        if (midVal <= targetRatio) {
            return end;
        } else {
            return start;
        }
    }
}
