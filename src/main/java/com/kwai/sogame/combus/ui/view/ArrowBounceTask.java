/*
 * Drives the guide's repeating bounce on the main handler. Each run shifts the guide by 40 px over
 * 200 ms. BounceAnimatorListener then animates it back. The task reposts itself until
 * UserGuideView.stopAnimation removes it.
 */
package com.kwai.sogame.combus.ui.view;

import android.animation.ObjectAnimator;

import com.kwai.chat.components.clogic.base.AppContext;

class ArrowBounceTask implements Runnable {

    final UserGuideView guide;

    ArrowBounceTask(UserGuideView guide) {
        this.guide = guide;
    }

    @Override
    public void run() {
        // moves the guide away from its anchor, then reschedules itself every 5 seconds
        int startOffset = guide.arrowDirection == 1 ? -40 : 40;

        // With arrowDirection 1 the shift is -40, which is upward. Any other direction gives +40,
        // which is downward.
        ObjectAnimator anim = ObjectAnimator.ofFloat(guide, "translationY", new float[]{0, startOffset});
        anim.setDuration(200);
        anim.addListener(new BounceAnimatorListener(this, startOffset));
        anim.start();
        // The next cycle is queued before the current animation ends. Only removeCallbacks on this
        // same instance stops the chain.
        AppContext.getMainHandler().postDelayed(this, 5000);
    }
}
