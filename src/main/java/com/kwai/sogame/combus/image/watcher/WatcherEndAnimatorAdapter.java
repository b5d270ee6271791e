package com.kwai.sogame.combus.image.watcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * targetState 1 shows the current item on end. -1 hides the current item on start and hides the
 * watcher and tells the callback on end. Other values do nothing.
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
        if (targetState == -1 && watcher.currentView != null) {
            watcher.currentView.onHidden();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (targetState == 1) {
            if (watcher.currentView != null && watcher.currentAttachment != null) {
                watcher.currentView.onShown();
            }
        }
        if (targetState == -1) {
            watcher.setVisibility(View.INVISIBLE);
            // Restores the system UI visibility stored when the watcher was built.
            watcher.setSystemUiVisibility(watcher.systemUiVisibility);
            if (watcher.callback != null) {
                watcher.callback.onDismissed();
            }
        }
    }
}
