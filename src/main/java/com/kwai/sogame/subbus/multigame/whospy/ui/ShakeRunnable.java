/*
 * Every five seconds lifts the describe fragment's finger view 40 px over 200 ms, then
 * BounceEndListener bounces it back down; the task reschedules itself through postDelayedSafely.
 */
package com.kwai.sogame.subbus.multigame.whospy.ui;

import android.animation.ObjectAnimator;

final class ShakeRunnable implements Runnable {

    final WhoSpyDescribeFragment fragment;

    ShakeRunnable(WhoSpyDescribeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void run() {
        // The animator is created once and kept on the fragment for later runs.
        if (fragment.fingerAnimator == null) {
            fragment.fingerAnimator = ObjectAnimator.ofFloat(fragment.fingerView, "translationY", 0f, -40);
        }
        fragment.fingerAnimator.setDuration(200);
        fragment.fingerAnimator.addListener(new BounceEndListener(this, -40));
        fragment.fingerAnimator.start();
        fragment.postDelayedSafely(this, 5000);
    }
}
