package com.kwai.sogame.combus.image.watcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * targetState 1 shows the current item and enables autoplay on end. -1 pauses playback on start
 * and tears the watcher down on end. Other values do nothing.
 */
class WatcherEndAnimatorAdapter extends AnimatorListenerAdapter {

    final AttachmentWatcher watcher;
    final int targetState;

    WatcherEndAnimatorAdapter(AttachmentWatcher watcher, int targetState) {
        this.watcher = watcher;
        this.targetState = targetState;
    }

    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {
        if (targetState == -1) {
            watcher.pausePlayback();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (targetState == 1) {
            if (watcher.currentView != null && watcher.currentAttachment != null) {
                watcher.currentView.onShow();
            }
            watcher.autoPlay = true;
        }
        if (targetState == -1) {
            watcher.resetAfterExit();
            watcher.onExitAnimationEnd();
            // Restores the system UI visibility stored in savedSystemUiVisibility.
            watcher.setSystemUiVisibility(watcher.savedSystemUiVisibility);
            if (watcher.stateListener != null) {
                watcher.stateListener.onWatcherDismissed();
            }
        }
    }
}
