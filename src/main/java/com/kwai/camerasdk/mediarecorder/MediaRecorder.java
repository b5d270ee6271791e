/*
 * Recording and preview-capture operations on a camera pipeline; MediaRecorderImpl forwards each
 * one to native code through a handle.
 */
package com.kwai.camerasdk.mediarecorder;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kwai.camerasdk.models.CaptureImageMode;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.videoCapture.CapturePreviewListener;

public interface MediaRecorder {

    /**
     * Rotation is annotated to lie within -360 to 360 degrees; the listener may be null, in which
     * case MediaRecorderImpl drops the progress and finish callbacks.
     */
    boolean startRecording(String outputPath, float speed, @IntRange(from = -360, to = 360) int rotation, boolean recordAudio, @Nullable MediaRecorderListener listener);


    void updateSpeed(float speed);


    void stopRecording(boolean cancel);


    boolean capturePreview(@NonNull CapturePreviewListener listener, int captureWidth, int captureHeight, DisplayLayout displayLayout, CaptureImageMode captureImageMode);


    void setStatesListener(RecordingStatesListener statesListener);


    void prepareIfNeeded();

    void destroyEncoderIfPrepared();
}
