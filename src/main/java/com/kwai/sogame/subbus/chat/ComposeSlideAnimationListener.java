/*
 * Finishes the input panel's slide-in after recording by making the panel visible and scrolling
 * the fragment to the bottom with the argument 0.
 */
package com.kwai.sogame.subbus.chat;

import android.view.View;
import android.view.animation.Animation;

class ComposeSlideAnimationListener implements Animation.AnimationListener {

    final ComposeRecordPanelListener panelListener;

    ComposeSlideAnimationListener(ComposeRecordPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The panel may have been released before the animation ends, in which case nothing is
        // done.
        if (panelListener.fragment.inputPanel == null) {
            return;
        }
        panelListener.fragment.inputPanel.setVisibility(View.VISIBLE);
        panelListener.fragment.scrollToBottom(0L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
