/*
 * Contract shared by GlRenderThread, which draws on its own Java thread, and NativeRenderThread,
 * which forwards to native code. Callers attach a surface, feed frames, resize and release.
 */
package com.kwai.camerasdk.render;

import android.view.Surface;

import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.video.VideoFrame;

/**
 * 渲染线程：接收处理完的frame，通过surface渲染到display上
 */
public interface RenderThread {
    public void onFrameAvailable(VideoFrame videoFrame);

    public void createEglSurface(Surface surface);

    public void releaseEglSurface();

    public void resize(int width, int height);

    public void setDisplayLayout(DisplayLayout layout);

    public void setOnNextFrameRenderedCallback(Runnable onNextFrameRenderedRunnable);

    // 释放渲染线程
    public void release();

    public void enableSaveLastFrame();

    public void drawLastFrame();
}
