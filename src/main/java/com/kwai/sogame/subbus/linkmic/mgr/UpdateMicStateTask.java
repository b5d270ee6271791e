package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.LinkMicApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class UpdateMicStateTask implements ObservableOnSubscribe<Void> {

    @Override
    public void subscribe(ObservableEmitter<Void> s) throws Exception {
        // Fire-and-forget on the subscribing scheduler. The reason is empty and the result is
        // ignored.
        LinkMicApi.updateMicState(roomId, timestamp, micType, "");
        s.onComplete();
    }

    final int micType;
    final String roomId;
    final long timestamp;
    final LinkMicManager manager;

    UpdateMicStateTask(LinkMicManager manager, String s, long l, int i) {
        this.manager = manager;
        roomId = s;
        timestamp = l;
        micType = i;
    }
}
