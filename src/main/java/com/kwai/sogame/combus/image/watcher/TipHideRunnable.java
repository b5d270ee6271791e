/*
 * Dismisses the progress tip on the activity held by the TipShowRunnable that scheduled this
 * runnable.
 */
package com.kwai.sogame.combus.image.watcher;

class TipHideRunnable implements Runnable {
    
    final TipShowRunnable showRunnable;

    TipHideRunnable(TipShowRunnable showRunnable) {
        this.showRunnable = showRunnable;
    }

    @Override
    public void run() {
        AttachmentWatcherUtils.dismissTip(showRunnable.activity);
    }
}
