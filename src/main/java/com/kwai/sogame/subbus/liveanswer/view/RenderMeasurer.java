package com.kwai.sogame.subbus.liveanswer.view;

import android.view.View;

/**
 * Works out a render view's size from the space offered and the video's size and aspect.
 * Scale mode 0 fits the whole video in the space, any other mode fills the space (cropping).
 */
public class RenderMeasurer {

    private final View view;

    private int videoWidth;

    private int videoHeight;

    private int aspectWidth;

    private int aspectHeight;

    private int scaleMode;

    private int measuredWidth;

    private int measuredHeight;

    public RenderMeasurer(View view) {
        this.view = view;
    }

    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    public void setVideoAspect(int width, int height) {
        this.aspectWidth = width;
        this.aspectHeight = height;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        int srcWidth = aspectWidth > 0 && aspectHeight > 0 ? aspectWidth : videoWidth;
        int srcHeight = aspectWidth > 0 && aspectHeight > 0 ? aspectHeight : videoHeight;
        if (srcWidth > 0 && srcHeight > 0 && width > 0 && height > 0) {
            boolean widerThanSpace = (long) srcWidth * height > (long) width * srcHeight;
            boolean fit = scaleMode == 0;
            if (widerThanSpace == fit) {
                height = (int) ((long) width * srcHeight / srcWidth);
            } else {
                width = (int) ((long) height * srcWidth / srcHeight);
            }
        }
        measuredWidth = width;
        measuredHeight = height;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public View getView() {
        return view;
    }
}
