package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.mgr.livesdk.IRoomCallback;
import com.kwai.sogame.subbus.linkmic.mgr.status.MicStatusNormal;

import java.util.concurrent.CountDownLatch;

// 成功后重新进入当前连麦房间，结束时释放countDownLatch
class LinkMicStatusInternalMgr$7 implements IRoomCallback {

    final LinkMicStatusInternalMgr mgr;
    final CountDownLatch countDownLatch;

    LinkMicStatusInternalMgr$7(LinkMicStatusInternalMgr mgr, CountDownLatch countDownLatch) {
        this.mgr = mgr;
        this.countDownLatch = countDownLatch;
    }

    /**
     * Re-enters the current link mic room; the nested callback releases the latch, or it is
     * released here when no model exists.
     */
    @Override
    public void onSuccess(final Object result) {
        if (mgr.mCurrentLinkMicModel != null) {
            mgr.enterRoom(mgr.mCurrentLinkMicModel.getLinkMicId(), "", new LinkMicStatusInternalMgr$7$1(this));
        } else {
            this.countDownLatch.countDown();
        }
    }

    /**
     * On error, status resets to normal and the latch is still released.
     */
    @Override
    public void onError(final int code, final String msg) {
        mgr.changeStatus(MicStatusNormal.class);
        mgr.notifyLinkMicOpenStatusChange();
        this.countDownLatch.countDown();
    }
}
