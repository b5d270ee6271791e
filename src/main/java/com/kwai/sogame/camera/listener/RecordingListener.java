package com.kwai.sogame.camera.listener;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kwai.camerasdk.models.RecordingStats;
import com.kwai.sogame.camera.recorder.Segment;

/**
 * Recording events of a VideoRecorder, on the main thread.
 */
public interface RecordingListener {
    /**
     * The current segment got a new frame and duration.
     */
    void onRecordingFailed(@NonNull Segment segment);

    void onRecordingStopped(@NonNull Segment segment, RecordingStats stats, boolean finished);

    void onSegmentStarted(@NonNull Segment segment);

    /**
     * A fraction of the project's total duration, from 0 to 1.
     */
    void onRecordingProgress(float progress);

    void onRecordingEvent(int errorCode, String errorMessage);

    /**
     * removed was deleted; last is the segment now at the end, or null.
     */
    void onSegmentChanged(@NonNull Segment removed, @Nullable Segment last);

    /**
     * All segments were deleted, so the next recording starts from nothing.
     */
    void onRecordingStart();
}
