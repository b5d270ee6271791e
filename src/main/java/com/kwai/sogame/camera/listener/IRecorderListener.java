/*
 * Callbacks for segmented recording: errors by code and message, segment start, end with stats,
 * update and deletion, clearing all segments, and progress.
 */
package com.kwai.sogame.camera.listener;

import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kwai.camerasdk.models.RecordingStats;
import com.kwai.sogame.camera.recorder.Segment;

public interface IRecorderListener {

    void onError(int error, String errMsg);

    void onSegmentStart(@NonNull Segment segment);

    void onSegmentEnd(@NonNull Segment segment, RecordingStats stats, boolean finished);

    void onSegmentUpdate(@NonNull Segment segment);

    void onSegmentDeleted(@NonNull Segment segment, @Nullable Segment currentSegment);

    void onDeleteAllSegment();

    /**
     * Progress is a fraction from 0 to 1, not a percent.
     */
    void onProgressUpdate(@FloatRange(from = 0d, to = 1d) float percentage);
}
