package com.kwai.sogame.subbus.liveanswer.view;

import android.view.SurfaceHolder;

/**
 * Passes the surface events of a SurfaceRenderView on to its RenderCallback.
 */
public class SurfaceCallback implements SurfaceHolder.Callback {

    private final SurfaceRenderView view;

    private RenderCallback renderCallback;

    private SurfaceSink sink;

    private int width;

    private int height;

    public SurfaceCallback(SurfaceRenderView view) {
        this.view = view;
    }

    /**
     * A callback set while a surface already exists is told of it at once.
     */
    public void setRenderCallback(RenderCallback callback) {
        this.renderCallback = callback;
        if (callback != null && sink != null) {
            callback.onSurfaceCreated(sink, width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        sink = new SurfaceSink(holder);
        width = view.getWidth();
        height = view.getHeight();
        if (renderCallback != null) {
            renderCallback.onSurfaceCreated(sink, width, height);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        sink = new SurfaceSink(holder);
        this.width = width;
        this.height = height;
        if (renderCallback != null) {
            renderCallback.onSurfaceChanged(sink, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        SurfaceSink old = sink;
        sink = null;
        if (renderCallback != null && old != null) {
            renderCallback.onSurfaceDestroyed(old);
        }
    }
}
