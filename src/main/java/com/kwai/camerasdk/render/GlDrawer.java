/*
 * Java handle to a native frame drawer. The constructor creates the drawer and destroy frees it.
 * Each drawFrame passes the frame, viewport rectangle, identity-matrix flag and layout to native
 * drawing.
 */
package com.kwai.camerasdk.render;

import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.video.VideoFrame;

/**
 * 访问和管理native层的drawer执行drawFrame
 */
public class GlDrawer {

    private static final String TAG = "GlDrawer";

    /**
     * Native drawer pointer, set in the constructor and passed to every native call.
     */
    private long nativeDrawer;

    public GlDrawer() {
        nativeDrawer = nativeCreateDrawer();
    }

    public long getNativeDrawer() {
        return nativeDrawer;
    }

    public void destroy() {
        nativeDestroy(nativeDrawer);
    }

    public void drawFrame(VideoFrame videoFrame, int viewPortX, int viewPortY, int viewPortWidth,
                          int viewPortHeight, boolean addIdentityMatrix) {
        // Short form that draws with the CENTER layout.
        drawFrame(videoFrame, viewPortX, viewPortY,  viewPortWidth, viewPortHeight,
                addIdentityMatrix, DisplayLayout.CENTER);
    }

    public void drawFrame(VideoFrame videoFrame, int viewPortX, int viewPortY, int viewPortWidth,
                          int viewPortHeight, boolean addIdentityMatrix, DisplayLayout layout) {
        // The layout enum crosses to native code as its getNumber value.
        nativeDrawFrame(nativeDrawer, videoFrame, viewPortX, viewPortY, viewPortWidth, viewPortHeight,
            addIdentityMatrix, layout.getNumber());
    }

    native private long nativeCreateDrawer();
    native private void nativeDestroy(long drawer);
    native private void nativeDrawFrame(long drawer, VideoFrame videoFrame, int viewPortX, int viewPortY,
                        int viewPortWidth, int viewPortHeight, boolean addIdentityMatrix, int layout);
}
