/*
 * Consumer for InviteTimeoutSource's emission; it ends the mic with code -1 and ignores the
 * Boolean's value.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import io.reactivex.functions.Consumer;

class InviteTimeoutConsumer implements Consumer<Boolean> {

    public void onInviteTimeout(Boolean timedOut) throws Exception {
        handler.manager.endMic(-1, false);
    }

    @Override
    public void accept(Boolean timedOut) throws Exception {
        onInviteTimeout(timedOut);
    }

    final LinkMicHandler handler;

    InviteTimeoutConsumer(LinkMicHandler handler) {
        this.handler = handler;
    }

}
