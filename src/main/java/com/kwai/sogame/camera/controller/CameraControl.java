/*
 * Declares the camera operations the app uses, keeping the SDK behind one interface: lifecycle
 * (resume2, pause2, destroy), camera switching and state queries, preview capture, tap focus, face
 * model loading, and access to the magic-face and recorder helpers. Callers register
 * CameraEventListener objects to hear when the camera starts, stops, fails or releases.
 */
package com.kwai.sogame.camera.controller;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.videoCapture.CapturePreviewListener;
import com.kwai.sogame.camera.listener.CameraEventListener;
import com.kwai.sogame.camera.magicface.IMagicFace;
import com.kwai.sogame.camera.recorder.VideoRecorder;

/**
 * 隔离sdk和应用层的使用，
 * 将sdk的api转换为，与当前app的实际使用者交互的api，
 * 留给app层面充足的空间，调整sdk的context和实现。
 *
 */
public interface CameraControl {

    // 添加 listener
    void addListener(@NonNull CameraEventListener listener);

    /**
     * Returns the listener that was removed, or null when nothing was removed.
     */
    @Nullable
    CameraEventListener removeListener(@NonNull CameraEventListener listener);

    // 播放摄像头采集的流
    void resume2();

    // 暂停摄像头采集
    void pause2();

    // 销毁
    void destroy();

    // 切换前后置摄像头
    void switchCamera2(boolean isFront);

    // 是否前置
    boolean isFrontCamera();

    // 获得是否录制或者播放
    boolean isPreviewing();

    // 缓存截图
    boolean capturePreview2(@NonNull CapturePreviewListener listener, int maxWidth, int maxHeight,
                            DisplayLayout displayLayout);

    // 魔法表情相关
    @NonNull
    IMagicFace getMagicFace();

    @NonNull
    VideoRecorder getRecorder();

    /**
     * Hands face detection model bytes to the camera; a failed load is also reported to listeners.
     */
    boolean setFaceModelData(byte [] data);

    // 对焦
    boolean setFocusArea(@NonNull Rect rect, int previewWidth, int previewHeight);



}
