/*
 * Writes each animated height into the shared layout params and reapplies them to the audio record
 * panel; it is used when the panel shrinks back after recording and triggers no ripple.
 */
package com.kwai.sogame.subbus.chat;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class ComposeHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ComposeRecordPanelListener panelListener;
    final FrameLayout.LayoutParams params;

    ComposeHeightUpdateListener(ComposeRecordPanelListener panelListener, FrameLayout.LayoutParams params) {
        this.panelListener = panelListener;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The panel may already be gone by the time a frame arrives.
        if (panelListener.fragment.audioRecordPanel == null) {
            return;
        }
        int height = (int) animation.getAnimatedValue();
        params.height = height;
        panelListener.fragment.audioRecordPanel.setLayoutParams(params);
    }
}
