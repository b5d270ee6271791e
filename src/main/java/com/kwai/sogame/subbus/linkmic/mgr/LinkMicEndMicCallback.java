/*
 * Callback for a finished end-mic: it resets the manager reached through the owning
 * LinkMicEndMicTask, then counts down the latch that task waits on, which releases the blocked
 * thread.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import java.util.concurrent.CountDownLatch;

class LinkMicEndMicCallback implements LinkMicStatusInternalMgr.IEndMicSuccCallback {
    @Override public void onEndMic() {
        linkMicEndMicTask.linkMicStatusInternalMgr.reset();
        countDownLatch.countDown();
    }

    LinkMicEndMicCallback(LinkMicEndMicTask linkMicEndMicTask, CountDownLatch countDownLatch) {
        this.linkMicEndMicTask = linkMicEndMicTask;
        this.countDownLatch = countDownLatch;
    }

    final LinkMicEndMicTask linkMicEndMicTask;

    final CountDownLatch countDownLatch;
}
