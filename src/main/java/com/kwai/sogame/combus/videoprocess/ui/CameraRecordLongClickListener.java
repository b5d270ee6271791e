/*
 * Long-press handler for the record view. When the view is enabled, it sets the view's state to 2
 * and, if needed, hands outerAnimator with the ring start and end radii to animateWhenReady. It
 * then passes the press to an optional delegate.
 */
package com.kwai.sogame.combus.videoprocess.ui;

import android.view.View;

class CameraRecordLongClickListener implements View.OnLongClickListener {
    final CameraRecordView view;
    final View.OnLongClickListener delegate;

    CameraRecordLongClickListener(CameraRecordView view, View.OnLongClickListener del) {
        this.view = view;
        delegate = del;
    }

    @Override
    public boolean onLongClick(View view) {
        // The parameter named view shadows the field, so the field is reached through the
        // qualified this; a disabled view skips the delegate and reports the press as unhandled.
        if (!CameraRecordLongClickListener.this.view.enabled) {
            return false;
        }
        CameraRecordLongClickListener.this.view.state = 2;
        // Skips the request when the outer ring already sits at ringEndRadius or its animator is
        // running, so it is not restarted mid-run.
        if (CameraRecordLongClickListener.this.view.outerRadius != CameraRecordView.ringEndRadius &&
                !CameraRecordLongClickListener.this.view.outerAnimator.isStarted()) {
            CameraRecordView.animateWhenReady(CameraRecordLongClickListener.this.view, CameraRecordLongClickListener.this.view.outerAnimator, 300, CameraRecordView.ringStartRadius, CameraRecordView.ringEndRadius);
        }
        // With no delegate the press counts as unhandled.
        return this.delegate != null ? this.delegate.onLongClick(view) : false;
    }
}
