/*
 * Leave callback that first resets the owning runnable's manager and only then releases the latch.
 * A thread waiting on the latch therefore sees the reset state when it resumes.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import java.util.concurrent.CountDownLatch;

class LatchCompletionListener implements LinkMicManager.LeaveCallback {
    final SetTalkTargetRunnable owner;
    final CountDownLatch latch;

    LatchCompletionListener(SetTalkTargetRunnable owner, CountDownLatch latch) {
        this.owner = owner;
        this.latch = latch;
    }

    @Override
    public void onComplete() {
        this.owner.manager.reset();
        this.latch.countDown();
    }
}
