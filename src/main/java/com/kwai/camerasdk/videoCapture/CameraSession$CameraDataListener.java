package com.kwai.camerasdk.videoCapture;

import android.support.annotation.NonNull;

import com.kwai.camerasdk.annotations.CameraThread;
import com.kwai.camerasdk.video.VideoFrame;

/**
 * Runs on the camera thread for every captured frame, together with the session that produced it.
 */
public interface CameraSession$CameraDataListener{
        @CameraThread void onVideoFrameCaptured(@NonNull CameraSession camera, @NonNull VideoFrame videoFrame);
    }
