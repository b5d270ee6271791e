package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.statistics.Statistics;

    class LinkMicStatusInternalMgr$13$1
        implements Runnable {

        final LinkMicStatusInternalMgr$13 parent;

        LinkMicStatusInternalMgr$13$1(LinkMicStatusInternalMgr$13 linkmicstatusinternalmgr$13) {
            parent = linkmicstatusinternalmgr$13;
        }

        /**
         * Close event for the combined mic-and-speaker close, posted to the custom handler thread.
         */
        public void run() {
            Statistics.onEvent("GAME_LINK_MIC_CLOSE", parent.mgr.getBasicStatisticParams());
        }
    }
