/*
 * Drives an app bar's scroll offset from an animator: each frame's animated value is written
 * straight to the given behavior's top-and-bottom offset.
 */
package com.kwai.sogame.subbus.game.fragment;

import android.animation.ValueAnimator;
import android.support.design.widget.AppBarLayout;

class BGameHomeOffsetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final BGameHomeFragment outerFragment;

    final AppBarLayout.Behavior offsetBehavior;

    BGameHomeOffsetAnimatorListener(BGameHomeFragment target, AppBarLayout.Behavior behavior) {
        outerFragment = target;
        offsetBehavior = behavior;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires the animator to produce Integer values, such as one built with
        // ValueAnimator.ofInt.
        offsetBehavior.setTopAndBottomOffset((Integer) animation
                .getAnimatedValue());
    }
}
