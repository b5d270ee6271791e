/*
 * Acts as an RxJava source that, when subscribed, sends a cancel-mic-invite request for the given
 * link-mic id and terminal type, then completes without emitting any item.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.LinkMicBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class LinkMicCancelInviteSubscriber implements ObservableOnSubscribe<Void> {
    @Override public void subscribe(ObservableEmitter<Void> e) throws Exception {
        LinkMicBiz.sendCancelMicInviteRequest(linkmicId, terminalType, "");
        // Completion is signalled only after the request call has returned, on whatever thread ran
        // the subscription.
        e.onComplete();
    }

    LinkMicCancelInviteSubscriber(LinkMicStatusInternalMgr linkMicStatusInternalMgr, String linkmicId, int terminalType) {
        this.linkMicStatusInternalMgr = linkMicStatusInternalMgr;
        this.linkmicId = linkmicId;
        this.terminalType = terminalType;
    }

    final LinkMicStatusInternalMgr linkMicStatusInternalMgr;

    final String linkmicId;

    final int terminalType;
}
