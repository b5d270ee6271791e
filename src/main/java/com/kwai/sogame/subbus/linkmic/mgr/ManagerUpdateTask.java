/*
 * Runnable that calls postStateUpdate on the manager, letting a state update be queued on a
 * handler.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

class ManagerUpdateTask implements Runnable {
    final LinkMicManager manager;

    ManagerUpdateTask(LinkMicManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.postStateUpdate();
    }
}
