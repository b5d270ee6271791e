/*
 * Finishes one bounce cycle of ArrowBounceTask. When the 200 ms push ends, it starts a 600 ms
 * bounce back to zero translation. It reads the same offset the task used, so the return starts
 * where the push stopped.
 */
package com.kwai.sogame.combus.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.animation.BounceInterpolator;

import com.kwai.chat.components.log.Logger;

class BounceAnimatorListener implements Animator.AnimatorListener {

    final ArrowBounceTask task;
    final int startOffset;

    BounceAnimatorListener(ArrowBounceTask task, int startOffset) {
        this.task = task;
        this.startOffset = startOffset;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This goes from startOffset back to 0. For example, with arrow direction 1 it runs from
        // -40 to 0 with a bounce at the end.
        ObjectAnimator anim = ObjectAnimator.ofFloat(
                task.guide, "translationY", new float[]{startOffset, 0});
        anim.setInterpolator(new BounceInterpolator());
        anim.setDuration(600);
        anim.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Only logs. No extra cleanup is done here.
        Logger.warn("cancel animation");
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
