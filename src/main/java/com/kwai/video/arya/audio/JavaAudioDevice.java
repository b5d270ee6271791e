/*
 * Adapts AryaAudioRecord and AryaAudioTrack to the AudioDevice interface. Each record call goes to
 * the recorder and each playout call goes to the track, with no added logic. Both are built in the
 * constructor from the same voice handle, so neither field is null after construction.
 */
package com.kwai.video.arya.audio;

import com.kwai.video.arya.utils.Log;

public class JavaAudioDevice implements AudioDevice {



  public JavaAudioDevice(long voice) {
    audioRecord = new AryaAudioRecord(voice);
    audioTrack = new AryaAudioTrack(voice);
    Log.logVerbose("AryaAudioDevice", "use Java API");
  }


  /**
   * Passes through the recorder's int result, whereas initPlayout reports a boolean from the
   * track.
   */
  @Override public int initRecord(int sampleRate, int channel, int bits) {
    return audioRecord.initRecording(sampleRate, channel, bits);
  }

  @Override public boolean startRecord() {
    return audioRecord.startRecording();
  }

  @Override public void stopRecord() {
    audioRecord.stopRecording();
  }

  @Override public boolean isRecording() {
    return audioRecord.isRecording();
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

  private AryaAudioRecord audioRecord;
  private AryaAudioTrack audioTrack;
}
