/*
 * Runnable that LinkMicSetGameTargetTask posts with a delay; when run, it makes that task's
 * manager join the room.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

class LinkMicJoinRoomDelayedTask implements Runnable {
    @Override public void run() {
        outer.mgr.joinRoom();
    }

    LinkMicJoinRoomDelayedTask(LinkMicSetGameTargetTask outer) {
        this.outer = outer;
    }

    final LinkMicSetGameTargetTask outer;

}
