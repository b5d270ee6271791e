/*
 * Runnable that only calls manager.postStateUpdate; it keeps no state besides the manager.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

class RejoinRoomRunnable implements Runnable {

    @Override
    public void run() {
        manager.postStateUpdate();
    }

    final LinkMicManager manager;

    RejoinRoomRunnable(LinkMicManager manager) {
        this.manager = manager;
    }

}
