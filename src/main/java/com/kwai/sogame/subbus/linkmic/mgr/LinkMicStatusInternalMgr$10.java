package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.IMicCallback;
import com.kwai.sogame.subbus.linkmic.mgr.status.MicStatusConnected;

import java.util.HashMap;

    /**
     * Callback for opening mic and speaker together. On success both light flags are set, if light
     * params exist.
     */
    class LinkMicStatusInternalMgr$10
        implements IMicCallback {

        final LinkMicStatusInternalMgr mgr;

        LinkMicStatusInternalMgr$10(LinkMicStatusInternalMgr linkmicstatusinternalmgr) {
            mgr = linkmicstatusinternalmgr;
        }

        /**
         * A speaker failure also notifies listeners so the open state can refresh. A mic failure
         * only records the event.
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
                mgr.mMicLightParams.setMySpeakerOn(true);
            }
            // Listeners are notified here directly only when changeStatus returns false.
            if (!mgr.changeStatus(MicStatusConnected.class)) {
                mgr.notifyLinkMicOpenStatusChange();
            }
            mgr.sendPassThroughMsg();
            mgr.mCustomHandlerThread.post(new LinkMicStatusInternalMgr$10$1(this));
        }

        public void onMicError(int i, String s) {
            HashMap hashmap = new HashMap();
            hashmap.put("engineType", String.valueOf(mgr.mLinkmic.getType()));
            hashmap.put("code", String.valueOf(i));
            Statistics.onEvent("START_LINK_MIC_FAILED", hashmap);
        }
    }
