package com.kwai.sogame.subbus.linkmic.mgr;

import java.util.concurrent.CountDownLatch;

    /**
     * Counts the latch down when endMic reports back, whether its quit succeeded or failed, so the
     * waiting thread can go on.
     */
    class LinkMicStatusInternalMgr$17$1
        implements LinkMicStatusInternalMgr.IEndMicSuccCallback {

        final LinkMicStatusInternalMgr$17 parent;
        final CountDownLatch countDownLatch;

        LinkMicStatusInternalMgr$17$1(LinkMicStatusInternalMgr$17 linkmicstatusinternalmgr$17, CountDownLatch countdownlatch) {
            parent = linkmicstatusinternalmgr$17;
            countDownLatch = countdownlatch;
        }

        public void onEndMic() {
            countDownLatch.countDown();
        }
    }
