/*
 * Runs the blocking ready or cancel-ready call chosen by the flag, emits its result once and then
 * completes.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomGameBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ReadyStateSubscriber implements ObservableOnSubscribe<PbResult> {

    final BasePresenter2 presenter;

    final boolean ready;

    final String roomId;

    final String gameId;

    ReadyStateSubscriber(BasePresenter2 presenter, boolean ready, String roomId, String gameId) {
        this.presenter = presenter;
        this.ready = ready;
        this.roomId = roomId;
        this.gameId = gameId;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult> emitter) throws Exception {
        // Both calls take the game id first and the room id second.
        PbResult result = ready ? ChatRoomGameBiz.readyGame(gameId, roomId) : ChatRoomGameBiz.cancelReadyGame(gameId, roomId);
        // If disposed during the call, the result is discarded and the stream neither emits nor
        // completes.
        if (!emitter.isDisposed()) {
            emitter.onNext(result);
            emitter.onComplete();
        }

    }
}
