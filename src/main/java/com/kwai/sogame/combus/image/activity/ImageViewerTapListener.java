/*
 * Adds one rule to the zoomable view's tap handling: a confirmed single tap closes the image
 * viewer, and other gestures stay with the base listener.
 */
package com.kwai.sogame.combus.image.activity;

import android.view.MotionEvent;

import com.kwai.sogame.combus.image.zoomable.ZoomableDraweeView;
import com.kwai.sogame.combus.image.zoomable.ZoomableTapListener;

class ImageViewerTapListener extends ZoomableTapListener {

    final ImageViewerActivity activity;

    ImageViewerTapListener(ImageViewerActivity activity, ZoomableDraweeView zoomableDraweeView) {
        super(zoomableDraweeView);
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        activity.finish();
        // Returning true marks the tap as consumed.
        return true;
    }
}
