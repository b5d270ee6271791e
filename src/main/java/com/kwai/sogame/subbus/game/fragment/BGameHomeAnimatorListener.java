/*
 * Forwards both the end and the cancellation of an animator to the fragment's expandAppBar, so
 * that step runs whichever way the animation stops.
 */
package com.kwai.sogame.subbus.game.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BGameHomeAnimatorListener extends AnimatorListenerAdapter {

    final BGameHomeFragment outerFragment;

    BGameHomeAnimatorListener(BGameHomeFragment target) {
        outerFragment = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        outerFragment.expandAppBar();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        outerFragment.expandAppBar();
    }
}
