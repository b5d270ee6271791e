/*
 * Writes each animated height into the audio record panel's layout params while the panel expands,
 * and shows the ripple once the height reaches the panel height plus 46 dp.
 */
package com.kwai.sogame.subbus.chat;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;

class ComposeHeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final ComposeRecordPanelListener panelListener;
    final FrameLayout.LayoutParams params;

    ComposeHeightAnimatorListener(ComposeRecordPanelListener panelListener, FrameLayout.LayoutParams params) {
        this.panelListener = panelListener;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (panelListener.fragment.audioRecordPanel == null) {
            return;
        }
        int height = (int) animation.getAnimatedValue();
        params.height = height;
        panelListener.fragment.audioRecordPanel.setLayoutParams(params);

        // The exact match happens on the last frame, which reports the end value; for example, a
        // panel height of 300 px at density 2 gives 300 + 92 = 392.
        if (height == panelListener.fragment.audioRecordPanel.getPanelHeight() + DisplayUtils.dip2px(AppContext.getContext(), 46.0F)) {
            panelListener.fragment.audioRecordPanel.showRipple();
        }
    }
}
