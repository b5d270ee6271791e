package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.LinkMicApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class QuitRoomSubscriber implements ObservableOnSubscribe<Void> {

    @Override
    public void subscribe(ObservableEmitter<Void> s) throws Exception {
        // Blocking server call on the io scheduler. It sends an empty reason and completes
        // whatever the result.
        LinkMicApi.quitRoom(roomId, timestamp, quitRoomCallback.type, "");
        s.onComplete();
    }

    final String roomId;
    final QuitRoomCallback quitRoomCallback;
    final long timestamp;

    QuitRoomSubscriber(QuitRoomCallback callback, String s, long l) {
        quitRoomCallback = callback;
        roomId = s;
        timestamp = l;
    }
}
