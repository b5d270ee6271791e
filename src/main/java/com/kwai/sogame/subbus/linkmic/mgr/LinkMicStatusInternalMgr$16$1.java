package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.LinkMicBiz;

import io.reactivex.s;
import io.reactivex.t;

    class LinkMicStatusInternalMgr$16$1
        implements t<Void> {

        final LinkMicStatusInternalMgr$16 parent;
        final String roomId;

        LinkMicStatusInternalMgr$16$1(LinkMicStatusInternalMgr$16 linkmicstatusinternalmgr$16, String s) {
            parent = linkmicstatusinternalmgr$16;
            roomId = s;
        }

        /**
         * Sends the leave request for the link mic id captured at quit time, using the caller's
         * terminal type, then completes with no value.
         */
        public void subscribe(s<Void> s1)
            throws Exception {
            LinkMicBiz.sendLinkMicLeaveRequest(roomId, parent.termianlType, "");
            s1.onComplete();
        }
    }
