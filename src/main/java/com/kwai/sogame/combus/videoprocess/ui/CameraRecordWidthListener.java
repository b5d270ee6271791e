/*
 * Animator update listener that writes each animated int into the record view's innerRadius and
 * invalidates the view so the inner circle is redrawn.
 */
package com.kwai.sogame.combus.videoprocess.ui;

import android.animation.ValueAnimator;

class CameraRecordWidthListener implements ValueAnimator.AnimatorUpdateListener {
    final CameraRecordView view;

    CameraRecordWidthListener(CameraRecordView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires an animator built with int values.
        view.innerRadius = (int) valueAnimator.getAnimatedValue();
        view.invalidate();
    }
}
