/*
 * Timer task that AppPushManager posts to drop its pending toast when the delay ends.
 */
package com.kwai.sogame.combus;

class HideToastTask implements Runnable {

    final AppPushManager manager;

    HideToastTask(AppPushManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.clearPendingToast();
    }

}
