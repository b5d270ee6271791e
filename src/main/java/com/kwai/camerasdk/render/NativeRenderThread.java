/*
 * Render thread whose drawing happens in native code. The constructor binds to a native handle and
 * creates a native display context, and each method forwards to native calls using the handle or
 * that context. Every call checks nativeHandle under handleLock, so once release sets it to 0 the
 * calls do nothing. onFrameAvailable is empty, so frames are not drawn through this Java path.
 */
package com.kwai.camerasdk.render;

import android.support.annotation.Keep;
import android.view.Surface;

import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.video.VideoFrame;

@Keep
public class NativeRenderThread implements RenderThread {

    private static final String TAG = "NativeRenderThread";
    /**
     * Guards nativeHandle so no native step can start while release is zeroing it.
     */
    private final Object handleLock = new Object();

    private long nativeHandle; // pointer to native render thread
    /**
     * Created once in the constructor; only release destroys it.
     */
    private final long nativeDisplayContext;

    public NativeRenderThread(long nativeHandle) {
        this.nativeHandle = nativeHandle; // nativeProcessor
        nativeBindRenderThread(nativeHandle);
        this.nativeDisplayContext = nativeCreateDisplayContext();
    }

    @Override
    public void resize(final int width, final int height) {
        synchronized (handleLock) {
            if (nativeHandle != 0) {
                // Unlike the other calls, resize goes to the display context rather than the
                // processor handle.
                nativeResizeView(nativeDisplayContext, width, height);
            }
        }
    }

    @Override
    public void setDisplayLayout(DisplayLayout layout) {
        synchronized (handleLock) {
            if (nativeHandle != 0) {
                nativeSetDisplayLayout(nativeHandle, layout.getNumber());
            }
        }
    }

    @Override
    public void createEglSurface(Surface surface) {
        synchronized (handleLock) {
            if (nativeHandle != 0) {
                // The surface is bound together with this object's display context.
                nativeBindDisplayContext(nativeHandle, nativeDisplayContext, surface);
            }
        }
    }

    @Override
    public void releaseEglSurface() {
        synchronized (handleLock) {
            if (nativeHandle != 0) {
                // Unbinds only; the display context stays for a later createEglSurface.
                nativeUnbindDisplayContext(nativeHandle);
            }
        }
    }

    @Override
    public void setOnNextFrameRenderedCallback(Runnable onNextFrameRenderedRunnable) {
        synchronized (handleLock) {
            if (nativeHandle != 0) {
                nativeSetOnNextFrameRenderedCallback(nativeHandle, onNextFrameRenderedRunnable);
            }
        }
    }

    @Override
    public void onFrameAvailable(VideoFrame videoFrame) {
        // doNothing
    }

    @Override
    public void release() {
        synchronized (handleLock) {
            if (nativeHandle != 0) {
                // The surface is unbound before the display context it was bound with is
                // destroyed.
                nativeUnbindDisplayContext(nativeHandle);
                nativeDestroyDisplayContext(nativeDisplayContext);
            }
            // Set to zero even when it already is, so a later release skips both native steps.
            nativeHandle = 0;
        }
    }

    @Override
    public void enableSaveLastFrame() {
        synchronized (handleLock) {
            if (nativeHandle != 0) {
                nativeEnableSaveLastFrame(nativeHandle);
            }
        }
    }

    @Override
    public void drawLastFrame() {
        synchronized (handleLock) {
            if (nativeHandle != 0) {
                nativeDrawLastFrame(nativeHandle);
            }
        }
    }


    native private void nativeBindRenderThread(long nativeProcessor); // 在native层bind到对应的processor
    native private long nativeCreateDisplayContext();
    native private void nativeDestroyDisplayContext(long nativeRenderManager);

    native private void nativeBindDisplayContext(long nativeProcessor, long nativeRenderManager, Object surface);
    native private void nativeUnbindDisplayContext(long nativeProcessor);

    native private void nativeResizeView(long nativeDisplayContext, int width, int height);
    native private void nativeSetDisplayLayout(long nativeProcessor, int layout);

    native private void nativeSetOnNextFrameRenderedCallback(long nativeProcessor, Runnable onNextFrameRenderedRunnable);
    native private void nativeEnableSaveLastFrame(long nativeProcessor);
    native private void nativeDrawLastFrame(long nativeProcessor);
}
