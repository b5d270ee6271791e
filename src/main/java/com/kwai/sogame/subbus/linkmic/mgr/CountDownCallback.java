/*
 * Bridges LeaveCallback to a CountDownLatch: onComplete counts it down once, waking a thread
 * blocked on it, such as ReleaseMicTask's 30-second await.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import java.util.concurrent.CountDownLatch;

final class CountDownCallback implements LinkMicManager.LeaveCallback {
    final ReleaseMicTask releaseMicTask;
    final CountDownLatch latch;

    @Override
    public void onComplete() {
        latch.countDown();
    }

    CountDownCallback(ReleaseMicTask task, CountDownLatch latch) {
        releaseMicTask = task;
        this.latch = latch;
    }
}
