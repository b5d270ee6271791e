package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.linkmic.LinkMicApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class FetchMicInfoSource implements ObservableOnSubscribe<PacketResult> {

    @Override
    public void subscribe(ObservableEmitter<PacketResult> s) throws Exception {
        // Emits at most one result. With no model or a null result, subscribers get neither a
        // value nor completion.
        if (manager.linkMicModel != null) {
            PacketResult packetresult = LinkMicApi.fetchMicInfo(manager.linkMicModel.getRoomId(), manager.buildPayload(micType));
            if (packetresult != null && !s.isDisposed()) {
                s.onNext(packetresult);
                s.onComplete();
            }
        }
    }

    final int micType;
    final LinkMicManager manager;

    FetchMicInfoSource(LinkMicManager manager, int i) {
        this.manager = manager;
        micType = i;
    }
}
