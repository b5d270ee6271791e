/*
 * Consumer that reports an invite timeout to the parent's manager.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import io.reactivex.functions.Consumer;

    class LinkMicStatusInternalMgr$18$3
        implements Consumer<Boolean> {

        final LinkMicStatusInternalMgr$18 parent;

        LinkMicStatusInternalMgr$18$3(LinkMicStatusInternalMgr$18 linkmicstatusinternalmgr$18) {
            parent = linkmicstatusinternalmgr$18;
        }

        /**
         * The Boolean value is ignored: each accepted item sends error code -1 with the message
         * "timeout".
         */
        public void accept(Boolean boolean1)
            throws Exception {
            parent.mgr.notifyLinkMicInviteError(-1, "timeout");
        }
    }
