package com.kwai.camerasdk.render;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Reusable runnable that attaches the current surface to the render thread's EGL context. Its
 * methods are synchronized, so setSurface and run never interleave.
 */
class GlRenderThread$GlSurfaceCreation implements Runnable {

    final GlRenderThread renderThread;
    private Object surface;

    GlRenderThread$GlSurfaceCreation(GlRenderThread renderThread) {
        this.renderThread = renderThread;
    }

    public synchronized void setSurface(Object surface) {
        this.surface = surface;
    }

    @Override
    public synchronized void run() {
        // A surface is created only when none exists yet, so repeated posts are harmless.
        if (surface != null && this.renderThread.eglBase != null && !this.renderThread.eglBase.hasSurface()) {
            if (surface instanceof Surface) {
                this.renderThread.eglBase.createSurface((Surface) surface);
            } else {
                if (surface instanceof SurfaceTexture) {
                    this.renderThread.eglBase.createSurface((SurfaceTexture) surface);
                } else {
                    // Only Surface and SurfaceTexture are accepted.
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
