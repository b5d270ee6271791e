/*
 * Runnable that calls clearPendingToast on the AppPushManager it was built with.
 */
package com.kwai.sogame.combus;

class ClearToastRunnable implements Runnable{
    final AppPushManager manager;

    ClearToastRunnable(AppPushManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.clearPendingToast();
    }
}
