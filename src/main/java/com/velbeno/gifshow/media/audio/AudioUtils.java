/*
 * Opens the microphone as 44.1 kHz mono 16-bit PCM with the smallest buffer the platform allows,
 * and releases it again.
 */
package com.velbeno.gifshow.media.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class AudioUtils {

  public static AudioRecord openAudio() {
    AudioRecord audio;
    try {
      // Create audio recorder
      int minBufferSize = AudioRecord.getMinBufferSize(44100,
          AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
      audio = new AudioRecord(
          MediaRecorder.AudioSource.MIC, 44100,
          AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
          minBufferSize);
    } catch (Exception e) {
      // A construction error gives null, which AudioRecorderWorker treats as no recording.
      audio = null;
      e.printStackTrace();
    }
    return audio;
  }

  public static void closeAudio(AudioRecord audio) {
    try {
      // Null is ignored, and release errors are only printed.
      if (audio != null) {
        audio.release();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

}
