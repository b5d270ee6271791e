/*
 * Client callbacks for a recording; MediaRecorderImpl passes an empty errorMsg for code 0 and null
 * stats when parsing fails.
 */
package com.kwai.camerasdk.mediarecorder;

import android.support.annotation.Nullable;

import com.kwai.camerasdk.models.RecordingStats;
import com.kwai.camerasdk.video.VideoFrame;

public interface MediaRecorderListener {

  void onProgress(long timeInMs, boolean firstFrame, @Nullable VideoFrame videoFrame);

  void onFinished(int errorCode, String errorMsg, RecordingStats recordingStats);
}
