/*
 * Provides the SurfaceView that live video draws into. Sizing requests go to a RenderMeasurer, and
 * onMeasure() reads its result back. Surface lifecycle events reach the RenderCallback through a
 * SurfaceCallback that init() registers on the holder. setVideoSize() and setVideoAspect() ignore
 * non-positive values and request a new layout.
 */
package com.kwai.sogame.subbus.liveanswer.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.kwai.chat.components.log.Logger;

public class SurfaceRenderView extends SurfaceView implements RenderView {
    private RenderMeasurer measureHelper;
    private SurfaceCallback surfaceCallback;

    public SurfaceRenderView(Context context) {
        super(context);
        this.init(context);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    private void init(Context context) {
        this.measureHelper = new RenderMeasurer(this);
        this.surfaceCallback = new SurfaceCallback(this);
        this.getHolder().addCallback(this.surfaceCallback);
        this.getHolder().setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
    }

    @Override
    public void setVideoSize(int width, int height) {
        if (width > 0 && height > 0) {
            this.measureHelper.setVideoSize(width, height);
            // Sets the surface buffer to the video's own pixel size while the measurer sets the
            // box on screen, so a 1280x720 stream keeps a 1280x720 buffer even in a smaller view.
            this.getHolder().setFixedSize(width, height);
            this.requestLayout();
        }

    }

    @Override
    public void setVideoAspect(int width, int height) {
        if (width > 0 && height > 0) {
            this.measureHelper.setVideoAspect(width, height);
            this.requestLayout();
        }

    }

    @Override
    public void setVideoRotation(int info) {
        // Rotation is not applied; the value is only logged.
        String errorInfo = "SurfaceView doesn't support rotation (" + info + ")!\n";
        Logger.e("", errorInfo);
    }

    @Override
    public void setScaleMode(int scaleMode) {
        this.measureHelper.setScaleMode(scaleMode);
        this.requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super is not called; setMeasuredDimension() with the measurer's result meets the measure
        // contract instead.
        this.measureHelper.measure(widthMeasureSpec, heightMeasureSpec);
        this.setMeasuredDimension(this.measureHelper.getMeasuredWidth(), this.measureHelper.getMeasuredHeight());
    }

    @Override
    public void setRenderCallback(RenderCallback callback) {
        this.surfaceCallback.setRenderCallback(callback);
    }

    @Override
    public boolean isRenderReady() {
        return true;
    }

    @Override
    public View asView() {
        return this;
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reports this class name to accessibility services in place of the SurfaceView one.
        event.setClassName(SurfaceRenderView.class.getName());
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // The runtime check keeps the call off older API levels; the annotation alone does not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            info.setClassName(SurfaceRenderView.class.getName());
        }

    }
}
