package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.LinkMicBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

    class LinkMicStatusInternalMgr$16$1
        implements ObservableOnSubscribe<Void> {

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
        public void subscribe(ObservableEmitter<Void> s1)
            throws Exception {
            LinkMicBiz.sendLinkMicLeaveRequest(roomId, parent.termianlType, "");
            s1.onComplete();
        }
    }
