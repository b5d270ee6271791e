/*
 * Calls joinRoom on the manager of the InviteMicOnSubscribe that queued this task, for the
 * reused-room path.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

class JoinRoomTask implements Runnable {
    final InviteMicOnSubscribe parent;

    JoinRoomTask(InviteMicOnSubscribe parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.manager.joinRoom();
    }
}
