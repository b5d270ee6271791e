package com.kwai.camerasdk.videoCapture.cameras;

import android.support.annotation.NonNull;

import com.kwai.camerasdk.annotations.CameraThread;

/**
 * Flash control
 */
public interface FlashController {
    /**
     * Flash mode
     */
    public static enum FlashMode {
        /**
         * values() and ordinal() follow this declaration order, so inserting or reordering
         * constants changes their results.
         */
        FLASH_MODE_OFF,
        FLASH_MODE_ON,
        // Flashlight will always be on during preview, focusing, etc
        FLASH_MODE_TORCH,
        FLASH_MODE_AUTO,
        // Reduces the effect of red eye
        FLASH_MODE_RED_EYE,
    }

    /**
     * Reset flash to the default mode
     */
    void reset();

    /**
     * Set flash mode.
     *
     * @param flashMode the mode to set flash, can not be null
     */
    @CameraThread
    void setFlashMode(@NonNull FlashMode flashMode);

    /**
     * Get current flash mode
     *
     * @return the current flash mode
     */
    @NonNull
    FlashMode getFlashMode();

    /**
     * Get supported flash modes by current camera
     *
     * @return the flash modes supported
     */
    @NonNull
    FlashMode[] getSupportedFlashModes();
}
