package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * A GLSurfaceView that may be driven before it has a renderer: requestRender, queueEvent,
 * onPause and onResume are ignored until setRenderer is called, instead of failing on the
 * missing GL thread.
 */
public class SafeGLSurfaceView extends GLSurfaceView {
    private volatile boolean hasRenderer;

    public SafeGLSurfaceView(Context context) {
        super(context);
    }

    public SafeGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setRenderer(Renderer renderer) {
        super.setRenderer(renderer);
        hasRenderer = true;
    }

    public boolean hasRenderer() {
        return hasRenderer;
    }

    @Override
    public void requestRender() {
        if (hasRenderer) {
            super.requestRender();
        }
    }

    @Override
    public void queueEvent(Runnable r) {
        if (hasRenderer) {
            super.queueEvent(r);
        }
    }

    @Override
    public void onPause() {
        if (hasRenderer) {
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        if (hasRenderer) {
            super.onResume();
        }
    }
}
