/*
 * Hooks around recording and capture; if onStartRecordingVideo returns false, MediaRecorderImpl
 * does not record.
 */
package com.kwai.camerasdk.mediarecorder;

public interface RecordingStatesListener {
  boolean onStartRecordingVideo();

  void onStopRecordingVideo();

  boolean onStartCapturePreview();

  void onStopCapturePreview();
}
