/*
 * Audio processor backed by a native object. The static block loads the native library before the
 * create and release calls are used. Native code calls the subclass's onAudioFrame with each frame
 * and receives the returned frame.
 */
package com.kwai.camerasdk.preprocess;

import android.support.annotation.Keep;

import com.kwai.camerasdk.annotations.CalledFromNative;
import com.kwai.camerasdk.audio.AudioFrame;
import com.kwai.camerasdk.utils.CameraSDKSoLoader;

/**
 * 音频处理器，native层通过onAudioFrame回调每一帧音频
 */
@Keep
abstract public class AudioProcessor extends AbstractPreProcessor {

    private static final String TAG = "AudioProcessor";

    static {
        CameraSDKSoLoader.loadNative();
    }

    @Override
    protected long createNativeResource() {
        return nativeCreateAudioProcessor();
    }

    @Override
    protected void releaseNativeResource() {
        // Frees the handle that the base constructor stored.
        nativeReleaseAudioProcessor(this.nativeProcessor);
    }

    native private long nativeCreateAudioProcessor();
    native private void nativeReleaseAudioProcessor(long audioProcessor);

    public abstract @CalledFromNative
    AudioFrame onAudioFrame(AudioFrame audioFrame);
}
