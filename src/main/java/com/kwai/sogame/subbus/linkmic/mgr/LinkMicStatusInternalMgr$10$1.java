package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.statistics.Statistics;

    class LinkMicStatusInternalMgr$10$1
        implements Runnable {

        final LinkMicStatusInternalMgr$10 parent;

        LinkMicStatusInternalMgr$10$1(LinkMicStatusInternalMgr$10 linkmicstatusinternalmgr$10) {
            parent = linkmicstatusinternalmgr$10;
        }

        /**
         * Posted from the combined open success so the open event is sent on the custom handler
         * thread.
         */
        public void run() {
            Statistics.onEvent("GAME_LINK_MIC_OPEN", parent.mgr.getBasicStatisticParams());
        }
    }
