/*
 * Fetches a room game's result with a blocking call when subscribed and emits only its data
 * payload. A null response, or one that does not report success, becomes an error. The join
 * request differs: it passes failed results on.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.presenter;

import com.kwai.sogame.subbus.chatroom.biz.ChatRoomGameBiz;
import com.kwai.sogame.subbus.chatroom.multigame.common.data.GameResultData;
import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class GameResultObservable implements ObservableOnSubscribe<GameResultData> {

    final CommonGamePresenter presenter;
    final String roomId;
    final String gameId;

    GameResultObservable(CommonGamePresenter presenter, String roomId, String gameId) {
        this.presenter = presenter;
        this.roomId = roomId;
        this.gameId = gameId;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<GameResultData> emitter) throws Exception {
        PbResult<GameResultData> pbResult = ChatRoomGameBiz.getGameResult(roomId, gameId);

        // Nothing is emitted once the subscriber has disposed, although the request has already
        // been made.
        if (!emitter.isDisposed()) {
            if (pbResult != null && pbResult.isSuccess()) {
                emitter.onNext(pbResult.getData());
                emitter.onComplete();
            } else {
                emitter.onError(new Throwable());
            }
        }
    }
}
