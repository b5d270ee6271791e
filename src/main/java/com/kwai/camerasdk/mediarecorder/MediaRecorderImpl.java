/*
 * Bridges MediaRecorder calls to a native recorder identified by a long handle passed into every
 * native method. Recording starts only if the states listener agrees. Native code then reports
 * progress and completion through an internal listener, which parses the protobuf stats bytes and
 * resolves the error code before handing both to the client's MediaRecorderListener. Preview
 * capture follows the same pattern, turning the returned frame into a Bitmap for a
 * CapturePreviewListener. The states listener hears each start and stop, and both listener fields
 * are read when a callback fires, so replacing them redirects later callbacks.
 */
package com.kwai.camerasdk.mediarecorder;

import android.graphics.Bitmap;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.kwai.camerasdk.DaenerysUtils;
import com.kwai.camerasdk.annotations.CalledFromNative;
import com.kwai.camerasdk.models.CaptureImageMode;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.models.RecordingStats;
import com.kwai.camerasdk.utils.TimeUtils;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.CapturePreviewListener;

@Keep
public class MediaRecorderImpl implements MediaRecorder {

  private static final String TAG = "MediaRecorderImpl";
  /**
   * Gatekeeper and observer for recording and capture; it can be replaced through
   * setStatesListener and is read again on every call, including inside capture callbacks.
   */
  RecordingStatesListener statesListener;
  /**
   * Client listener from the latest startRecording call; each new start replaces it, so native
   * callbacks always reach the most recent one, and a null value silences them.
   */
  MediaRecorderListener mediaRecorderListener;
  /**
   * Native recorder handle, passed as the first argument of every native call.
   */
  private long nativeHandle;

  public MediaRecorderImpl(long nativeHandle, RecordingStatesListener statesListener) {
    this.nativeHandle = nativeHandle;
    this.statesListener = statesListener;
  }

  /**
   * Handed to native code on each startRecording; it adapts raw native callbacks to the current
   * MediaRecorderListener.
   */
  private InternalListener internalListener = new InternalListener() {

    @Override
    public void onProgress(long timeInMs, boolean firstFrame, @Nullable VideoFrame videoFrame) {
      if (mediaRecorderListener != null) {
        mediaRecorderListener.onProgress(timeInMs, firstFrame, videoFrame);
      }
    }

    // called from native
    @Override
    public void onFinished(int errorCode, byte[] statsBytes) {
      if (mediaRecorderListener != null) {
        RecordingStats recordingStats = null;
        try {
          // If parsing fails, the stack trace is printed and recordingStats stays null, so the
          // client's onFinished can receive null stats.
          recordingStats = RecordingStats.parseFrom(statsBytes);
        } catch (InvalidProtocolBufferException e) {
          e.printStackTrace();
        }
        // Error code 0 yields an empty message; any other code is turned into text by
        // DaenerysUtils.getErrorMessage.
        String errorMsg = "";
        if (errorCode != 0) {
          errorMsg = DaenerysUtils.getErrorMessage(errorCode);
        }
        mediaRecorderListener.onFinished(errorCode, errorMsg, recordingStats);
      }

    }
  };

  @Override
  public boolean startRecording(String outputPath, float speed, int rotation, boolean recordAudio,
                                MediaRecorderListener listener) {
    // Set before the native call, so any progress callback made while recording starts reaches
    // this listener.
    mediaRecorderListener = listener;
    Log.d(TAG, "startRecording: " + outputPath);
    // Short-circuits: if onStartRecordingVideo returns false, native recording is never started
    // and false is returned. Otherwise, success means the native call returned 0. The current CPU
    // time is sent as the start timestamp.
    return statesListener.onStartRecordingVideo() && 0 == nativeStartRecording(nativeHandle, outputPath,
        TimeUtils.getCpuTimeMs(), speed, rotation, recordAudio, internalListener);
  }

