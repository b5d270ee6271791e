/*
 * Animator listener that swaps two drawee views when its animation ends. fromView becomes visible,
 * toView is hidden, and fromView then runs AnimationHelper.scaleAndFade over 0 to 1 ranges. Start
 * and repeat do nothing.
 */
package com.kwai.sogame.subbus.game;

import android.animation.Animator;
import android.view.View;

import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.util.AnimationHelper;

class CrossFadeAnimatorListener implements Animator.AnimatorListener {
    final GameResultViewHelper owner;
    final SogameDraweeView fromView;
    final SogameDraweeView toView;

    CrossFadeAnimatorListener(GameResultViewHelper owner, SogameDraweeView fromView, SogameDraweeView toView) {
        this.owner = owner;
        this.fromView = fromView;
        this.toView = toView;
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        // Both views are needed; if either is null the end callback changes nothing.
        if (this.fromView != null && this.toView != null) {
            this.fromView.setVisibility(View.VISIBLE);
            this.toView.setVisibility(View.GONE);
            AnimationHelper.scaleAndFade(this.fromView, 0.0F, 1.0F, this.fromView, 0.0F, 1.0F);
        }

    }

    /**
     * A cancelled animator still calls onAnimationEnd afterwards, so the swap happens on cancel
     * too.
     */
    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }
}
