package com.kwai.sogame.subbus.liveanswer.view;

import android.view.View;

/**
 * A view that shows decoded video and sizes itself to the video.
 */
public interface RenderView {

    void setVideoSize(int width, int height);

    void setVideoAspect(int width, int height);

    void setVideoRotation(int degree);

    void setScaleMode(int scaleMode);

    void setRenderCallback(RenderCallback callback);

    boolean isRenderReady();

    View asView();
}
