/*
 * Defines the camera facade the rest of the module drives: listener registration, lifecycle and
 * disposal, lens switching, zoom, flash, focus, preview capture and pausing, duet frames, stats,
 * recording, encoding info, audio processing, magic-face processing and Facepp model data. The
 * recorder, magic-face processor, flash mode and supported flash modes are declared non-null, so
 * callers need no null checks for them.
 */
package com.kwai.sogame.camera.cameraimpl;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kwai.camerasdk.models.CameraApiVersion;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.models.PreviewStats;
import com.kwai.camerasdk.preprocess.AudioProcessor;
import com.kwai.camerasdk.stats.StatsListener;
import com.kwai.camerasdk.utils.Size;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.CapturePreviewListener;
import com.kwai.camerasdk.videoCapture.cameras.FlashController;
import com.kwai.camerasdk.videoCapture.cameras.ZoomController;
import com.kwai.sogame.camera.listener.ICameraListener;
import com.kwai.sogame.camera.magicface.IMagicFace;
import com.kwai.sogame.camera.recorder.VideoRecorder;

public interface ICamera {

    void addListener(@NonNull ICameraListener listener);

    /**
     * Declared nullable, so callers must handle a null result.
     */
    @Nullable
    ICameraListener removeListener(@NonNull ICameraListener listener);

    void onResume();

    void onPause();

    void onDestroy();

    void dispose();

    boolean isCameraOpen();

    boolean isFrontCamera();

    void switchCamera(boolean front);

    void setStatsListener(StatsListener statsListener);

    void setDuetVideoFrame(VideoFrame videoFrame);

    void setDefaultDuetLayout();

    /**
     * @return 当前摄像头的方向
     */
    int getCameraOrientation();

    Size getPreviewSize();

    CameraApiVersion getCameraVersion();

    /**
     * @return 是否支持摄像头变焦
     */
    boolean isZoomSupported();

    /**
     * @return 最大的变焦系数
     */
    float getMaxZoom();

    /**
     * @return 最大变焦的缩放比例
     */
    int getMaxZoomSteps();

    /**
     * @return 当前的变焦系数
     */
    float getZoom();

    void setOnZoomListener(@NonNull ZoomController.OnZoomListener listener);

    void zoomIn(float delta);

    void zoomOut(float delta);

    /**
     * This float overload works in the zoom factor reported by getZoom and getMaxZoom, while the
     * int overload works in the steps reported by getZoomStep and getMaxZoomSteps; an int literal
     * argument selects the step version.
     */
    void setZoom(float zoom);

    void setZoom(int zoomStep);

    /**
     * @return 当前的变焦比例
     */
    int getZoomStep();

    /**
     * @return 当前的闪光模式
     */
    @NonNull
    FlashController.FlashMode getFlashMode();

    void setFlashMode(@NonNull FlashController.FlashMode flashMode);

    @NonNull
    FlashController.FlashMode[] getSupportedFlashModes();

    boolean capturePreview(@NonNull CapturePreviewListener listener, int width,
                           int height, DisplayLayout displayLayout);

    void setFlashEnable(boolean enable);

    boolean setFocus(@NonNull Rect rect, int width, int height);

    void stopPreview();

    void resumePreview();

    @NonNull
    VideoRecorder getRecorder();

    // 编码方式
    @NonNull
    String getEncodeType();

    boolean isHardwareEncode();

    void setAudioProcessor(@Nullable AudioProcessor processor);

    @NonNull
    IMagicFace getMagicFaceProcessor();

    boolean flashIsOpen();

    void setFrameResolutionLocked(boolean locked);

    /**
     * CameraSDKClient passes the loaded model bytes here and deletes the model file when this
     * returns false.
     */
    boolean setFaceppModelData(byte[] modelData);

    @Nullable
    PreviewStats getPreviewStats();
}
