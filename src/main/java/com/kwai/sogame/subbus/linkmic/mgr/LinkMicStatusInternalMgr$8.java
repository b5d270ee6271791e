package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.mgr.livesdk.IRoomCallback;

import java.util.concurrent.CountDownLatch;

/**
 * The outcome is ignored: success and error both only release the latch so the waiting thread can
 * continue.
 */
class LinkMicStatusInternalMgr$8 implements IRoomCallback {

    final LinkMicStatusInternalMgr mgr;
    final CountDownLatch countDownLatch;

    LinkMicStatusInternalMgr$8(LinkMicStatusInternalMgr mgr, CountDownLatch countDownLatch) {
        this.mgr = mgr;
        this.countDownLatch = countDownLatch;
    }

    @Override
    public void onSuccess(final Object result) {
        this.countDownLatch.countDown();
    }

    @Override
    public void onError(final int code, final String msg) {
        this.countDownLatch.countDown();
    }
}
