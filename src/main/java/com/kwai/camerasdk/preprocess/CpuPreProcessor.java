/*
 * CPU video processor backed by a native object: native code calls the subclass's onVideoFrame for
 * each frame, while the base class drives native creation and release.
 */
package com.kwai.camerasdk.preprocess;

import android.support.annotation.Keep;

import com.kwai.camerasdk.annotations.CalledFromNative;
import com.kwai.camerasdk.video.VideoFrame;

/**
 * CPU上的视频帧处理器，native层通过onVideoFrame回调每一帧
 */
@Keep
abstract public class CpuPreProcessor extends AbstractPreProcessor {

    private static final String TAG = "CpuPreProcessor";

    @Override
    protected long createNativeResource() {
        return nativeCreateCpuPreProcessor();
    }

    @Override
    protected void releaseNativeResource() {
        nativeReleaseCpuPreProcessor(this.nativeProcessor);
    }

    public abstract @CalledFromNative
    void onVideoFrame(VideoFrame videoFrame);

    /**
     * Called from the base constructor; its result becomes nativeProcessor.
     */
    native private long nativeCreateCpuPreProcessor();

    native private void nativeReleaseCpuPreProcessor(long nativeProcessor);
}
