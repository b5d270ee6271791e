/*
 * Resets the layout's shared state when an over-scroll reset animation finishes or is cancelled.
 * On a normal finish it also reports the final scrollY.
 */
package com.kwai.sogame.combus.ui.overscroll;

import android.animation.Animator;

class OverScrollAnimatorListener implements Animator.AnimatorListener {
    final OverScrollViewLayout layout;

    OverScrollAnimatorListener(OverScrollViewLayout mLayout) {
        layout = mLayout;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (layout.callback != null) {
            layout.callback.onScrollYChanged(layout.getScrollY());
        }
        layout.overScrollOffset = 0;
        // cancelAnimation removes this listener before it cancels anything, so calling it here
        // doesn't re-enter onAnimationCancel; it only clears the stored animator set.
        layout.cancelAnimation();
        layout.nestedScrollDepth = 0;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        layout.overScrollOffset = 0;
        layout.cancelAnimation();
        layout.nestedScrollDepth = 0;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
