/*
 * Contract for an open camera session, exposing sizes, orientation, lens data and the zoom, flash
 * and focus/exposure controllers. Nested callbacks cover session creation and captured frames, and
 * their methods are annotated to run on the camera thread.
 */
package com.kwai.camerasdk.videoCapture;

import android.support.annotation.NonNull;

import com.kwai.camerasdk.annotations.CameraThread;
import com.kwai.camerasdk.models.DaenerysCaptureStabilizationType;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.utils.Size;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.cameras.AFAEController;
import com.kwai.camerasdk.videoCapture.cameras.FlashController;
import com.kwai.camerasdk.videoCapture.cameras.ZoomController;

public interface CameraSession {
    /**
     * CameraSessionFactory builds the same video-mode session for both values.
     */
    public static enum Modes {
        PICPREVIEW, VIDEOPREVIEW,
    }
    /**
     * CameraStateHolder resets to Idle on either type but reports only ERROR to its StateCallback.
     */
    public enum FailureType {
            ERROR,
            DISCONNECTED,
        }

    /**
     * Receives the outcome of session creation, plus open-timing events that carry a camera id and
     * an init time.
     */
    public interface CreateSessionCallback {

        @CameraThread
        void onDone(@NonNull CameraSession cameraSession);

        @CameraThread
        void onFailure(@NonNull FailureType failureType, ErrorCode errorCode, Exception exception);

        @CameraThread
        void onPrepareOpen(long cameraId);

        @CameraThread
        void onReceivedFirstFrame(long cameraId, long initCameraTime);

}

    /**
     * Receives captured frames together with the session that produced them.
     */
    public interface CameraDataListener {
        @CameraThread
        void onVideoFrameCaptured(@NonNull CameraSession cameraSession, @NonNull VideoFrame frame);
    }

    @NonNull
    ZoomController getZoomController();

    Size getPreviewCropSize();

    Size getPictureCropSize();

    Size[] getPreviewSizes();

    Size[] getPictureSizes();

    Size[] getRecordingSizes();

    int getCameraOrientation();

    void setAdaptedCameraFps(int adaptedCameraFps);

    float getHorizontalViewAngle();

    float getFocalLength();

    Size getCameraCaptureSize();

    @NonNull
    FlashController getFlashController();

    @CameraThread
    void stop();

    void takePicture();

    String getCameraId();

    @NonNull
    AFAEController getAFAEController();

    void enableVideoStabilizationIfSupport(boolean enabled);

    DaenerysCaptureStabilizationType getVideoStabilizationType();
}