  @Override
  public void updateSpeed(float speed) {
    nativeUpdateSpeed(nativeHandle, speed);
  }

  @Override
  public void stopRecording(boolean cancel) {
    // A cancel sends 0 instead of the current CPU time as the stop timestamp; for example,
    // stopRecording(true) sends 0 and stopRecording(false) sends the time now.
    long now = cancel ? 0 : TimeUtils.getCpuTimeMs();
    nativeStopRecording(nativeHandle, now);
    // The states listener is told after the native stop call, whether or not the stop was a
    // cancel.
    statesListener.onStopRecordingVideo();
  }

  @Override
  public boolean capturePreview(@NonNull CapturePreviewListener listener, int captureWidth,
                                int captureHeight, DisplayLayout displayLayout,
                                CaptureImageMode captureImageMode) {
    // The boolean from onStartCapturePreview is ignored, so capture goes ahead whatever it
    // returns.
    statesListener.onStartCapturePreview();
    // Either size being negative resets both to 0. For example, width -1 and height 720 become 0
    // and 0, while width 0 with height 720 passes through unchanged.
    if (captureWidth < 0 || captureHeight < 0) {
      captureWidth = captureHeight = 0;
    }
    // Both enums travel as their wire numbers, so displayLayout and captureImageMode must be
    // non-null and not UNRECOGNIZED, whose getNumber throws; the native boolean is returned as is.
    return nativeCaptureOneVideoFrame(nativeHandle, new CaptureOneVideoFrameListener() {

      @Override
      public void onCaptureOneVideoFrame(VideoFrame videoFrame) {
        // Capture stop is reported before the client receives the bitmap or null.
        statesListener.onStopCapturePreview();
        // A null frame reaches the client as a null bitmap; otherwise the frame is converted with
        // DaenerysUtils.convertToBitmap.
        if (videoFrame == null) {
          listener.onPreviewCaptured(null);
        } else {
          Bitmap bitmap = DaenerysUtils.convertToBitmap(videoFrame);
          listener.onPreviewCaptured(bitmap);
        }
      }
    }, captureWidth, captureHeight, displayLayout.getNumber(), captureImageMode.getNumber());
  }

  @Override
  public void setStatesListener(RecordingStatesListener statesListener) {
    // Takes effect for later calls and for capture callbacks still pending, since those read the
    // field when they fire.
    this.statesListener = statesListener;
  }

  @Override
  public void prepareIfNeeded() {
    nativePrepareIfNeeded(nativeHandle);
  }

  public void destroyEncoderIfPrepared() {
    nativeDestroyEncoderIfPrepared(nativeHandle);
  }


  /**
   * Callback shape used by native code; stats arrive as serialized protobuf bytes and are parsed
   * on the Java side.
   */
  @Keep
  interface InternalListener {
    @CalledFromNative
    void onProgress(long timeInMs, boolean firstFrame, @Nullable VideoFrame videoFrame);

    @CalledFromNative
    void onFinished(int errorCode, byte[] statsBytes);
  }

  /**
   * startRecording treats a return of 0 as success; systemClockTimeInMs receives
   * TimeUtils.getCpuTimeMs().
   */
  private native int nativeStartRecording(long handler, String outputPath,
                                          long systemClockTimeInMs, float speed, int rotation,
                                          boolean recordAudio, InternalListener listener);

  private native void nativeUpdateSpeed(long handler, float speed);

  /**
   * systemClockTimeInMs is 0 for a cancelled stop.
   */
  private native void nativeStopRecording(long handler, long systemClockTimeInMs);

  private native boolean nativeCaptureOneVideoFrame(long handler,
                                                    CaptureOneVideoFrameListener listener,
                                                    int captureWidth, int captureHeight,
                                                    int displayLayout, int captureImageMode);

  private native void nativePrepareIfNeeded(long handler);

  private native void nativeDestroyEncoderIfPrepared(long handler);
}
