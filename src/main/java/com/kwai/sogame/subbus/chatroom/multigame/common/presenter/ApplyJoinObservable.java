/*
 * Performs the blocking join-game request for a room and game when subscribed. It emits any
 * non-null result, even one that reports failure, so the success consumer can show the server's
 * message.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomGameBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class ApplyJoinObservable implements ObservableOnSubscribe<PbResult> {

    final CommonGamePresenter presenter;
    final String roomId;
    final String gameId;

    ApplyJoinObservable(CommonGamePresenter presenter, String roomId, String gameId) {
        this.presenter = presenter;
        this.roomId = roomId;
        this.gameId = gameId;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<PbResult> emitter) throws Exception {
        PbResult pbResult = ChatRoomGameBiz.applyJoinGame(roomId, gameId);
        // If the subscriber has already disposed, the result is dropped and nothing is emitted.
        // Only a null result becomes an error.
        if (!emitter.isDisposed()) {
            if (pbResult != null) {
                emitter.onNext(pbResult);
                emitter.onComplete();
            } else {
                emitter.onError(new Throwable());
            }
        }
    }
}
