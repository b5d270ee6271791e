/*
 * Renders video frames to an EGL surface on a dedicated HandlerThread. init starts the thread,
 * creates the EGL context on it synchronously and queues glSurfaceCreationRunnable;
 * createEglSurface later hands that runnable a Surface or SurfaceTexture and re-posts it.
 * onFrameAvailable keeps only the newest frame in pendingFrame and posts a task that draws it and
 * swaps buffers. EGL and renderer work runs on the render thread, while handlerLock guards the
 * handler that release nulls after queuing cleanup and a looper quit.
 */
package com.kwai.camerasdk.render;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.render.OpengGL.EglBase;
import com.kwai.camerasdk.utils.ThreadUtils;
import com.kwai.camerasdk.video.VideoFrame;

import java.util.concurrent.CountDownLatch;

public class GlRenderThread implements RenderThread {

    private static final String TAG = "GlRenderThread";

    /**
     * Guards renderThreadHandler: init assigns it, release clears it, and postToRenderThread reads
     * it under this lock so nothing is posted to a handler release has dropped.
     */
    private final Object handlerLock = new Object();
    private Handler renderThreadHandler;
    /**
     * When true, the surface-creation task does not fall back to a dummy pbuffer surface while no
     * real surface is set.
     */
    private boolean willHaveSurfaceAttached;
    // eglBase无论如何都应该持有一个Context；
    EglBase eglBase;

    final Object frameLock = new Object();
    VideoFrame pendingFrame = null;

    // GlRenderer的创建自带drawer
    GlRenderer renderer;

    // 统计相关
    private final Object statsLock = new Object();

    /**
     * Written and read only on the render thread, since setOnNextFrameRenderedCallback's task and
     * the draw task both run there.
     */
    Runnable nextFrameRenderedRunnable = null;

    // 重要的是，在eglBase.release()之前remove掉glSurfaceCreationRunnable，然后在将surface release
    private final GlSurfaceCreation glSurfaceCreationRunnable = new GlSurfaceCreation(this);

    public GlRenderThread() {
        renderer = new GlRenderer();
        // With a null context and the plain config, init uses EGL10, and willHaveSurfaceAttached
        // is true, so no dummy surface is made.
        init(null, EglBase.CONFIG_PLAIN);
    }

