/*
 * Observable source that fetches mic info for the current model's room with a payload built for
 * micType, emitting the result and then completing.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.linkmic.LinkMicApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class FetchMicInfoSource implements ObservableOnSubscribe<PacketResult> {

    @Override
    public void subscribe(ObservableEmitter<PacketResult> emitter) throws Exception {
        if (manager.linkMicModel != null) {
            PacketResult result = LinkMicApi.fetchMicInfo(manager.linkMicModel.getRoomId(), manager.buildPayload(micType));
            // A null result, a missing model or a disposed emitter leaves the stream without any
            // item or terminal event, so a subscriber waiting on it never sees completion.
            if (result != null && !emitter.isDisposed()) {
                emitter.onNext(result);
                emitter.onComplete();
            }
        }
    }

    final int micType;
    final LinkMicManager manager;

    FetchMicInfoSource(LinkMicManager manager, int micType) {
        this.manager = manager;
        this.micType = micType;
    }
}
