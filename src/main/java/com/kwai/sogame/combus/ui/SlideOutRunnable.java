/*
 * Slides the volume panel's content view upward over 400 ms, and attaches SlideOutEndListener to
 * finish hiding it.
 */
package com.kwai.sogame.combus.ui;

import android.animation.ObjectAnimator;

class SlideOutRunnable implements Runnable {

    final GameSoundVolumeAdjustView view;

    SlideOutRunnable(GameSoundVolumeAdjustView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // translationY passes through 0, -40 and -100, so the content rises 100 px.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view.content, "translationY", 0, -40, -100);
        animator.setDuration(400).start();
        animator.addListener(new SlideOutEndListener(this));
    }
}