    @Override
    public void resize(final int width, final int height) {
        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                renderer.resizeView(width, height);
            }
        });
    }

    @Override
    public void setDisplayLayout(DisplayLayout layout) {
        renderer.setDisplayLayout(layout);
    }

    @Override
    public void createEglSurface(Surface surface) {
        createEglSurfaceInternal(surface);
    }

    @Override
    public void releaseEglSurface() {
        // Blocks the caller until the render thread has released the surface, or until the
        // callback runs at once when there is no handler.
        final CountDownLatch eglRelease = new CountDownLatch(1);
        releaseEglSurface(new Runnable() {
            @Override
            public void run() {
                eglRelease.countDown();
            }
        });
        ThreadUtils.awaitUninterruptibly(eglRelease);
    }

    @Override
    public void setOnNextFrameRenderedCallback(final Runnable onNextFrameRenderedRunnable) {
        // 在渲染线程上设置，下一帧渲染完后调用runnable
        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                // The draw task clears this after one call, so each runnable fires once, after the
                // next frame that task handles. A second call made before that replaces the first
                // runnable.
                nextFrameRenderedRunnable = onNextFrameRenderedRunnable;
            }
        });
    }

    @Override
    public void enableSaveLastFrame() {

    }

    @Override
    public void drawLastFrame() {

    }

    public void init(EglBase.Context sharedContext, int[] configAttributes) {
        init(sharedContext, configAttributes, true);
    }

    public void init(final EglBase.Context sharedContext, final int[] configAttributes, boolean willHaveSurfaceAttached) {
        synchronized (handlerLock) {
            final HandlerThread renderThread = new HandlerThread("GLRenderThread");
            renderThread.start();
            renderThreadHandler = new Handler(renderThread.getLooper());
            this.willHaveSurfaceAttached = willHaveSurfaceAttached;

            // Blocks until the EGL context exists, so tasks posted after it find eglBase set.
            ThreadUtils.invokeAtFrontUninterruptibly(renderThreadHandler, new Runnable() {
                @Override
                public void run() {
                    if (sharedContext == null) {
                        // 没有共享的Context时使用EGL10创建
                        eglBase = EglBase.createEgl10(configAttributes);
                    } else {
                        eglBase = EglBase.create(sharedContext, configAttributes);
                    }
                }
            });
            // 尝试在渲染线程上创建surface
            renderThreadHandler.post(glSurfaceCreationRunnable);
        }
    }

    public void createEglSurface(SurfaceTexture surfaceTexture) {
        createEglSurfaceInternal(surfaceTexture);
    }

    /**
     * One task instance is reused for every surface-creation attempt. Its synchronized methods
     * keep surface consistent between the setting thread and the render thread.
     */
    static class GlSurfaceCreation implements Runnable {

        final GlRenderThread renderThread;
        private Object surface;

        GlSurfaceCreation(GlRenderThread renderThread) {
            this.renderThread = renderThread;
        }

        public synchronized void setSurface(Object surface) {
            this.surface = surface;
        }

        @Override
        public synchronized void run() {
            // A window surface is created only when a surface is set and the context exists
            // without one, so re-posting is harmless once a surface is bound.
            if (surface != null && this.renderThread.eglBase != null && !this.renderThread.eglBase.hasSurface()) {
                if (surface instanceof Surface) {
                    this.renderThread.eglBase.createSurface((Surface) surface);
                } else {
                    if (surface instanceof SurfaceTexture) {
                        this.renderThread.eglBase.createSurface((SurfaceTexture) surface);
                    } else {
                        throw new IllegalArgumentException("Invalid surface");
                    }
                }
                this.renderThread.eglBase.makeCurrent();
            } else if (this.renderThread.eglBase != null && !this.renderThread.eglBase.hasSurface() && !this.renderThread.willHaveSurfaceAttached) {
                this.renderThread.eglBase.createDummyPbufferSurface();
                this.renderThread.eglBase.makeCurrent();
            }
        }
    }

    private void createEglSurfaceInternal(Object surfaceTexture) {
        glSurfaceCreationRunnable.setSurface(surfaceTexture);
        postToRenderThread(glSurfaceCreationRunnable);
    }

    public void releaseEglSurface(final Runnable runnable) {
        // Clearing the surface and removing queued creation tasks keeps a pending attempt from
        // re-creating the surface after it is released.
        glSurfaceCreationRunnable.setSurface(null);
        if (renderThreadHandler != null) {
            renderThreadHandler.removeCallbacks(glSurfaceCreationRunnable);
            // 在渲染线程上优先释放当前surface，完成后再回调
            renderThreadHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    if (eglBase != null) {
                        eglBase.detachCurrent();
                        eglBase.releaseSurface();
                    }
                    runnable.run();
                }
            });
            return;
        }
        runnable.run();
    }

    @Override
    public void release() {
        final CountDownLatch eglRelease = new CountDownLatch(1);

        synchronized (handlerLock) {
            // A second release returns here, because the first one nulls the handler.
            if (renderThreadHandler == null) {
                Log.d(TAG, "already released");
                return;
            }

            // Put at the front of the queue so it runs before waiting draws; the drawer is
            // destroyed while the EGL context still exists.
            renderThreadHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    renderer.release();
                    if (eglBase != null) {
                        eglBase.detachCurrent();
                        eglBase.release();
                        eglBase = null;
                    }
                    eglRelease.countDown();
                }
            });

            // finish render thread
            final Looper renderLooper = renderThreadHandler.getLooper();
            // 先执行之前post的任务，然后退出looper
            renderThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    renderLooper.quit();
                }
            });

            // Once this is null, postToRenderThread drops new tasks; tasks already queued still
            // run before the quit.
            renderThreadHandler = null;
        }

        ThreadUtils.awaitUninterruptibly(eglRelease);
    }

    @Override
    public void onFrameAvailable(VideoFrame videoFrame) {
        // If two frames arrive before a draw, two tasks are posted: the first draws the newer
        // frame, and the second finds pendingFrame null and returns.
        synchronized (frameLock) {
            // 只保留最新的一帧，还未渲染的旧帧被舍弃
            pendingFrame = videoFrame.clone();
        }

        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                // Without a surface the task returns and leaves pendingFrame for a later task.
                if (eglBase == null || !eglBase.hasSurface()) {
                    return;
                }
                VideoFrame pendingFrameTemp;
                synchronized (frameLock) {
                    pendingFrameTemp = pendingFrame;
                    pendingFrame = null;
                }
                if (pendingFrameTemp == null) {
                    return;
                }

                // renderFrame returns false only for a null frame, which is ruled out above, so
                // each draw here is followed by a swap.
                boolean draw = renderer.renderFrame(pendingFrameTemp);
                if (draw) {
                    // swap 调用eglSwapBuffers
                    eglBase.swapBuffers();
                }

                if (nextFrameRenderedRunnable != null) {
                    // 说明有一帧被渲染完毕，调用设置的runnable
                    nextFrameRenderedRunnable.run();
                    nextFrameRenderedRunnable = null;
                }
            }
        });
    }

    public void postToRenderThread(Runnable runnable) {
        synchronized (handlerLock) {
            if (renderThreadHandler != null) {
                renderThreadHandler.post(runnable);
            }
        }
    }
}
