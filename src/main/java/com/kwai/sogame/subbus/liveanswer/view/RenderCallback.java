package com.kwai.sogame.subbus.liveanswer.view;

/**
 * Told when the render surface comes and goes.
 */
public interface RenderCallback {

    void onSurfaceCreated(SurfaceSink sink, int width, int height);

    void onSurfaceChanged(SurfaceSink sink, int format, int width, int height);

    void onSurfaceDestroyed(SurfaceSink sink);
}
