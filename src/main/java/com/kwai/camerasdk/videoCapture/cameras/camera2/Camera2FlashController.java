/*
 * Maps FlashMode values onto the Camera2 AE mode and flash mode keys of the session's shared
 * preview builder, and restarts the preview when a capture session exists. reset() fills the
 * supported list from FLASH_INFO_AVAILABLE, giving either every enum value or none. The chosen
 * mode is cached even when no builder exists yet.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera2;

import android.annotation.TargetApi;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.support.annotation.NonNull;

import com.kwai.camerasdk.annotations.CameraThread;
import com.kwai.camerasdk.videoCapture.cameras.FlashController;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
final class Camera2FlashController implements FlashController {

    /**
     * Cached mode; setFlashMode compares against it, so setting the same mode again returns before
     * touching the builder.
     */
    private FlashMode flashMode = FlashMode.FLASH_MODE_OFF;

    @NonNull
    private FlashMode[] supportedFlashModes = new FlashMode[0];

    private final Camera2Session cameraSession;


    Camera2FlashController(@NonNull Camera2Session camera2Session) {
        this.cameraSession = camera2Session;
    }

    @Override
    @NonNull
    public FlashMode[] getSupportedFlashModes() {
        return supportedFlashModes;
    }

    @Override
    @CameraThread
    public void setFlashMode(@NonNull FlashMode flashMode) {
        if (this.flashMode == flashMode) {
            return;
        }

        boolean modeChanged = setFlashInternal(flashMode);
        // The preview restarts only when the builder was written and a capture session exists.
        if (modeChanged && cameraSession.captureSession != null) {
            cameraSession.startPreview();
        }
    }

    @Override
    @NonNull
    public FlashMode getFlashMode() {
        return flashMode;
    }

    @Override
    public void reset() {
        // Support is all or nothing: any flash unit advertises every FlashMode, without checking
        // which AE modes the device lists.
        boolean hasFlashUnit = cameraSession.characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if (hasFlashUnit) {
            supportedFlashModes = FlashMode.values();
        } else {
            supportedFlashModes = new FlashMode[0];
        }
    }

    /**
     * Stores the mode first, then writes the keys; it returns true only when a builder existed to
     * write into.
     */
    private boolean setFlashInternal(@NonNull FlashMode flashMode) {
        this.flashMode = flashMode;
        if (cameraSession.previewBuilder != null) {
            CaptureRequest.Builder builder = cameraSession.previewBuilder;
            switch (flashMode) {
                case FLASH_MODE_ON:
                    // Flash firing is driven by the AE mode, here ALWAYS_FLASH, while FLASH_MODE
                    // stays OFF. FLASH_MODE only takes effect as a torch when the AE mode is plain
                    // ON or OFF.
                    builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                    builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                    break;
                case FLASH_MODE_TORCH:
                    // Torch needs plain AE ON together with FLASH_MODE_TORCH.
                    builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                    builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                    break;
                case FLASH_MODE_AUTO:
                    builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                    builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                    break;
                case FLASH_MODE_RED_EYE:
                    builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH_REDEYE);
                    builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                    break;
                case FLASH_MODE_OFF:
                default:
                    builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                    builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                    break;
            }
            return true;
        }
        return false;
    }
}
