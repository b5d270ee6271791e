/*
 * Carries one status string to a pool thread and passes it to getUserStatus, which sends it and
 * may start or stop the heartbeat.
 */
package com.kwai.sogame.combus.antiaddiction;

class RefreshStatusRunnable implements Runnable {
    final AntiAddictionManager manager;
    final String status;
    RefreshStatusRunnable(AntiAddictionManager manager, String status) {
        this.manager = manager;
        this.status = status;
    }

    @Override
    public void run() {
        manager.getUserStatus(status);
    }
}
