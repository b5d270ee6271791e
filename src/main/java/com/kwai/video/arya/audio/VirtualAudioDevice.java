/*
 * Has the same shape as JavaAudioDevice, but recording goes to a VirtualAudioRecord while playout
 * still uses the real AryaAudioTrack. Swapping this class in therefore changes only the capture
 * side; the playout path behaves exactly as in the Java device.
 */
package com.kwai.video.arya.audio;

import com.kwai.video.arya.utils.Log;

public class VirtualAudioDevice implements AudioDevice {



  /**
   * Both halves share one voice handle, and only the recorder type differs from JavaAudioDevice.
   */
  public VirtualAudioDevice(long voice) {
    recordDevice = new VirtualAudioRecord(voice);
    audioTrack = new AryaAudioTrack(voice);
    Log.logVerbose("AryaAudioDevice", "use virtual device, test only");
  }
  @Override public int initRecord(int sampleRate, int channel, int bits) {
    return recordDevice.initRecording(sampleRate, channel, bits);
  }

  @Override public boolean startRecord() {
    return recordDevice.startRecording();
  }

  @Override public void stopRecord() {
    recordDevice.stopRecording();
  }

  @Override public boolean isRecording() {
    return recordDevice.isRecording();
  }

  @Override public boolean initPlayout(int sampleRate, int channel, int bits) {
    return audioTrack.initPlayout(sampleRate, channel, bits);
  }

  @Override public boolean startPlayout() {
    return audioTrack.startPlayout();
  }

  @Override public void stopPlayout() {
    audioTrack.stopPlayout();
  }

  @Override public boolean isPlaying() {
    return audioTrack.isPlaying();
  }

  private VirtualAudioRecord recordDevice;
  private AryaAudioTrack audioTrack;
}
