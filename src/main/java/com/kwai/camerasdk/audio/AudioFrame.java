/*
 * Holds one block of raw audio bytes along with its channel count, sample rate and presentation
 * time.
 */
package com.kwai.camerasdk.audio;

import android.support.annotation.Keep;

import com.kwai.camerasdk.annotations.ReadFromNative;

@Keep
@ReadFromNative
public class AudioFrame {
  public byte[] data;
  public int channels;
  public int sampleRate;

  public long pts;

  public AudioFrame(byte[] data, int channels, int sampleRate, long ptsMs) {
    this.data = data;
    this.channels = channels;
    this.sampleRate = sampleRate;
    // pts stores the value passed as ptsMs.
    this.pts = ptsMs;
  }
}
