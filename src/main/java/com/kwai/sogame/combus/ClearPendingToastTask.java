/*
 * Runnable that calls clearPendingToast on the AppPushManager it was given.
 */
package com.kwai.sogame.combus;

class ClearPendingToastTask implements Runnable {
    final AppPushManager manager;

    ClearPendingToastTask(AppPushManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.clearPendingToast();
    }
}
