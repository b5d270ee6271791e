package com.kwai.sogame.subbus.linkmic.mgr;

import io.reactivex.functions.Consumer;

class InviteTimeoutConsumer implements Consumer<Boolean> {

    /**
     * Called only when InviteTimeoutSource emitted, that is, when the invite was actually reset.
     */
    public void onInviteTimeout(Boolean obj) throws Exception {
        handler.manager.endMic(-1, false);
    }

    @Override
    public void accept(Boolean obj) throws Exception {
        onInviteTimeout(obj);
    }

    final LinkMicHandler handler;

    InviteTimeoutConsumer(LinkMicHandler handler) {
        this.handler = handler;
    }

}
