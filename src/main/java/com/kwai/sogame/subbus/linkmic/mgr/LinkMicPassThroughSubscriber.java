/*
 * Acts as an RxJava source that, when subscribed, sends a pass-through request with the manager's
 * payload for the current link-mic id, then emits the response followed by completion.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.subbus.linkmic.LinkMicBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class LinkMicPassThroughSubscriber implements ObservableOnSubscribe<GlobalRawResponse> {
    @Override public void subscribe(ObservableEmitter<GlobalRawResponse> e) throws Exception {
        if (linkMicStatusInternalMgr.mCurrentLinkMicModel != null) {
            GlobalRawResponse response = LinkMicBiz.sendPassThroughRequest(
                    linkMicStatusInternalMgr.mCurrentLinkMicModel.getLinkMicId(),
                    linkMicStatusInternalMgr.getPayLoad());
            // If there is no current model, the response is null, or the subscriber has disposed,
            // neither an item nor completion is emitted.
            if (response != null && !e.isDisposed()) {
                e.onNext(response);
                e.onComplete();
            }
        }
    }

    LinkMicPassThroughSubscriber(LinkMicStatusInternalMgr linkMicStatusInternalMgr) {
        this.linkMicStatusInternalMgr = linkMicStatusInternalMgr;
    }

    final LinkMicStatusInternalMgr linkMicStatusInternalMgr;
}
