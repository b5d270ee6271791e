/*
 * Counts the latch down once when an async operation ends in success or in error. A latch of count
 * 1 therefore opens on either outcome and frees whoever awaits it.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.mgr.livesdk.ResultCallback;

import java.util.concurrent.CountDownLatch;

class LatchReleaseCallback implements ResultCallback {
    final LinkMicManager manager;
    final CountDownLatch latch;

    LatchReleaseCallback(LinkMicManager manager, CountDownLatch latch) {
        this.manager = manager;
        this.latch = latch;
    }

    @Override
    public void onSuccess(Object result) {
        this.latch.countDown();
    }

    @Override
    public void onError(int code, String message) {
        this.latch.countDown();
    }
}
