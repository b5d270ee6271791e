/*
 * Contract that a camera session offers its callers. It covers lifecycle calls that follow
 * activity pause, resume and destroy, preview and frame capture, flash, zoom and focus settings,
 * and listener registration. It also covers the face model hand-off. CameraClient.open2 returns an
 * implementation of it. CameraClient.onFaceDataLoaded calls loadFaceModel and deletes the model
 * file when that call returns false.
 */
package app.core;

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
import com.kwai.sogame.camera.recorder.VideoRecorder;

/**
 * 相机操作接口
 */
public interface CameraInterface2 {

    void setSmoothLevel(float smoothLevel);

    void setRenderMode(int renderMode);

    void onVideoFrame(VideoFrame videoFrame);

    float getMaxZoomValue();

    float getZoomValue();

    void setFlashMode2(@NonNull FlashController.FlashMode flashMode);

    void setZoomListener(@NonNull ZoomController.OnZoomListener listener);

    /**
     * 获取MagicFace
     */
    @NonNull
    CameraListener2 getMagicFace();

    /**
     * 添加回调
     */
    void addListener(@NonNull CameraListener listener);

    /**
     * 切换前后置摄像头
     */
    void switchCamera2(boolean front);

    /**
     * 设置对焦区域
     */
    boolean setFocusArea(@NonNull Rect tapRect, int width, int height);

    /**
     * Captures one preview frame within maxWidth by maxHeight using the given layout; a false
     * return means the capture did not start.
     */
    boolean capturePreview2(@NonNull CapturePreviewListener listener, int maxWidth, int maxHeight,
                            DisplayLayout mode);

    /**
     * 统计回调
     */
    void setStatsListener(StatsListener listener);

    /**
     * 加载人脸模型数据
     */
    boolean loadFaceModel(byte[] data);

    /**
     * Returns the removed listener, or null when the argument was null or was not registered.
     */
    @Nullable
    CameraListener removeListener(@NonNull CameraListener listener);

    /**
     * 相机暂停
     */
    void onPause2();

    void setExposure(float compensation);

    /**
     * 重新开始预览
     */
    void onResume2();

    void setSharpness(float value);


    /**
     * 开闭闪光灯 , 需要在open 之后调用
     *
     * @param open 是否开启
     */
    void setFlashEnable2(boolean open);

    /**
     * 相机销毁
     */
    void onDestroy2();

    /**
     * 恢复预览
     */
    void resumePreview2();

    /**
     * 停止预览
     */
    void stopPreview2();

    int getCameraOrientation2();

    Size getPreviewSize();

    CameraApiVersion getApiVersion();

    /**
     * Releases the session and the SDK; a repeated call is ignored. onDestroy2 also resets the
     * camera state before calling it.
     */
    void dispose();

    boolean isFrontCamera();

    @NonNull
    FlashController.FlashMode[] getSupportedFlashModes();

    @NonNull
    FlashController.FlashMode getFlashMode();

    boolean isFaceDetectEnabled();

    int getFps();

    int getZoomStep();

    /**
     * 相机是否已经打开
     */
    boolean isCameraActive();

    /**
     * 统计对象
     */
    @Nullable PreviewStats getPreviewStats();

    void setAudioProcessor2(@Nullable AudioProcessor listener);

    /**
     * True only while the camera is active and its reported flash modes include torch;
     * setFlashEnable2 checks this before acting.
     */
    boolean isTorchSupported();

    boolean isTorchOn();

    /**
     * 编码器名字
     */
    @NonNull
    String getEncoderName();

    boolean isHardwareEncoder();

    /**
     * @return 录制对象
     */
    @NonNull
    VideoRecorder getRecorder();

    void setMirrored(boolean mirror);

    void release();
}
