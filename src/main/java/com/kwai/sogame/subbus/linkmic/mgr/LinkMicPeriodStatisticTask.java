/*
 * Passes the manager's basic statistic params to its mic light params for periodic statistics,
 * then tells each non-null registered bridge the current mic open state.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.bridge.ILinkMicStatusBridge;

class LinkMicPeriodStatisticTask implements Runnable {
    @Override public void run() {
        linkMicStatusInternalMgr.mMicLightParams.processLinkMicPeriodStatistic(
                linkMicStatusInternalMgr.getBasicStatisticParams());
        if (!linkMicStatusInternalMgr.mLinkMicStatusBridgeList.isEmpty()) {
            for (ILinkMicStatusBridge linkMicStatusBridge : linkMicStatusInternalMgr.mLinkMicStatusBridgeList) {
                if (linkMicStatusBridge != null) {
                    // Each bridge receives its own mic state and the friend's mic-enabled flag,
                    // both read from the mic light params after the statistics step has run.
                    linkMicStatusBridge.onMicOpenStatusChange(
                            linkMicStatusInternalMgr.mMicLightParams.myMic(),
                            linkMicStatusInternalMgr.mMicLightParams.getMyFriendMicEnable());
                }
            }
        }
    }

    LinkMicPeriodStatisticTask(LinkMicStatusInternalMgr linkMicStatusInternalMgr) {
        this.linkMicStatusInternalMgr = linkMicStatusInternalMgr;
    }

    final LinkMicStatusInternalMgr linkMicStatusInternalMgr;
}
