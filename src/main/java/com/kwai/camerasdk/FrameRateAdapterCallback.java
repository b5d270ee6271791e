/*
 * Interface that native code calls when it changes the output resolution or the frame rate.
 */
package com.kwai.camerasdk;

import android.support.annotation.Keep;

import com.kwai.camerasdk.annotations.CalledFromNative;

@Keep
public interface FrameRateAdapterCallback {
    @CalledFromNative
    void onResolutionChange(int width, int height);
    @CalledFromNative
    void onFrameRateChange(int fps);
}
