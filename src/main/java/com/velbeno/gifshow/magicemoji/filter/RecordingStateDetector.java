/*
 * Recording lifecycle hooks: start, stop, finish recording, finish encoding, and reset.
 */
package com.velbeno.gifshow.magicemoji.filter;

public interface RecordingStateDetector {
  void startRecording();

  void stopRecording();

  void finishRecording();

  void finishEncoding();

  void reset();
}
