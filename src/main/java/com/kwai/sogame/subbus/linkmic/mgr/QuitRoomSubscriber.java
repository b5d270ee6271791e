/*
 * Observable source that sends the quit to the server with the room id and timestamp captured by
 * QuitRoomCallback plus its type and an empty string, then completes without emitting; quitRoom's
 * return value is discarded.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.LinkMicApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class QuitRoomSubscriber implements ObservableOnSubscribe<Void> {

    @Override
    public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
        LinkMicApi.quitRoom(roomId, timestamp, quitRoomCallback.type, "");
        emitter.onComplete();
    }

    final String roomId;
    final QuitRoomCallback quitRoomCallback;
    final long timestamp;

    QuitRoomSubscriber(QuitRoomCallback callback, String roomId, long timestamp) {
        quitRoomCallback = callback;
        this.roomId = roomId;
        this.timestamp = timestamp;
    }
}
