/*
 * Declares the control surface of a camera: mode switching, capture, stopping and resuming
 * preview, camera switching, white balance, size and lens queries, and lifecycle state.
 * Focus/exposure, flash and zoom come from the three extended controller interfaces. The nested
 * callbacks report state changes, open failures and first-frame timing.
 */
package com.kwai.camerasdk.videoCapture;

import com.kwai.camerasdk.models.CameraMode;
import com.kwai.camerasdk.models.DaenerysCaptureStabilizationMode;
import com.kwai.camerasdk.models.DaenerysConfig;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.utils.Size;
import com.kwai.camerasdk.videoCapture.cameras.AFAEController;
import com.kwai.camerasdk.videoCapture.cameras.FlashController;
import com.kwai.camerasdk.videoCapture.cameras.ZoomController;

public interface CameraController extends AFAEController, FlashController, ZoomController {
    /**
     * CameraStateHolder expects Recording and Capturing to be entered from Preview and logs an
     * error otherwise.
     */
    public static enum CameraState {
        IdleState, OpeningState, PreviewState, RecordingState, CapturingState, ClosingState,
    }

    public enum WhiteBalanceMode {
            Off,
            Auto,
            CloudyDaylight,
            Daylight,
            Fluorescent,
            Incandescent,
            Shade,
            Twilight,
            WarmFluorescent,
        }

    CameraMode getMode();

    void switchMode(CameraMode mode);

    void takePicture();

    void stopPreview();

    void resumePreview();

    void resumePreview(boolean selectTemplateCapture);

    void switchCamera(boolean front);

    void setAWBMode(WhiteBalanceMode type);

    Size getPreviewSize();

    Size getPictureSize();

    Size[] getPreviewSizes();

    Size[] getPictureSizes();

    Size[] getRecordingSizes();

    Size getCameraCaptureSize();

    CameraState getState();

    boolean isFrontCamera();

    void dispose();

    DaenerysConfig getConfig();

    void setCaptureStabilizationMode(DaenerysCaptureStabilizationMode type);

    DaenerysCaptureStabilizationMode getCaptureStabilizationMode();

    int getCameraOrientation();

    float getHorizontalViewAngle();

    float getFocalLength();

    void notifyOnOpenCameraFailed(ErrorCode errorCode);

    void setOnCameraInitTimeCallback(OnCameraInitTimeCallback callback);


    public static interface StateCallback {

        /**
         * CameraStateHolder passes the same state for both arguments when a camera setting changes
         * without a transition.
         */
        void onStateChange(CameraState newState, CameraState oldState);

        /**
         * CameraStateHolder calls this only for FailureType.ERROR, not for disconnects.
         */
        void onOpenCameraFailed(ErrorCode code, Exception e);

}

    public static interface OnCameraInitTimeCallback {
        void onCameraPrepareOpen(long cameraId);
        void onReceivedFirstFrame(long cameraId, long initCameraTime);
    }

}
