/*
 * Captures microphone PCM with AudioRecord and hands each block to a native controller.
 * startCapture, stopCapture and dispose do their work on the given Handler's thread, so
 * audioRecord and audioThread are set and cleared there. initRecording allocates a direct buffer
 * sized for 10 ms, registers it with native code and creates the AudioRecord; startRecording
 * starts the AudioRecord and a reader thread that fills the shared buffer and reports each full
 * block with a timestamp. The reader thread reports state changes to the callback. dispose stops
 * recording and then destroys the native controller.
 */
package com.kwai.camerasdk.audioCapture;

import android.Manifest;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Process;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.Log;

import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.utils.MiscUtils;
import com.kwai.camerasdk.utils.ThreadUtils;

import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

@Keep
public class AudioControllerImpl implements AudioController {
  // 10ms callBack.
  private static final int CALLBACK_BUFFER_SIZE_MS = 10;
  // Default audio data format is PCM 16 bit per sample.
  // Guaranteed to be supported by all devices.
  private static final int BITS_PER_SAMPLE = 16;
  // Average number of callbacks per second.
  private static final int BUFFERS_PER_SECOND = 1000 / CALLBACK_BUFFER_SIZE_MS;
  // Factor applied to the minimum AudioRecord buffer size.
  private static final int BUFFER_SIZE_FACTOR = 2;
  private static final boolean DEBUG = false;
  /**
   * Handle from nativeCreate, passed to every native call on this object.
   */
  private final long nativeController;
  /**
   * Held weakly; once the context is collected, initRecording returns -1.
   */
  private WeakReference<Context> contextWeakReference;
  private StateCallback stateCallback = null;
  private Handler handler;
  private AudioRecord audioRecord = null;
  private AudioRecordThread audioThread = null;
  // Audio characteristics.
  private int sampleRate = 48000;
  private int channels = 1; // Mono by default
  /**
   * Direct buffer shared with native code: the reader thread reads into it, and native code reads
   * it through the address cached in initRecording.
   */
  private ByteBuffer byteBuffer;
  private FileOutputStream stream;
  /**
   * Read on the handler thread in startCapture, written by changeState on the reader thread.
   */
  private AudioState state;
  private static final String TAG = "AudioControllerImpl";

  public AudioControllerImpl(
      @NonNull Context context,
      long nativeEngine,
      int sampleRate,
      int channels,
      Handler handler) {
    contextWeakReference = new WeakReference<>(context);
    this.sampleRate = sampleRate;
    this.channels = channels;
    this.handler = handler;
    state = AudioState.IdleState;
    nativeController = nativeCreate(nativeEngine, sampleRate, channels);
  }

  @Override
  public void setStateCallback(@NonNull StateCallback stateCallback) {
    this.stateCallback = stateCallback;
  }

  @Override
  public void startCapture() {
    handler.post(
        new Runnable() {
          @Override
          public void run() {
            // Capture only starts from idle. State turns to CapturingState only once the reader
            // thread runs. A second start handled before that point gets past this check, but
            // initRecording then returns -1 because audioRecord is already set, and the error is
            // reported as AUDIO_MICROPHONE_OPEN_FAILED.
            if (state != AudioState.IdleState) return;

            // Initialize the audio devices.
            if (initRecording(sampleRate, AudioControllerImpl.this.channels) < 0) {
              if (stateCallback != null) {
                stateCallback.onAudioCaptureError(ErrorCode.AUDIO_MICROPHONE_OPEN_FAILED);
              }
              return;
            }

            if (!startRecording()) {
              // Releases and clears the AudioRecord that initRecording made, so a later
              // startCapture can pass initRecording's audioRecord != null check.
              stopRecording();
              if (stateCallback != null) {
                stateCallback.onAudioCaptureError(ErrorCode.AUDIO_MICROPHONE_OPEN_FAILED);
              }
            }
          }
        });
  }

  @Override
  public void stopCapture() {
    // Posted to the same handler as startCapture, so it runs after any start already queued.
    handler.post(
        new Runnable() {
          @Override
          public void run() {
            stopRecording();
          }
        });
  }

