/*
 * Draws each frame through a GlDrawer over the whole viewport, using the size from the last
 * resizeView and the current layout. release destroys the drawer and nulls it, so a repeat release
 * does nothing.
 */
package com.kwai.camerasdk.render;

import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.utils.CameraSDKSoLoader;
import com.kwai.camerasdk.video.VideoFrame;

/**
 * 通过持有GlDrawer的native实例，单调的执行drawFrame的api
 * 在GlRenderThread中被创建
 */
public class GlRenderer implements VideoSurfaceView.Renderer {

    private static final String TAG = "GlRenderer";

    static {
        CameraSDKSoLoader.loadNative();
    }

    /**
     * Used until setDisplayLayout is called.
     */
    private DisplayLayout displayLayout = DisplayLayout.FIX_WIDTH_HEIGHT;
    private final Object frameLock = new Object();
    /**
     * Zero until resizeView runs, so frames drawn before then get a 0 by 0 viewport.
     */
    private int viewPortWidth = 0;
    private int viewPortHeight = 0;
    private GlDrawer drawer;

    public GlRenderer() {
        drawer = new GlDrawer();
    }

    @Override
    public void resizeView(int width, int height) {
        viewPortWidth = width;
        // 记录更新后的尺寸，下次绘制时使用
        viewPortHeight = height;
    }

    @Override
    public void setDisplayLayout(DisplayLayout layout) {
        this.displayLayout = layout;
    }

    @Override
    public boolean renderFrame(VideoFrame renderFrame) {
        if (renderFrame == null) {
            return false;
        }

        // The viewport origin is always 0,0, and no identity matrix is added.
        drawer.drawFrame(renderFrame, 0, 0, viewPortWidth, viewPortHeight, false, displayLayout);
        return true;
    }

    @Override
    public void release() {
        if (drawer != null) {
            drawer.destroy();
            drawer = null;
        }
    }
}
