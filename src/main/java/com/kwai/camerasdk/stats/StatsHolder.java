/*
 * Java front for a native stats collector, identified by the long daenerys value that is passed to
 * each native call. Camera lifecycle events are forwarded to native methods, and preview stats are
 * pulled as protobuf bytes and parsed. The constructor registers a private InternalStatsListener
 * whose callbacks parse session stats into SessionStats and pass every event to the current
 * StatsListener. After dispose, each public method returns early, and collectPreviewStats returns
 * null.
 */
package com.kwai.camerasdk.stats;

import android.support.annotation.Keep;

import com.google.protobuf.InvalidProtocolBufferException;
import com.kwai.camerasdk.annotations.CalledFromNative;
import com.kwai.camerasdk.models.DaenerysCaptureStabilizationType;
import com.kwai.camerasdk.models.PreviewStats;
import com.kwai.camerasdk.models.SessionStats;

import org.aspectj.lang.annotation.Aspect;

@Aspect
@Keep
public class StatsHolder {
  private static final String TAG = "StatsHolder";
  /**
   * Each callback reads this field once into a local, so the null check and the call use the same
   * reference.
   */
  StatsListener listener = null;
  private final long daenerys;
  /**
   * A one-way flag: dispose only sets it and makes no native call.
   */
  private boolean disposed = false;

  public StatsHolder(long daenerys) {
    this.daenerys = daenerys;
    // Field initializers run before the constructor body, so internalListener is already non-null
    // here.
    nativeSetStatsListener(daenerys, internalListener);
  }

  /**
   * Returns null when disposed, when native code gives no bytes, or when the bytes fail to parse;
   * in the last case the stack trace is printed.
   */
  public PreviewStats collectPreviewStats() {
    if (disposed) {
      return null;
    }

    try {
      byte[] stats = nativeCollectPreviewStats(daenerys);
      if (stats != null) {
        return PreviewStats.parseFrom(stats);
      } else {
        return null;
      }
    } catch (InvalidProtocolBufferException e) {
      e.printStackTrace();
    }

    return null;
  }

  public void pause() {
    if (disposed) {
      return;
    }

    nativePause(daenerys);
  }

  public void resume() {
    if (disposed) {
      return;
    }

    nativeResume(daenerys);
  }

  public void startPreview() {
    if (disposed) {
      return;
    }

    nativeStartPreview(daenerys);
  }

  public void stopPreview() {
    if (disposed) {
      return;
    }

    nativeStopPreview(daenerys);
  }

  public void switchCamera(boolean isBackCamera) {
    if (disposed) {
      return;
    }

    nativeSwitchCamera(daenerys, isBackCamera);
  }

  public void setListener(StatsListener listener) {
    if (disposed) {
      return;
    }

    // After dispose the listener can no longer be replaced, while the internal callbacks keep
    // forwarding to whichever one was last set.
    this.listener = listener;
  }

  public void setCameraApiVersion(int cameraApi) {
    if (disposed) {
      return;
    }

    nativeSetCameraApiVersion(daenerys, cameraApi);
  }

  public void setRecordingHint(boolean recordingHint) {
    if (disposed) {
      return;
    }

    nativeSetRecordingHint(daenerys, recordingHint);
  }

  public void onOpenCameraFailed(int error) {
    if (disposed) {
      return;
    }

    nativeOnOpenCameraFailed(daenerys, error);
  }

  public void setVideoStabilizationType(DaenerysCaptureStabilizationType stabilizationType) {
    if (disposed) {
      return;
    }

    // Sends the protobuf enum's wire number, not its Java ordinal.
    nativeSetVideoStabilizationType(daenerys, stabilizationType.getNumber());
  }

  public void dispose() {
    disposed = true;
  }

  @Keep
  public interface CameraStateChecker {
    @CalledFromNative
    boolean isPreviewing();
  }

  /**
   * Events arriving while no listener is set are dropped.
   */
  private InternalStatsListener internalListener = new InternalStatsListener() {
    @Override
    public void onDebugInfo(String info) {
      StatsListener currentListener = listener;
      if (currentListener != null) {
        currentListener.onDebugInfo(info);
      }
    }

    @Override
    public void onSessionStats(byte[] stats) {
      StatsListener currentListener = listener;
      if (currentListener == null) {
        return;
      }

      try {
        // If parsing fails, the stack trace is printed and that segment never reaches the
        // listener.
        SessionStats sessionStats = SessionStats.parseFrom(stats);
        currentListener.onSessionSegmentStats(sessionStats);
      } catch (InvalidProtocolBufferException e) {
        e.printStackTrace();
      }
    }

    @Override
    public void onReportJsonStats(String stats) {
      StatsListener currentListener = listener;
      if (currentListener != null) {
        currentListener.onReportJsonStats(stats);
      }
    }
  };

  /**
   * Each of these receives the daenerys value given to the constructor.
   */
  private native byte[] nativeCollectPreviewStats(long daenerys);

  private native void nativeSetStatsListener(long daenerys, InternalStatsListener listener);

  private native void nativePause(long daenerys);

  private native void nativeResume(long daenerys);

  private native void nativeStartPreview(long daenerys);

  private native void nativeStopPreview(long daenerys);

  private native void nativeSwitchCamera(long daenerys, boolean isBackCamera);

  private native void nativeSetCameraApiVersion(long daenerys, int cameraApi);

  private native void nativeSetRecordingHint(long daenerys, boolean recordingHint);

  private native void nativeOnOpenCameraFailed(long daenerys, int error);

  private native void nativeSetVideoStabilizationType(long daenerys, int type);
}