  public void dispose() {
    // stopRecording joins the reader thread before nativeDestroy, so nativeDataIsRecorded has no
    // caller once the controller is destroyed.
    executeOnHandlerThread(
        new Runnable() {
          @Override
          public void run() {
            stopRecording();
            nativeDestroy(nativeController);
          }
        });
  }

  private void executeOnHandlerThread(Runnable r) {
    if (Thread.currentThread() == handler.getLooper().getThread()) {
      r.run();
    } else {
      handler.post(r);
    }
  }

  private void changeState(AudioState changeState) {
    // The callback receives (new, old) and runs only on a real change, but the field is always
    // assigned.
    if (stateCallback != null && state != changeState) {
      stateCallback.onStateChange(changeState, state);
    }
    state = changeState;
  }

  /**
   * Returns frames per 10 ms buffer, or -1 on any failure; the caller treats any negative value as
   * an open failure.
   */
  private int initRecording(int sampleRate, int channels) {
    Log.d(TAG, "initRecording(sampleRate=" + sampleRate + ", channels=" + channels);
    // Overwrites the field, so the reader thread's timestamps use this rate.
    this.sampleRate = sampleRate;

    Context context = null;
    if (contextWeakReference != null) {
      context = contextWeakReference.get();
    }

    if (context == null) {
      Log.e(TAG, "Context is null");
      return -1;
    }

    if (!MiscUtils.hasPermission(context, Manifest.permission.RECORD_AUDIO)) {
      Log.e(TAG, "RECORD_AUDIO permission is missing");
      return -1;
    }
    if (audioRecord != null) {
      Log.e(TAG, "InitRecording() called twice without StopRecording()");
      return -1;
    }
    // Create an audio buffer that has a capacity of at least 10ms.
    final int bytesPerFrame = channels * (BITS_PER_SAMPLE / 8);
    // Example: 48000 Hz stereo gives 4 bytes per frame and 480 frames, so 1920 bytes; 44100 Hz
    // mono gives 441 frames and 882 bytes. Integer division truncates rates that are not multiples
    // of 100.
    final int framesPerBuffer = sampleRate / BUFFERS_PER_SECOND;
    byteBuffer = ByteBuffer.allocateDirect(bytesPerFrame * framesPerBuffer);
    Log.d(TAG, "byteBuffer.capacity: " + byteBuffer.capacity());

    // Must happen before the reader starts, because native code reads recorded data through this
    // cached buffer address.
    nativeRecordCacheDirectBufferAddress(nativeController, byteBuffer);

    // Any channel count other than 2 records mono.
    final int channelConfig =
        channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;

    int minBufferSize =
        AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
    if (minBufferSize == AudioRecord.ERROR || minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
      Log.e(TAG, "AudioRecord.getMinBufferSize failed: " + minBufferSize);
      return -1;
    }
    Log.d(TAG, "AudioRecord.getMinBufferSize: " + minBufferSize);

    // Use a larger buffer size than the minimum required when creating the
    // AudioRecord instance.
    int bufferSizeInBytes = Math.max(BUFFER_SIZE_FACTOR * minBufferSize, byteBuffer.capacity());
    Log.d(TAG, "bufferSizeInBytes: " + bufferSizeInBytes);
    try {
      AudioManager audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
      audioRecord =
          new AudioRecord(
              MediaRecorder.AudioSource.DEFAULT /*audioSource*/,
              sampleRate,
              channelConfig,
              AudioFormat.ENCODING_PCM_16BIT,
              bufferSizeInBytes);
      Log.d(TAG, "AudioRecord.getAudioSource: " + audioRecord.getAudioSource());
    } catch (IllegalArgumentException e) {
      Log.e(TAG, e.getMessage());
      return -1;
    }

    // stopRecording releases an AudioRecord that was built but failed to initialize, and clears
    // the field.
    if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
      Log.e(TAG, "Failed to create a new AudioRecord instance");
      stopRecording();
      return -1;
    }

    Log.d(
        TAG,
        "AudioRecord audio format: "
            + audioRecord.getAudioFormat()
            + ", channels: "
            + audioRecord.getChannelCount()
            + ", sample rate: "
            + audioRecord.getSampleRate());

