/*
 * Sends the blocking watch-game request when subscribed. It emits the response only when it is
 * non-null and reports success; anything else becomes an error.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomGameBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class WatchGameObservable implements ObservableOnSubscribe<PbResult> {

    final CommonGamePresenter presenter;
    final String roomId;
    final String gameId;

    WatchGameObservable(CommonGamePresenter presenter, String roomId, String gameId) {
        this.presenter = presenter;
        this.roomId = roomId;
        this.gameId = gameId;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<PbResult> emitter) throws Exception {
        PbResult pbResult = ChatRoomGameBiz.watchGame(roomId, gameId);
        // A disposed subscriber gets nothing, even though the request has still been sent.
        if (!emitter.isDisposed()) {
            if (pbResult != null && pbResult.isSuccess()) {
                emitter.onNext(pbResult);
                emitter.onComplete();
            } else {
                emitter.onError(new Throwable());
            }
        }
    }
}
