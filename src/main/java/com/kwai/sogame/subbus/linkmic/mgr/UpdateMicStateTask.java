/*
 * Observable source that reports micType for the given room id and timestamp to the server with an
 * empty extra string, then completes without emitting; the call's result is discarded.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.LinkMicApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class UpdateMicStateTask implements ObservableOnSubscribe<Void> {

    @Override
    public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
        LinkMicApi.updateMicState(roomId, timestamp, micType, "");
        emitter.onComplete();
    }

    final int micType;
    final String roomId;
    final long timestamp;
    final LinkMicManager manager;

    UpdateMicStateTask(LinkMicManager manager, String roomId, long timestamp, int micType) {
        this.manager = manager;
        this.roomId = roomId;
        this.timestamp = timestamp;
        this.micType = micType;
    }
}
