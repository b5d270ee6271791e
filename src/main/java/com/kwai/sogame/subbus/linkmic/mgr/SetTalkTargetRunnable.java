package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.log.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runnable that ends the current mic with code 5, passing !forceEnd as the second argument, then
 * blocks up to 30 seconds on a latch handed to LatchCompletionListener. target appears only in the
 * log line.
 */
class SetTalkTargetRunnable implements Runnable {

    @Override
    public void run() {
        Logger.info("LinkMicStatusInternalMgr", "setCurrentTalkTarget endMic cur=" + target);
        CountDownLatch latch = new CountDownLatch(1);
        manager.endMicWithCallback(5, !forceEnd, new LatchCompletionListener(this, latch));
        try {
            latch.await(30L, TimeUnit.SECONDS);
        } catch (Exception exception) {
            // Interruption is logged and the runnable returns, just as after a timeout.
            Logger.error("LinkMicStatusInternalMgr" + exception);
        }
    }

    final boolean forceEnd;
    final String target;
    final LinkMicManager manager;

    SetTalkTargetRunnable(LinkMicManager manager, String target, boolean forceEnd) {
        this.manager = manager;
        this.target = target;
        this.forceEnd = forceEnd;
    }
}
