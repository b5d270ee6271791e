/*
 * Ends the current mic session synchronously: it calls endMic on the manager with a latch-backed
 * callback, then blocks the running thread until that callback fires or 30 seconds pass.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.mylogger.MyLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class LinkMicEndMicTask implements Runnable {
    @Override public void run() {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // The second argument is the inverse of fromMultiReset, so an end coming from a multi
        // reset passes false.
        linkMicStatusInternalMgr.endMic(5, !fromMultiReset, new LinkMicEndMicCallback(this,
                countDownLatch));
        try {
            countDownLatch.await(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            MyLog.e("LinkMicStatusInternalMgr" + e);
        }
    }

    LinkMicEndMicTask(LinkMicStatusInternalMgr linkMicStatusInternalMgr, boolean fromMultiReset) {
        this.linkMicStatusInternalMgr = linkMicStatusInternalMgr;
        this.fromMultiReset = fromMultiReset;
    }

    final LinkMicStatusInternalMgr linkMicStatusInternalMgr;

    final boolean fromMultiReset;
}
