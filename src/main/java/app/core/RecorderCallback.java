/*
 * Receives recording events: start, errors with a code and message, progress, and each segment's
 * start, end, change and deletion.
 */
package app.core;

import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kwai.camerasdk.models.RecordingStats;
import com.kwai.sogame.camera.recorder.Segment;

public interface RecorderCallback {
    void onStart();

    /**
     * Progress is annotated as a fraction from 0.0 to 1.0.
     */
    void onProgress(@FloatRange(from = 0.0, to = 1.0) float progress);

    void onError(int errorCode, String message);

    void onSegmentStart(@NonNull Segment segment);

    /**
     * The end notice carries the recording stats and whether the previous segment was deleted.
     */
    void onSegmentEnd(@NonNull Segment segment, RecordingStats recordingStats, boolean isPreviousDeleted);

    void onSegmentChanged(@NonNull Segment segment, @Nullable Segment previousSegment);

    void onSegmentDeleted(@NonNull Segment segment);
}
