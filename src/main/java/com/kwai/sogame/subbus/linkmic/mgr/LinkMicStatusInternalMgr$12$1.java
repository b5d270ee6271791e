package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.statistics.Statistics;

    class LinkMicStatusInternalMgr$12$1
        implements Runnable {

        final LinkMicStatusInternalMgr$12 parent;

        LinkMicStatusInternalMgr$12$1(LinkMicStatusInternalMgr$12 linkmicstatusinternalmgr$12) {
            parent = linkmicstatusinternalmgr$12;
        }

        /**
         * Same open event as the combined path, posted to the custom handler thread by the
         * mic-only success.
         */
        public void run() {
            Statistics.onEvent("GAME_LINK_MIC_OPEN", parent.mgr.getBasicStatisticParams());
        }
    }
