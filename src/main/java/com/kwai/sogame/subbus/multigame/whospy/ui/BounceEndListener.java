/*
 * When the finger view's upward shake animation ends, starts a 600 ms bounce that brings the
 * describe fragment's finger view from the stored end offset back to a translationY of 0.
 */
package com.kwai.sogame.subbus.multigame.whospy.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.animation.BounceInterpolator;

final class BounceEndListener implements Animator.AnimatorListener {

    final ShakeRunnable owner;

    final int endOffset;

    BounceEndListener(ShakeRunnable shakeRunnable, int offset) {
        this.owner = shakeRunnable;
        this.endOffset = offset;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        ;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The view is reached through the owning ShakeRunnable's fragment; with the -40 that
        // ShakeRunnable passes, the view drops 40 px and bounces as it settles.
        ObjectAnimator bounceAnimator = ObjectAnimator.ofFloat(owner.fragment.fingerView, "translationY", endOffset, 0f);
        bounceAnimator.setInterpolator(new BounceInterpolator());
        bounceAnimator.setDuration(600);
        bounceAnimator.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        ;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        ;
    }
}
