/*
 * Declares the record and playout lifecycle an audio backend provides: init with format, then
 * start, stop and state queries.
 */
package com.kwai.video.arya.audio;

public interface AudioDevice {

  int initRecord(int sampleRate, int channel, int bits);

  boolean startRecord();

  void stopRecord();

  boolean initPlayout(int sampleRate, int channel, int bits);

  boolean startPlayout();

  void stopPlayout();

  boolean isRecording();

  boolean isPlaying();

  enum AudioDeviceType {
    Virtual,
    Java,
    OpenSL
  }
}
