package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.IMicCallback;
import com.kwai.sogame.subbus.linkmic.mgr.status.MicStatusConnected;

import java.util.HashMap;

    /**
     * Callback for opening the mic alone. It matches the combined open, but success sets only the
     * mic light and leaves the speaker flag as it was.
     */
    class LinkMicStatusInternalMgr$12
        implements IMicCallback {

        final LinkMicStatusInternalMgr mgr;

        LinkMicStatusInternalMgr$12(LinkMicStatusInternalMgr linkmicstatusinternalmgr) {
            mgr = linkmicstatusinternalmgr;
        }

        /**
         * Listeners are notified on a speaker error even though this path opens only the mic.
         */
        public void onSpeakerError(int i, String s) {
            mgr.notifyLinkMicOpenStatusChange();
            HashMap hashmap = new HashMap();
            hashmap.put("engineType", String.valueOf(mgr.mLinkmic.getType()));
            hashmap.put("code", String.valueOf(i));
            Statistics.onEvent("START_LINK_MIC_FAILED", hashmap);
        }

        public void onSuccess(Object obj) {
            if (mgr.mMicLightParams != null) {
                mgr.mMicLightParams.setMyMic(true);
            }
            // Listeners are notified directly only when changeStatus returns false.
            if (!mgr.changeStatus(MicStatusConnected.class)) {
                mgr.notifyLinkMicOpenStatusChange();
            }
            mgr.sendPassThroughMsg();
            mgr.mCustomHandlerThread.post(new LinkMicStatusInternalMgr$12$1(this));
        }

        public void onMicError(int i, String s) {
            HashMap hashmap = new HashMap();
            hashmap.put("engineType", String.valueOf(mgr.mLinkmic.getType()));
            hashmap.put("code", String.valueOf(i));
            Statistics.onEvent("START_LINK_MIC_FAILED", hashmap);
        }
    }
