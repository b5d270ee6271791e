/*
 * LeaveCallback whose onComplete counts down the latch that startGameAsync's worker waits on, so
 * the join proceeds once onComplete runs.
 */
package com.kwai.sogame.subbus.linkmic.linkmic;

import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;

import java.util.concurrent.CountDownLatch;

class LatchCallback implements LinkMicManager.LeaveCallback {

    final GameLinkMicManager manager;
    final CountDownLatch latch;

    LatchCallback(GameLinkMicManager manager, CountDownLatch latch){
        this.manager = manager;
        this.latch = latch;
    }

    @Override
    public void onComplete() {
        latch.countDown();
    }
}