    return framesPerBuffer;
  }

  private boolean startRecording() {
    Log.d(TAG, "startRecording");
    if (audioRecord == null) {
      return false;
    }
    try {
      audioRecord.startRecording();
    } catch (IllegalStateException e) {
      Log.e(TAG, "AudioRecord.startRecording failed: " + e.getMessage());
      return false;
    }
    if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
      Log.e(TAG, "AudioRecord.startRecording failed");
      return false;
    }
    // A new reader thread is created for each start; stopRecording joins it and drops it.
    audioThread = new AudioRecordThread("AudioRecordJavaThread");
    audioThread.start();
    return true;
  }

  private boolean stopRecording() {
    Log.d(TAG, "stopRecording");
    // The reader is joined before release, so it is no longer reading from audioRecord when that
    // is freed; this method always returns true.
    if (audioThread != null) {
      audioThread.joinThread();
      audioThread = null;
    }
    if (audioRecord != null) {
      audioRecord.release();
      audioRecord = null;
    }
    return true;
  }

  private boolean isRecording() {
    return audioThread != null ? audioThread.keepAlive : false;
  }

  /**
   * Thread to run AudioRecord.read in a loop.
   */
  private class AudioRecordThread extends Thread {
    /**
     * volatile because joinThread writes it from the handler thread while the read loop polls it.
     */
    private volatile boolean keepAlive = true;

    private long firstRecordTimeInMs = 0;
    private long recordedSampleCnt = 0;

    public AudioRecordThread(String name) {
      super(name);
    }

    @Override
    public void run() {
      // The state change and the callback run on this reader thread, not on the handler thread.
      Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

      changeState(AudioState.CapturingState);

      Log.d(TAG, "AudioRecordThread" + ThreadUtils.getThreadInfo());
      if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
        Log.e(TAG, "Wrong recording state.");
      }
      System.nanoTime();
      int readBytes = 0;
      while (keepAlive) {
        // Fills the shared buffer and returns the byte count, or a negative AudioRecord error
        // code.
        readBytes = audioRecord.read(byteBuffer, byteBuffer.capacity());
        if (readBytes > 0) {
          if (firstRecordTimeInMs == 0) {
            firstRecordTimeInMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
          }
          // Bytes divided by 2 bytes per sample times channels gives frames; 1920 bytes in stereo
          // is 480 frames.
          recordedSampleCnt += readBytes / (2 * channels); // For 16-bit data, frames per channel
        }

        // Short reads are not forwarded, but their frames are still counted, so later timestamps
        // keep advancing.
        if (readBytes == byteBuffer.capacity()) {
          // Record time derived from the first read time and the number of samples read so far.
          long recordTimeInMs = firstRecordTimeInMs + recordedSampleCnt * 1000 / sampleRate;
          nativeDataIsRecorded(nativeController, readBytes, recordTimeInMs);
        } else {
          Log.e(TAG, "AudioRecord.read failed: " + readBytes);
          // Only ERROR_INVALID_OPERATION ends the loop; other errors and short reads keep looping.
          if (readBytes == AudioRecord.ERROR_INVALID_OPERATION) {
            if (stateCallback != null) {
              stateCallback.onAudioCaptureError(ErrorCode.AUDIO_DEVICE_READ_ERROR);
            }
            keepAlive = false;
          }
        }
      }

      changeState(AudioState.IdleState);

      try {
        // Stopped here on the reader thread; release happens later in stopRecording, after the
        // join.
        audioRecord.stop();
      } catch (IllegalStateException e) {
        Log.e(TAG, "AudioRecord.stop failed: " + e.getMessage());
      }
    }

    // Stops the inner thread loop and waits for the thread to finish.
    public void joinThread() {
      keepAlive = false;
      // Keeps joining until the thread has ended, even if the wait is interrupted.
      while (isAlive()) {
        try {
          join();
        } catch (InterruptedException e) {
          // Ignore.
        }
      }
    }
  }

  private native long nativeCreate(long nativeEngine, int sampleRate, int channels);

  private native void nativeRecordCacheDirectBufferAddress(long nativeController, ByteBuffer buffer);

  private native void nativeDataIsRecorded(long nativeController, int bytes, long time);

  private native void nativeDestroy(long nativeController);
}
