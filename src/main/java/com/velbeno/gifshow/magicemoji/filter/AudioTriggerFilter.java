/*
 * Adds a raw audio buffer callback, with sample rate and channel count, to the recording lifecycle
 * hooks.
 */
package com.velbeno.gifshow.magicemoji.filter;

public interface AudioTriggerFilter extends RecordingStateDetector {
  void onAudioBufferReceived(byte[] bytes, int offset, int length, int sampleRate,
      int channelNumber);
}
