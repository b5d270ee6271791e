package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.mgr.livesdk.IRoomCallback;

class LinkMicStatusInternalMgr$7$1 implements IRoomCallback {

    final LinkMicStatusInternalMgr$7 outer;

    LinkMicStatusInternalMgr$7$1(LinkMicStatusInternalMgr$7 outer) {
        this.outer = outer;
    }

    /**
     * Both outcomes release the shared latch, so the waiting thread is not left blocked by this
     * callback.
     */
    @Override
    public void onSuccess(final Object result) {
        outer.countDownLatch.countDown();
    }

    @Override
    public void onError(final int code, final String msg) {
        outer.countDownLatch.countDown();
    }
}
