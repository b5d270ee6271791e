/*
 * Wraps a SurfaceTexture, built on the texture id that GlTextureHelper sets up, in a Surface for a
 * producer to render into. onFrameAvailable and awaitFrame hand each frame over through the
 * frameAvailable flag under frameLock. awaitFrame then latches the image with updateTexImage, and
 * drawTexture draws it. release frees all three objects and nulls them.
 */
package com.kwai.video.editorsdk2.mediacodec;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class SurfaceTextureWrapper implements SurfaceTexture.OnFrameAvailableListener {
    private GlTextureHelper glHelper;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private boolean frameAvailable;
    private Object frameLock = new Object();

    public SurfaceTextureWrapper(int width) {
        this.init(width);
    }

    private void init(int width) {
        glHelper = new GlTextureHelper(width);
        glHelper.setUp();
        surfaceTexture = new SurfaceTexture(glHelper.getTextureId());
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
    }

    public void release() {
        if (glHelper != null) {
            glHelper.release();
        }

        if (surface != null) {
            surface.release();
        }

        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        glHelper = null;
        surface = null;
        surfaceTexture = null;
    }

    public Surface getSurface() {
        return surface;
    }

    /**
     * Waits at most one timeout for a frame and returns false if none has come by then, even after
     * an early wake-up; an interrupt is rethrown as RuntimeException. Clearing the flag before
     * updateTexImage lets the next frame be signalled while this one is latched.
     */
    public boolean awaitFrame(int waitTimeout) {
        synchronized (frameLock) {
            while (!frameAvailable) {
                try {
                    frameLock.wait(waitTimeout);
                    if (!frameAvailable) {
                        return false;
                    }
                } catch (InterruptedException ie) {
                    throw new RuntimeException(ie);
                }
            }
            frameAvailable = false;
        }

        glHelper.checkGlError("before updateTexImage");
        surfaceTexture.updateTexImage();
        return true;
    }

    public void drawTexture() {
        glHelper.drawFrame(surfaceTexture);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (frameLock) {
            // A second frame arriving before awaitFrame has taken the first throws rather than
            // overwriting it, so every frame must be consumed in turn.
            if (frameAvailable) {
                throw new RuntimeException("mFrameAvailable already set, frame could be dropped");
            } else {
                frameAvailable = true;
                frameLock.notifyAll();
            }
        }
    }

}
