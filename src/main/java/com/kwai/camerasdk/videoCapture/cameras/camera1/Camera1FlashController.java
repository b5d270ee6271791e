/*
 * Maps the SDK's FlashMode enum to and from Camera1 flash-mode strings and applies the chosen mode
 * through the session's Camera.Parameters. Until reset runs, getSupportedFlashModes returns an
 * empty array, because reset is what builds the list from the parameters and puts the cached mode
 * back to off. setFlashMode skips unchanged modes and lets setFlashInternal decide both what to
 * write and what the cached mode becomes, falling back to off when neither the requested nor the
 * current mode is supported.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera1;

import android.hardware.Camera;
import android.support.annotation.NonNull;

import com.kwai.camerasdk.annotations.CameraThread;
import com.kwai.camerasdk.videoCapture.cameras.FlashController;

import java.util.List;

final class Camera1FlashController implements FlashController {

    private final Camera1Session camera1Session;
    /**
     * Cached mode, compared in setFlashMode, so repeating the current value makes no camera call.
     */
    private FlashMode flashMode = FlashMode.FLASH_MODE_OFF;
    private FlashMode[] supportedFlashModes = new FlashMode[0];

    Camera1FlashController(@NonNull Camera1Session camera1Session) {
        this.camera1Session = camera1Session;
    }

    @NonNull
    @Override
    public FlashMode[] getSupportedFlashModes() {
        return supportedFlashModes;
    }

    @CameraThread
    @Override
    public void setFlashMode(@NonNull FlashMode flashMode) {
        if (this.flashMode == flashMode) {
            return;
        }
        Camera.Parameters parameters = camera1Session.getCameraParameters();
        if (parameters == null) {
            return;
        }
        // Parameters are written back only when setFlashInternal changed them.
        if (setFlashInternal(parameters, flashMode)) {
            camera1Session.setCameraParameters(parameters);
        }
    }

    @NonNull
    @Override
    public FlashMode getFlashMode() {
        return this.flashMode;
    }

    /**
     * Returns true when it edited parameters. Example: requesting TORCH on a camera supporting
     * only off and on, with ON cached, returns false and keeps ON; if the cached mode were also
     * unsupported it would set FLASH_MODE_OFF, cache OFF and return true.
     */
    private boolean setFlashInternal(@NonNull Camera.Parameters parameters, @NonNull FlashMode flashMode) {
        if (parameters != null) {
            final String rawFlashModeToSet = ofRawFlashMode(flashMode);
            List<String> supportedFlashModes = parameters.getSupportedFlashModes();
            if (supportedFlashModes != null && supportedFlashModes.contains(rawFlashModeToSet)) {
                parameters.setFlashMode(rawFlashModeToSet);
                this.flashMode = flashMode;
                return true;
            }
            // requested mode is not supported
            final String rawFlashModeToReset = ofRawFlashMode(this.flashMode);
            if (supportedFlashModes != null && supportedFlashModes.contains(rawFlashModeToReset)) {
                return false;
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                this.flashMode = FlashMode.FLASH_MODE_OFF;
                return true;
            }
        }
        // Reached only with null parameters: the requested mode is cached and nothing is written.
        this.flashMode = flashMode;
        return false;
    }

    /**
     * Sets the cached mode to off without writing it to the camera, then rebuilds
     * supportedFlashModes; a null device list keeps the previous array.
     */
    @Override
    public void reset() {
        Camera.Parameters parameters = camera1Session.getCameraParameters();
        if (parameters == null) {
            return;
        }
        flashMode = FlashMode.FLASH_MODE_OFF;
        try {
            List<String> supportedFlashModes = parameters.getSupportedFlashModes();
            if (supportedFlashModes != null) {
                FlashMode[] tmpFlashModes = new FlashMode[supportedFlashModes.size()];
                int index = 0;
                for (String flashMode : supportedFlashModes) {
                    // Raw modes with no enum match become FLASH_MODE_OFF, so the array can hold
                    // OFF more than once.
                    tmpFlashModes[index] = ofFlashMode(flashMode);
                    index ++;
                }
                this.supportedFlashModes = tmpFlashModes;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    private static FlashMode ofFlashMode(@NonNull String rawFlashMode) {
        switch (rawFlashMode) {
            case Camera.Parameters.FLASH_MODE_ON:
                return FlashMode.FLASH_MODE_ON;
            case Camera.Parameters.FLASH_MODE_OFF:
                return FlashMode.FLASH_MODE_OFF;
            case Camera.Parameters.FLASH_MODE_TORCH:
                return FlashMode.FLASH_MODE_TORCH;
            case Camera.Parameters.FLASH_MODE_AUTO:
                return FlashMode.FLASH_MODE_AUTO;
            case Camera.Parameters.FLASH_MODE_RED_EYE:
                return FlashMode.FLASH_MODE_RED_EYE;
        }
        return FlashMode.FLASH_MODE_OFF;
    }

    /**
     * Any mode without a case falls back to the off string.
     */
    @NonNull
    private static String ofRawFlashMode(@NonNull FlashMode flashMode) {
        switch (flashMode) {
            case FLASH_MODE_ON:
                return Camera.Parameters.FLASH_MODE_ON;
            case FLASH_MODE_OFF:
                return Camera.Parameters.FLASH_MODE_OFF;
            case FLASH_MODE_TORCH:
                return Camera.Parameters.FLASH_MODE_TORCH;
            case FLASH_MODE_AUTO:
                return Camera.Parameters.FLASH_MODE_AUTO;
            case FLASH_MODE_RED_EYE:
                return Camera.Parameters.FLASH_MODE_RED_EYE;
                default:
        }
        return Camera.Parameters.FLASH_MODE_OFF;
    }
}
