package com.kwai.sogame;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

/**
 * The host's GLSurfaceView: a device gives a shown GLSurfaceView its surface and a GL thread with a
 * context, on which the renderer is told of the surface and draws each frame (on request, or
 * continuously) and the view's queued events run. This host has no compositor and no EGL, so the
 * view's own GL thread waits for a surface forever; here the renderer gets a thread of its own, the
 * view's laid-out size (a phone screen's while it has none) as its surface, and draws against the
 * host's GL, which draws nothing. While paused it draws nothing.
 */
@Implements(GLSurfaceView.class)
public class HostGLSurfaceView extends ShadowGLSurfaceView {

    /** Continuous rendering's frame interval, about 30 frames a second. */
    static final long FRAME_MS = 33;

    @RealObject
    private GLSurfaceView view;
    private GLSurfaceView.Renderer renderer;
    private Handler gl;
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private boolean created;
    private volatile boolean paused;
    private volatile boolean drawPending;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        HandlerThread thread = new HandlerThread("GLThread-host");
        thread.setDaemon(true);
        thread.start();
        gl = new Handler(thread.getLooper());
        requestRender();
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
        requestRender();
    }

    @Implementation
    protected int getRenderMode() {
        return renderMode;
    }

    @Implementation
    protected void requestRender() {
        if (gl != null && !drawPending) {
            drawPending = true;
            gl.post(this::draw);
        }
    }

    @Implementation
    protected void queueEvent(Runnable r) {
        if (gl != null) {
            gl.post(r);
        }
    }

    @Implementation
    @Override
    protected void onPause() {
        paused = true;
    }

    @Implementation
    @Override
    protected void onResume() {
        paused = false;
        requestRender();
    }

    private void draw() {
        drawPending = false;
        if (paused) {
            return;
        }
        if (!created) {
            created = true;
            renderer.onSurfaceCreated(null, null);
            int w = view.getWidth() > 0 ? view.getWidth() : 720;
            int h = view.getHeight() > 0 ? view.getHeight() : 1280;
            renderer.onSurfaceChanged(null, w, h);
        }
        renderer.onDrawFrame(null);
        if (renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY && !drawPending) {
            drawPending = true;
            gl.postDelayed(this::draw, FRAME_MS);
        }
    }
}
