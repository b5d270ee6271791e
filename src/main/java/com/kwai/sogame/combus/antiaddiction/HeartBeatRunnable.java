/*
 * Main-handler callback of the heartbeat loop: it only queues a HEARTBEAT status refresh, whose
 * handling posts this same runnable again.
 */
package com.kwai.sogame.combus.antiaddiction;

import com.kwai.chat.components.log.Logger;

class HeartBeatRunnable implements Runnable {
    final AntiAddictionManager manager;
    HeartBeatRunnable(AntiAddictionManager manager) {
        this.manager = manager;
    }
    @Override
    public void run() {
        Logger.d("AntiAddictionManager", "heartBeatUserStatusRunnable ");
        manager.refreshUserStatusInBackground("HEARTBEAT");
    }
}
