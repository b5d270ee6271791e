/*
 * Video processor whose native object runs a GL thread: subclasses draw in onDraw and learn that
 * the thread ended in onRenderThreadDestroy, both called from native code. Each public helper
 * checks released() before using the native handle. After release they log, do nothing, or return
 * a zero size instead of passing on the released handle.
 */
package com.kwai.camerasdk.preprocess;

import android.support.annotation.Keep;
import android.util.Log;

import com.kwai.camerasdk.annotations.CalledFromNative;
import com.kwai.camerasdk.utils.Size;
import com.kwai.camerasdk.video.VideoFrame;

@Keep
abstract public class GlPreProcessor extends AbstractPreProcessor {

    private static final String TAG = "GlPreProcessor";

    /**
     * post to GL_THREAD
     */
    protected void post(Runnable runnable) {
        // A null task is logged and dropped rather than handed to native code.
        if (runnable == null) {
            Log.e(TAG, "post: wrong arg runnable is null");
            return;
        }

        // Checked after the null test, so a released processor gets no posted task.
        if (released()) {
            Log.e(TAG, "native processor already released");
            return;
        }

        nativePostRunnableToGlThread(this.nativeProcessor, runnable);
    }

    /**
     * 开启/关闭外部滤镜，已release时不做任何处理
     */
    public void setExternalFilterEnabled(boolean enable) {
        if (released()) {
            return;
        }
        nativeSetExternalFilterEnabled(this.nativeProcessor, enable);
    }

    /**
     * 最近一次处理的frame的size
     */
    public Size getLastFrameSize() {
        // After release a 0 by 0 size is returned without any native call.
        if (released()) {
            return new Size(0, 0);
        }
        return new Size(nativeGetFrameWidth(this.nativeProcessor),
                        nativeGetFrameHeight(this.nativeProcessor));
    }

    @Override
    protected long createNativeResource() {
        return nativeCreateGlPreProcessor();
    }

    @Override
    protected void releaseNativeResource() {
        nativeReleaseGlPreProcessor(this.nativeProcessor);
    }

    public abstract @CalledFromNative
    void onDraw(VideoFrame videoFrame, int textureId);

    public abstract @CalledFromNative
    void onRenderThreadDestroy();

    native private long nativeCreateGlPreProcessor();
    native private void nativeReleaseGlPreProcessor(long nativeProcessor);

    native private void nativePostRunnableToGlThread(long nativeGlPreProcessor, Runnable runnable);
    native private void nativeSetExternalFilterEnabled(long nativeGlPreProcessor, boolean enable);
    native private int nativeGetFrameWidth(long nativeGlPreProcessor);
    native private int nativeGetFrameHeight(long nativeGlPreProcessor);

}
