/*
 * Plays a face effect on a GL surface: each frame the loaded effect filter is drawn into an
 * offscreen texture at the preview size, and that texture is then drawn to the screen through a
 * viewport chosen by the scale type. Calls from other threads reach the GL thread through
 * queueEvent or, for setEffect, through a single pending task that onDrawFrame runs before
 * drawing. Play time is counted only on the GL thread while playing, and when it reaches the
 * effect's total time the completion listener fires and the time wraps around. Error and
 * completion callbacks therefore run on the GL thread.
 */
package com.velbeno.plugin.magicemoji.widget;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.velbeno.gifshow.magicemoji.ResourceIncompleteException;
import com.velbeno.gifshow.magicemoji.GpuFilterListener;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.SafeGLSurfaceView;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import app.core.MagicEmojiFilterManager;
import app.core.FilterChainBuilder;
import app.core.CgeFaceFilter;
import app.core.Logger;
import app.core.GlUtil;
import app.core.PingPongBuffer;
import app.core.FaceRenderer;

/**
 * 人脸特效播放View
 */
public class FaceEffectPlayerView extends SafeGLSurfaceView implements GLSurfaceView.Renderer {

    private static final String TAG = "FaceEffectGLView";

    /**
     * Preview size used until setPreviewSize is called; it sizes the offscreen texture created in
     * onSurfaceCreated.
     */
    private static final int DEFAULT_WIDTH = 720;
    private static final int DEFAULT_HEIGHT = 1280;

    public static class EffectConfig {

        /**
         * 特效路径
         */
        public String path;
        /**
         * 用户参数
         */
        public String params;
    }

    /**
     * 错误监听
     */
    public static interface ErrorListener {
        /**
         * 未知错误
         */
        public static final int ERROR_UNKNOWN = 0;
        /**
         * 载入特效失败
         */
        public static final int ERROR_LOAD_EFFECT = 1;
        /**
         * 解析Filter失败
         */
        public static final int ERROR_RESOLVE_FILTER = 2;
        /**
         * 参数无效
         */
        public static final int ERROR_INVALID_PARAMETER = 3;

        /**
         * 错误回调
         *
         * @param errorCode    错误码
         * @param errorMessage 错误信息
         */
        void onError(int errorCode, String errorMessage);
    }

    /**
     * 播放结束的回调
     */
    public static interface OnCompletedListener {
        void onCompleted();
    }

    /**
     * 缩放类型
     */
    public static enum ScaleType {
        /**
         * 填充，按照每一个轴分别缩放，完全填满视图
         */
        FIT_XY,
        /**
         * 适应，等比缩放，完整显示在视图内
         */
        FIT_CENTER,
        /**
         * 裁剪，等比缩放，填满视图并居中裁剪
         */
        CENTER_CROP
    }

    /**
     * Size of the offscreen texture and of the effect's output; volatile because setPreviewSize
     * can write it from the caller's thread before the surface exists while the GL thread reads
     * it.
     */
    private volatile int previewWidth = DEFAULT_WIDTH;
    private volatile int previewHeight = DEFAULT_HEIGHT;
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    private FaceRenderer outputRenderer;
    private PingPongBuffer frameBuffer;
    private int textureId;
    /**
     * Surface size in pixels, set in onSurfaceChanged; it stays zero until then, which makes
     * setScaleType only store its value.
     */
    private volatile int viewWidth = 0;
    private volatile int viewHeight = 0;
    private volatile ScaleType scaleType = ScaleType.FIT_XY;

    /**
     * Guards pendingTask, which setEffect writes on the caller's thread and onDrawFrame takes on
     * the GL thread.
     */
    private final Object lock = new Object();
    /**
     * Holds at most one effect-loading task; a second setEffect call before the next frame
     * replaces the first, so only the newest config is loaded.
     */
    private Runnable pendingTask = null;

    private MagicEmojiFilterManager effectFilter = null;
    /**
     * Milliseconds of effect time played so far and the uptime of the last counted frame; a
     * lastFrameTime of zero makes the next frame start the clock without adding time. Both are
     * touched only on the GL thread.
     */
    private long playTime = 0;
    private long lastFrameTime = 0;
    private boolean playing = true;

    private ErrorListener errorListener = null;
    private OnCompletedListener completionListener = null;
    private GpuFilterListener filterListener = null;

    /**
     * Set once the GL context exists; before that, the size and scale setters only store values
     * for onSurfaceCreated and onSurfaceChanged to use.
     */
    private volatile boolean surfaceReady = false;

    // Adjust viewport
    int[] viewport = new int[]{0, 0, previewWidth, previewHeight};

    public FaceEffectPlayerView(Context context) {
        super(context);
        initView();
    }

