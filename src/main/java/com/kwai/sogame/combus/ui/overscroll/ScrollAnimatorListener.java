/*
 * Finishes a scrollY snap animation by reporting the final position and clearing the layout's
 * animator and nested-scroll depth. Unlike the over-scroll listener, it leaves overScrollOffset
 * alone.
 */
package com.kwai.sogame.combus.ui.overscroll;

import android.animation.Animator;

class ScrollAnimatorListener implements Animator.AnimatorListener {
    final OverScrollViewLayout layout;

    ScrollAnimatorListener(OverScrollViewLayout mLayout) {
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
        // Only clears the stored set here; its listeners are removed first, so this does not loop
        // back into onAnimationCancel.
        layout.cancelAnimation();
        layout.nestedScrollDepth = 0;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        layout.cancelAnimation();
        layout.nestedScrollDepth = 0;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
