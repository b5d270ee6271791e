/*
 * Captures microphone audio on its own thread and feeds each buffer to the current FileBuilder.
 * The constructor starts the thread only when an AudioRecord opened. startRecording and
 * stopRecording just swap the volatile builder that run polls, and close ends the loop, waits for
 * the thread and leaves run to release the AudioRecord.
 */
package com.velbeno.gifshow.media.audio;

import android.media.AudioRecord;
import android.util.Log;

import com.velbeno.gifshow.media.builder.FileBuilder;
import com.velbeno.gifshow.media.util.MediaUtility;

import java.io.IOException;

public class AudioRecorderWorker extends Thread implements SoundRecorder {

  private static final String TAG = "SoundRecorder";

  private volatile FileBuilder mBuilder;
  private volatile boolean mClosed;

  private AudioRecord mAudio = AudioUtils.openAudio();

  public AudioRecorderWorker() {
    super("sound-recorder");
    if (mAudio != null) {
      start();
    }
  }

  @Override
  public void stopRecording() {
    mBuilder = null;
  }

  @Override
  public void startRecording(FileBuilder builder) {
    mBuilder = builder;
    // Wakes run from its 100 ms idle sleep so capture starts at once.
    interrupt();
  }

  @Override
  public boolean isRecording() {
    return mBuilder != null;
  }

  @Override
  public void run() {
    if (mClosed || mAudio == null) {
      return;
    }

    try {
      int sampleRate = mAudio.getSampleRate();
      int channelLayout = mAudio.getChannelConfiguration();
      int sampleFormat = mAudio.getAudioFormat();
      byte[] buffer = new byte[AudioRecord.getMinBufferSize(sampleRate,
          channelLayout, sampleFormat) * 4];

      // Converted only after the buffer is sized, because sizing needs the Android values; the
      // builder gets the converted codes.
      channelLayout = MediaUtility.channelLayoutToFfmpeg(channelLayout);
      sampleFormat = MediaUtility.sampleFormatToFfmpeg(sampleFormat);

      for (; !mClosed;) {
        FileBuilder builder = null;
        if (mBuilder == null) {
          try {
            Thread.sleep(100L);
          } catch (InterruptedException ex) {
          }
          continue;
        }

        mAudio.startRecording();

        // Rereads the builder for every buffer, so stopRecording or a new builder takes effect at
        // the next read. On a read error the loop breaks, and if a builder is still set, the outer
        // loop starts recording again.
        for (; !mClosed && (builder = mBuilder) != null;) {
          int length = mAudio.read(buffer, 0, buffer.length);
          if (length == AudioRecord.ERROR_BAD_VALUE
              || length == AudioRecord.ERROR_INVALID_OPERATION) {
            Log.w(TAG, "recording stopped: " + length);
            break;
          } else if (length > 0) {
            builder.addAudio(buffer, length,
                sampleFormat, channelLayout, sampleRate);
          }
        }

        try {
          // A failing stop is logged and the thread goes on.
          mAudio.stop();
        } catch (Exception e) {
          Log.w(TAG, "fail to stop audio record", e);
        }
      }

    } catch (Throwable e) {
      Log.e(TAG, "fail to open sound recorder", e);
    } finally {
      AudioUtils.closeAudio(mAudio);
    }
  }

  @Override
  public void close() throws IOException {
    if (!mClosed) {
      mClosed = true;
      interrupt();
    }

    try {
      // Waits up to two seconds and throws if the thread is still running. A thread that never
      // started joins at once, so close succeeds.
      join(2000L);
    } catch (InterruptedException e) {
    }

    if (isAlive()) {
      throw new IOException("Sound recorder is not closed properly");
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      close();
    } finally {
      super.finalize();
    }
  }

}
