/*
 * Result callback for leaving a room, paired with a CountDownLatch that some thread waits on. On
 * success it re-enters the current link-mic room and lets InitLatchCallback release the latch. On
 * error it falls back to invited status and releases the latch itself.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.mgr.livesdk.ResultCallback;
import com.kwai.sogame.subbus.linkmic.mgr.status.InvitedStatus;

import java.util.concurrent.CountDownLatch;

class ExitRoomCallback implements ResultCallback {
    final LinkMicManager manager;
    final CountDownLatch latch;

    ExitRoomCallback(LinkMicManager manager, CountDownLatch latch) {
        this.manager = manager;
        this.latch = latch;
    }

    @Override
    public void onSuccess(Object result) {
        if (this.manager.linkMicModel != null) {
            this.manager.enterRoom(this.manager.linkMicModel.getLinkMicId(), "", new InitLatchCallback(this));
        } else {
            this.latch.countDown();
        }
    }

    @Override
    public void onError(int code, String message) {
        this.manager.switchStatus(InvitedStatus.class);
        this.manager.postStateUpdate();
        this.latch.countDown();
    }
}
