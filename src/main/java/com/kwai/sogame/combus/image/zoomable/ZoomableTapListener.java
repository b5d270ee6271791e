package com.kwai.sogame.combus.image.zoomable;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Taps on a ZoomableDraweeView: a double tap switches between 1x and 2x, a drag pans the zoomed
 * image. Screens extend it for the single tap.
 */
public class ZoomableTapListener extends GestureDetector.SimpleOnGestureListener {

    protected final ZoomableDraweeView view;

    public ZoomableTapListener(ZoomableDraweeView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        view.zoomTo(view.getScale() > 1f ? 1f : 2f, e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (view.getScale() > 1f) {
            view.scrollBy(distanceX, distanceY);
            return true;
        }
        return false;
    }
}
