package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.statistics.Statistics;

    class LinkMicStatusInternalMgr$15$1
        implements Runnable {

        final LinkMicStatusInternalMgr$15 parent;

        LinkMicStatusInternalMgr$15$1(LinkMicStatusInternalMgr$15 linkmicstatusinternalmgr$15) {
            parent = linkmicstatusinternalmgr$15;
        }

        /**
         * Close event for the mic-only close, posted to the custom handler thread by its success
         * callback.
         */
        public void run() {
            Statistics.onEvent("GAME_LINK_MIC_CLOSE", parent.mgr.getBasicStatisticParams());
        }
    }
