/*
 * Deferred task that loads new integer endpoints into a ValueAnimator and starts it, so both steps
 * happen together when the task runs.
 */
package com.kwai.sogame.combus.videoprocess.ui;

import android.animation.ValueAnimator;

final class AnimatorStartTask implements Runnable {
    final ValueAnimator animator;
    final int[] values;

    AnimatorStartTask(ValueAnimator animator, int[] values) {
        this.animator = animator;
        this.values = values;
    }

    @Override
    public void run() {
        // The values must be set before start(); in the other order the animator would start with
        // its previous endpoints.
        animator.setIntValues(values);
        animator.start();
    }
}
