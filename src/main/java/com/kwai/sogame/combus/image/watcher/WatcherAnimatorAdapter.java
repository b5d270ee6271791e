package com.kwai.sogame.combus.image.watcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Keeps the watcher's animating flag true from the start of an animation until its end or cancel.
 * When an animation starts, it also sets the watcher's touch mode to 7.
 */
class WatcherAnimatorAdapter extends AnimatorListenerAdapter {

    final AttachmentWatcher watcher;

    WatcherAnimatorAdapter(AttachmentWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        watcher.animating = false;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        watcher.animating = true;
        watcher.touchMode = 7;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        watcher.animating = false;
    }
}
