/*
 * Observable source that saves room state with the default payload when a model exists, then
 * queues the message from obtainStartMsg, the one LinkMicHandler reschedules for keep-alive, so
 * the heartbeat starts after the save; the send happens even without a model.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.LinkMicApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class SaveRoomStateTask implements ObservableOnSubscribe<Void> {

    @Override
    public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
        if (manager.linkMicModel != null)
            LinkMicApi.saveRoomState(manager.linkMicModel.getRoomId(), manager.buildDefaultPayload());
        if (manager.messageHandler != null)
            manager.messageHandler.sendMessage(manager.obtainStartMsg());
        emitter.onComplete();
    }

    final LinkMicManager manager;

    SaveRoomStateTask(LinkMicManager manager) {
        this.manager = manager;
    }
}
