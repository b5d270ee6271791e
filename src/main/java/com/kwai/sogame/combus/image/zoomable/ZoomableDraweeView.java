package com.kwai.sogame.combus.image.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.kwai.sogame.combus.fresco.CustomSimpleDraweeView;

/**
 * An image view that the user can pinch to zoom (1x to 4x) and drag while zoomed; taps go to the
 * tap listener, whose double tap switches between 1x and 2x.
 */
public class ZoomableDraweeView extends CustomSimpleDraweeView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private float scale = MIN_SCALE;
    private float translateX;
    private float translateY;

    private final ScaleGestureDetector scaleDetector;
    private GestureDetector tapDetector;

    public ZoomableDraweeView(Context context) {
        this(context, null);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        setTapListener(new ZoomableTapListener(this));
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        tapDetector = new GestureDetector(getContext(), listener);
    }

    public float getScale() {
        return scale;
    }

    /** Zooms to the given scale (kept within 1x..4x) around the point (focusX, focusY). */
    public void zoomTo(float newScale, float focusX, float focusY) {
        newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, newScale));
        float factor = newScale / scale;
        translateX = focusX - (focusX - translateX) * factor;
        translateY = focusY - (focusY - translateY) * factor;
        scale = newScale;
        clampTranslation();
        invalidate();
    }

    /** Moves the zoomed image by (dx, dy), keeping the view covered. */
    public void scrollBy(float dx, float dy) {
        translateX -= dx;
        translateY -= dy;
        clampTranslation();
        invalidate();
    }

    private void clampTranslation() {
        float minX = getWidth() - getWidth() * scale;
        float minY = getHeight() - getHeight() * scale;
        translateX = Math.max(minX, Math.min(0, translateX));
        translateY = Math.max(minY, Math.min(0, translateY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (tapDetector != null) {
            tapDetector.onTouchEvent(event);
        }
        if (scale > MIN_SCALE && getParent() != null) {
            // while zoomed the drag pans the image instead of paging
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = canvas.save();
        canvas.translate(translateX, translateY);
        canvas.scale(scale, scale);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }
}
