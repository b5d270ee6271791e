/*
 * Frame sink that native code binds to: it stores the native handle it receives and delivers video
 * frames to the subclass.
 */
package com.kwai.camerasdk;

import android.support.annotation.Keep;

import com.kwai.camerasdk.annotations.CalledFromNative;
import com.kwai.camerasdk.video.VideoFrame;

@Keep
public abstract class MediaCallback {

  private boolean isFrontMirror = true;
  private long instance;

  @CalledFromNative
  private void setNativeInstance(long i) {
    instance = i;
  }

  @CalledFromNative
  protected abstract void onVideoFrame(VideoFrame videoFrame);

  public void setFrontMirror(boolean isFrontMirror) {
    this.isFrontMirror = isFrontMirror;
    // Until native code has called setNativeInstance, instance is still 0 and that value is what
    // gets passed.
    nativeSetFrontMirror(instance, isFrontMirror);
  }

  native void nativeSetFrontMirror(long instance, boolean mirror);
}
