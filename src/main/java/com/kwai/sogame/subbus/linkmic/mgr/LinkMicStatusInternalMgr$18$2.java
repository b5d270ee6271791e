/*
 * Runnable that, when run, ends the mic through endMic(4, false) on the manager held by its parent
 * reference.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

    class LinkMicStatusInternalMgr$18$2
        implements Runnable {

        final LinkMicStatusInternalMgr$18 parent;

        LinkMicStatusInternalMgr$18$2(LinkMicStatusInternalMgr$18 linkmicstatusinternalmgr$18) {
            parent = linkmicstatusinternalmgr$18;
        }

        public void run() {
            parent.mgr.endMic(4, false);
        }
    }