    public FaceEffectPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Sets up an OpenGL ES 2 context that redraws continuously, so onDrawFrame runs every frame to
     * advance play time and pick up pending tasks.
     */
    private void initView() {
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

        // Four 2D vertices of 4-byte floats need 32 bytes; the buffer is direct and in native
        // order so GL can read it.
        vertexBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // Full-screen quad corners in the order bottom-left, bottom-right, top-left, top-right.
        float[] textureVertices = new float[]{
                -1.0f, -1.0f,
                1.0f, -1.0f,
                -1.0f, 1.0f,
                1.0f, 1.0f,
        };
        vertexBuffer.put(textureVertices);

        textureBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // Texture coordinates matching the quad corners one to one, from (0,0) to (1,1).
        float[] textureVerticesFlip = new float[]{
                0.0f, 0.0f,
                1.0f, 0.0f,
                0.0f, 1.0f,
                1.0f, 1.0f,
        };
        textureBuffer.put(textureVerticesFlip);
    }

    /**
     * Queued to the GL thread so stopping the clock and pausing the filter happen between frames,
     * in order with the other GL work.
     */
    public void pause() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                playing = false;
                if (effectFilter != null) {
                    effectFilter.pause();
                }
            }
        });
    }

    public void resume() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                playing = true;
                // Restarting the clock from now keeps the paused interval out of playTime.
                lastFrameTime = SystemClock.uptimeMillis();
                if (effectFilter != null) {
                    effectFilter.resume();
                }
            }
        });
    }

    /**
     * The filter, offscreen buffer and texture are freed in a queued event on the GL thread, and
     * super.onPause() is called right after queuing.
     */
    public void release() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (effectFilter != null) {
                    effectFilter.onDestroy();
                    effectFilter = null;
                }
                if (frameBuffer != null) {
                    frameBuffer.destroy();
                    frameBuffer = null;
                }
                if (textureId != 0) {
                    GlUtil.deleteTexture(textureId);
                    textureId = 0;
                }
            }
        });
        super.onPause();
    }

    public void setEffect(final EffectConfig config) {
        synchronized (lock) {
            // The task runs on the GL thread at the start of the next onDrawFrame, where the GL
            // context needed to create and initialize a filter is current.
            pendingTask = new Runnable() {
                @Override
                public void run() {
                    // The clock restarts from zero, and the old filter is destroyed even when the
                    // new config proves invalid, after which frames only clear the screen.
                    playTime = 0;
                    lastFrameTime = 0;
                    playing = true;
                    if (effectFilter != null) {
                        effectFilter.onDestroy();
                        effectFilter = null;
                    }
                    if (config == null || TextUtils.isEmpty(config.path)) {
                        reportError(ErrorListener.ERROR_INVALID_PARAMETER, "invalid parameter");
                        return;
                    }

                    try {
                        // The filter is built at the current preview size; a null result is
                        // reported as ERROR_RESOLVE_FILTER.
                        effectFilter = FilterChainBuilder.createFilter(config.path, getContext(), previewWidth, previewHeight);
                        if (effectFilter == null) {
                            reportError(ErrorListener.ERROR_RESOLVE_FILTER, "resolve filter failed");
                            return;
                        }
                        applyParams(effectFilter, config);
                        // init and the first output-size setup run between the filter listener's
                        // onFilterStart and onFilterEnd callbacks.
                        attachFilter(effectFilter);
                        effectFilter.init();
                        effectFilter.onOutputSizeChanged(previewWidth, previewHeight);
                        detachFilter(effectFilter);
                    } catch (ResourceIncompleteException e) {
                        // Clearing the field on a resource failure sends onDrawFrame back to just
                        // clearing the screen.
                        effectFilter = null;
                        reportError(ErrorListener.ERROR_LOAD_EFFECT, "cannot load effect, error = " + e.getMessage());
                    }
                }

                // Hands config.params to each CgeFaceFilter among the renderable filters as its
                // user data directory; other filter types are left alone.
                private void applyParams(MagicEmojiFilterManager effectFilter, EffectConfig config) {

                    for (GPUImageFilter filter : effectFilter.getRenderableFilters()) {
                        if (filter instanceof CgeFaceFilter) {
                            ((CgeFaceFilter) filter).setUserDataDir(config.params);
                        }
                    }

                }
            };
        }
    }

    /**
     * Logs the error and forwards it to the listener if one is set; its callers run inside the
     * pending task, so this runs on the GL thread.
     */
    private void reportError(int errorCode, String errorMessage) {
        Logger.error(TAG, "error:" + errorCode + ", msg=" + errorMessage);
        if (errorListener != null) {
            errorListener.onError(errorCode, errorMessage);
        }
    }

    private void notifyCompleted() {
        if (completionListener != null) {
            completionListener.onCompleted();
        }
    }

    private void attachFilter(GPUImageFilter effectFilter) {
        if (filterListener != null) {
            filterListener.onFilterStart(effectFilter);
        }
    }

    private void detachFilter(GPUImageFilter effectFilter) {
        if (filterListener != null) {
            filterListener.onFilterEnd(effectFilter);
        }
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void setCompletionListener(OnCompletedListener listener) {
        completionListener = listener;
    }

    public void setFilterListener(GpuFilterListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * Once the surface exists the resize is queued to the GL thread, because it may recreate a
     * texture; before that only the fields change, and onSurfaceCreated builds the texture at that
     * size.
     */
    public void setPreviewSize(final int width, final int height) {
        if (surfaceReady) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    applyPreviewSize(width, height);
                }
            });
        } else {
            previewWidth = width;
            previewHeight = height;
        }
    }

    private void applyPreviewSize(int width, int height) {
        if (frameBuffer == null) {
            frameBuffer = new PingPongBuffer();
        }
        // The texture is recreated only when none exists or the size differs; an unchanged size
        // keeps the existing texture.
        if (textureId == 0 || width != previewWidth || height != previewHeight) {
            if (textureId != 0) {
                GlUtil.deleteTexture(textureId);
            }
            textureId = GlUtil.createTexture(width, height);
            frameBuffer.setTexture(textureId);
        }
        previewWidth = width;
        previewHeight = height;
        // The viewport depends on the preview aspect ratio, so it is recomputed, and the filter is
        // told the new output size.
        applyScaleType(scaleType);

        if (effectFilter != null) {
            effectFilter.onOutputSizeChanged(previewWidth, previewHeight);
        }
    }

    /**
     * Only stores the value when the surface or its size is not known yet; onSurfaceChanged then
     * applies it, since the viewport needs viewWidth and viewHeight.
     */
    public void setScaleType(final ScaleType scaleType) {
        if (surfaceReady && viewWidth > 0 && viewHeight > 0) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    applyScaleType(scaleType);
                }
            });
        } else {
            this.scaleType = scaleType;
        }
    }

    private void applyScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        // Example with a 720x1280 preview (ratio 0.5625) on a 1080x1080 view: FIT_CENTER gives
        // width min(1080, 607.5)=607 and height min(1080, 1920)=1080, so viewport (236, 0, 607,
        // 1080); CENTER_CROP gives 1080 by 1920, so viewport (0, -420, 1080, 1920), whose negative
        // offset spreads the overflow evenly above and below.
        final float ratio = (float) previewWidth / previewHeight;
        switch (this.scaleType) {
            case FIT_XY:
                viewport = new int[]{0, 0, viewWidth, viewHeight};
                break;
            case FIT_CENTER:
                int fitViewWidth = (int) Math.min(viewWidth, viewHeight * ratio);
                int fitViewHeight = (int) Math.min(viewHeight, viewWidth / ratio);
                viewport = new int[]{
                        (viewWidth - fitViewWidth) / 2,
                        (viewHeight - fitViewHeight) / 2,
                        fitViewWidth, fitViewHeight
                };
                break;
            case CENTER_CROP:
                int cropViewWidth = (int) Math.max(viewWidth, viewHeight * ratio);
                int cropViewHeight = (int) Math.max(viewHeight, viewWidth / ratio);
                viewport = new int[]{
                        (viewWidth - cropViewWidth) / 2,
                        (viewHeight - cropViewHeight) / 2,
                        cropViewWidth, cropViewHeight
                };
                break;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        surfaceReady = true;
        outputRenderer = FaceRenderer.create();
        // The vertical scale of -1 flips the offscreen texture when it is drawn to the screen.
        outputRenderer.setScale(1f, -1f);
        // The offscreen buffer and texture are built at the current preview size, which
        // setPreviewSize may have stored before the surface existed.
        frameBuffer = new PingPongBuffer();
        textureId = GlUtil.createTexture(previewWidth, previewHeight);
        frameBuffer.setTexture(textureId);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        // Recomputes the viewport with the stored scale type now that the view size is known.
        applyScaleType(scaleType);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // pendingTask is first read without the lock so frames with nothing pending skip locking;
        // the task is taken and cleared under the lock and run outside it.
        if (pendingTask != null) {
            Runnable task = null;
            synchronized (lock) {
                if (pendingTask != null) {
                    task = pendingTask;
                    pendingTask = null;
                }
            }
            if (task != null) {
                task.run();
            }
        }

        if (effectFilter != null) {
            // First pass: the offscreen texture is cleared to transparent black and the effect
            // draws into it over the whole preview size.
            frameBuffer.bind();
            GLES20.glViewport(0, 0, previewWidth, previewHeight);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            ((Buffer) vertexBuffer).position(0);
            ((Buffer) textureBuffer).position(0);
            effectFilter.onDraw(0, vertexBuffer, textureBuffer);

            // Second pass: with the default framebuffer bound and blending off, the texture is
            // drawn into the scale-type viewport.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glDisable(GLES20.GL_BLEND);
            GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
            outputRenderer.draw(textureId);

            if (playing) {
                final long now = SystemClock.uptimeMillis();
                // The first counted frame after setEffect only records the time.
                if (lastFrameTime > 0) {
                    playTime += (now - lastFrameTime);
                }
                lastFrameTime = now;
                // Example: with mTotalTime 3000, playTime reaching 3050 notifies completion once
                // and wraps playTime to 50, so the effect loops.
                if (playTime >= effectFilter.getMagicEmojiConfig().mTotalTime) {
                    notifyCompleted();
                    playTime = playTime % ((long) effectFilter.getMagicEmojiConfig().mTotalTime);
                }
            }
        } else {
            // With no effect loaded the screen is only cleared.
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
    }
}
