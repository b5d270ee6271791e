/*
 * Acts as an RxJava source that, when subscribed, reports link-mic ready with the manager's
 * payload, then starts the keep-alive loop by sending a keep-alive message to the manager's
 * handler thread, and finally completes.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.LinkMicBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class LinkMicReadySubscriber implements ObservableOnSubscribe<Void> {
    @Override public void subscribe(ObservableEmitter<Void> e) throws Exception {
        if (linkMicStatusInternalMgr.mCurrentLinkMicModel != null)
            LinkMicBiz.sendLinkMicReadyRequest(linkMicStatusInternalMgr.mCurrentLinkMicModel.getLinkMicId(), linkMicStatusInternalMgr.getPayLoad());
        // Each step is skipped on its own when its object is null, while completion is always
        // emitted.
        if (linkMicStatusInternalMgr.mCustomHandlerThread != null)
            linkMicStatusInternalMgr.mCustomHandlerThread.sendMessage(
                    linkMicStatusInternalMgr.getKeepAliveMsg());
        e.onComplete();
    }

    LinkMicReadySubscriber(LinkMicStatusInternalMgr linkMicStatusInternalMgr) {
        this.linkMicStatusInternalMgr = linkMicStatusInternalMgr;
    }

    final LinkMicStatusInternalMgr linkMicStatusInternalMgr;
}
