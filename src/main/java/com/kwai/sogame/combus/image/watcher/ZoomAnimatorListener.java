/*
 * Counts the back-to-bounds animator in the owner's animatingCount, so getScrollDirection and
 * onPointerEvent treat the view as busy from its start to its end.
 */
package com.kwai.sogame.combus.image.watcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ZoomAnimatorListener extends AnimatorListenerAdapter {

    final LargeImageItemView owner;

    ZoomAnimatorListener(LargeImageItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // onAnimationEnd follows a cancel and does the decrement
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // This increment on start pairs with exactly one decrement on end.
        owner.animatingCount++;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.animatingCount--;
    }
}
