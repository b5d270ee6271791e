package com.kwai.camerasdk.videoCapture.cameras;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.kwai.camerasdk.annotations.CameraThread;

/**
 * Zoom control interface.
 */
public interface ZoomController {
    /**
     * setZoom is overloaded, so setZoom(2) selects the int step version. Pass 2f to set a ratio.
     */
    interface OnZoomListener {
        @CameraThread
        void onZoom(float currentZoom, float maxZoom);
    }

    /**
     * Resets zoom state.
     */
    void reset();

    /**
     * Checks if zoom is supported.
     *
     * @return true if zoom is supported, otherwise false
     */
    boolean isZoomSupported();

    /**
     * Gets current zoom ratio.
     *
     * @return the current zoom ratio
     */
    float getZoom();

    /**
     * Sets zoom ratio.
     *
     * @param ratio the zoom ratio
     */
    void setZoom(float ratio);

    /**
     * Sets zoom by steps .
     *
     * @param step the zoom step, at least 1
     */
    void setZoom(@IntRange(from = 1) int step);

    /**
     * Sets on zoom listener.
     *
     * @param listener the listener to be notified
     */
    void setOnZoomListener(@NonNull OnZoomListener listener);

    /**
     * Get max camera supported zoom ratio
     * @return the camera supported zoom ratio
     */
    float getMaxZoom();

    /**
     * Gets camera supported max zoom steps.
     *
     * @return the max zoom steps supported
     */
    int getMaxZoomSteps();
}
