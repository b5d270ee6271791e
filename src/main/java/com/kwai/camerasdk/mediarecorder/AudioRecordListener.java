/*
 * Callback invoked from native code with each raw audio frame; it returns an AudioFrame to the
 * native caller.
 */
package com.kwai.camerasdk.mediarecorder;

import android.support.annotation.Keep;

import com.kwai.camerasdk.annotations.CalledFromNative;
import com.kwai.camerasdk.audio.AudioFrame;

@Keep
public interface AudioRecordListener {
  @CalledFromNative
  AudioFrame onRawAudioFrame(AudioFrame audioFrame);
}
