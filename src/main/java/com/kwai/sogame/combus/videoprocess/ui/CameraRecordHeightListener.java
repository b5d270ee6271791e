/*
 * Animator update listener that copies each animated int into the record view's outerRadius and
 * invalidates the view, so the outer ring is redrawn every frame.
 */
package com.kwai.sogame.combus.videoprocess.ui;

import android.animation.ValueAnimator;

class CameraRecordHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final CameraRecordView view;

    CameraRecordHeightListener(CameraRecordView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires an animator built with int values; float values would throw
        // ClassCastException.
        view.outerRadius = (int) valueAnimator.getAnimatedValue();
        view.invalidate();
    }
}
