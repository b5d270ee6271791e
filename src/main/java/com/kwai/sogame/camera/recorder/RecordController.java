package com.kwai.sogame.camera.recorder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.core.RecorderCallback;

/**
 * Video Record Controller
 */
public interface RecordController {
    /**
     * Set a Project Session
     * @param project project session includes many segments.
     */
    void startProject2(@NonNull VideoProject project);


    /**
     * Starts recording a new segment of the current project.
     * @return true if recording started.
     */
    boolean startRecording2(float speedRate, int frameRate);

    /**
     * May be deferred until the current segment has data. After it takes effect, isStopping()
     * stays true until the finished callback.
     */
    void stopRecording2();

    /**
     * Acts only when idle. It also removes the segment file.
     */
    void deleteLastSegment2();

    void deleteAllSegments2();

    void addListener(@NonNull RecorderCallback listener);

    @Nullable
    RecorderCallback removeListener(@NonNull RecorderCallback listener);

    boolean isRecording();

    boolean isIdle();

    /**
     * 현재 녹화를 멈추려고 시도 중이며 onFinished 콜백이 오면 Idle 상태로 돌아간다.
     */
    boolean isStopping();

    @Nullable
    VideoProject getProject();

    boolean hasSegment();

    /**
     * True only when idle and the recorded duration has reached the project's total.
     */
    boolean canFinish();

    void setVideoSpeed2(float speed);
}
