/*
 * Calls joinRoom on the manager of the SetGameTargetTask that scheduled this task, once that
 * task's delay has passed.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

class DelayedRoomEnterTask implements Runnable {
    final SetGameTargetTask parent;

    DelayedRoomEnterTask(SetGameTargetTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.manager.joinRoom();
    }
}
