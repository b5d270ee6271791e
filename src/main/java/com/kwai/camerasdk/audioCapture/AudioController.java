/*
 * Contract for an audio capture source that can be started and stopped, and that reports state
 * transitions and capture errors through a callback.
 */
package com.kwai.camerasdk.audioCapture;

import android.support.annotation.NonNull;

import com.kwai.camerasdk.models.ErrorCode;

public interface AudioController {
  /** State associated with audio recording. */
  enum AudioState {
    IdleState,
    CapturingState
  }

  interface StateCallback {
    void onStateChange(AudioState state, AudioState oldState);

    void onAudioCaptureError(ErrorCode errorCode);
  }

  void startCapture();

  void stopCapture();

  void setStateCallback(@NonNull StateCallback stateCallback);
}
