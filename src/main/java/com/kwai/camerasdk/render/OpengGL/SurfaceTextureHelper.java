package com.kwai.camerasdk.render.OpengGL;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;

import com.kwai.camerasdk.utils.ThreadUtils;

import java.util.concurrent.CountDownLatch;

/**
 * A SurfaceTexture bound to an OES texture, with its own thread and EGL context, for the camera to
 * render preview frames into. Each frame is delivered to the listener; the listener hands it back
 * with returnTextureFrame() before the next one is taken.
 */
public class SurfaceTextureHelper {

    public interface OnTextureFrameAvailableListener {
        void onTextureFrameAvailable(int oesTextureId, float[] transformMatrix, long timestampNs);
    }

    private final HandlerThread thread;
    private final Handler handler;
    private EglBase eglBase;
    private SurfaceTexture surfaceTexture;
    private int oesTextureId;
    private OnTextureFrameAvailableListener listener;
    private boolean hasPendingTexture = false;
    private volatile boolean isTextureInUse = false;
    private boolean isQuitting = false;

    public SurfaceTextureHelper() {
        this(null);
    }

    public SurfaceTextureHelper(final EglBase.Context sharedContext) {
        thread = new HandlerThread("SurfaceTextureHelper");
        thread.start();
        handler = new Handler(thread.getLooper());
        final CountDownLatch ready = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                eglBase = EglBase.create(sharedContext, EglBase.CONFIG_PIXEL_BUFFER);
                eglBase.createDummyPbufferSurface();
                eglBase.makeCurrent();
                oesTextureId = GlUtil.generateTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
                surfaceTexture = new SurfaceTexture(oesTextureId);
                surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                    @Override
                    public void onFrameAvailable(SurfaceTexture st) {
                        hasPendingTexture = true;
                        tryDeliverTextureFrame();
                    }
                }, handler);
                ready.countDown();
            }
        });
        ThreadUtils.awaitUninterruptibly(ready);
    }

    public void startListening(final OnTextureFrameAvailableListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                SurfaceTextureHelper.this.listener = listener;
                tryDeliverTextureFrame();
            }
        });
    }

    public void stopListening() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener = null;
            }
        });
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public int getOesTextureId() {
        return oesTextureId;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Hands the current frame back so the next one can be taken.
     */
    public void returnTextureFrame() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                isTextureInUse = false;
                if (isQuitting) {
                    release();
                } else {
                    tryDeliverTextureFrame();
                }
            }
        });
    }

    public boolean isTextureInUse() {
        return isTextureInUse;
    }

    /**
     * Releases the texture, the SurfaceTexture and the thread, once the frame in use is returned.
     */
    public void dispose() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                isQuitting = true;
                if (!isTextureInUse) {
                    release();
                }
            }
        });
    }

    private void tryDeliverTextureFrame() {
        if (isQuitting || !hasPendingTexture || isTextureInUse || listener == null) {
            return;
        }
        isTextureInUse = true;
        hasPendingTexture = false;
        synchronized (EglBase.lock) {
            surfaceTexture.updateTexImage();
        }
        float[] transformMatrix = new float[16];
        surfaceTexture.getTransformMatrix(transformMatrix);
        listener.onTextureFrameAvailable(oesTextureId, transformMatrix, surfaceTexture.getTimestamp());
    }

    private void release() {
        if (surfaceTexture == null) {
            return;
        }
        GLES20.glDeleteTextures(1, new int[]{oesTextureId}, 0);
        surfaceTexture.release();
        surfaceTexture = null;
        eglBase.release();
        thread.quitSafely();
    }
}
