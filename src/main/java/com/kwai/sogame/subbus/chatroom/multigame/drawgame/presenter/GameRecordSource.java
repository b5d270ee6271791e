/*
 * Observable source that sends a gift request through DrawGuessRequests.sendGift with the room id,
 * user id and type, then emits the PbResult once. A null response ends the stream with a bare
 * Throwable, which requestGiftRecord routes to RequestErrorConsumer. After the subscriber
 * disposes, nothing is sent.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.drawgame.biz.DrawGuessRequests;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GameRecordSource implements ObservableOnSubscribe<PbResult> {

    final ChatDrawGuessPresenter presenter;
    final String roomId;
    final long userId;
    final int type;

    GameRecordSource(ChatDrawGuessPresenter presenter, String roomId, long userId, int type) {
        this.presenter = presenter;
        this.roomId = roomId;
        this.userId = userId;
        this.type = type;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult> emitter) throws Exception {
        PbResult pbResult = DrawGuessRequests.sendGift(roomId, userId, type);
        if (pbResult == null) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable());
            }
            return;
        }
        if (!emitter.isDisposed()) {
            emitter.onNext(pbResult);
            emitter.onComplete();
        }
    }
}
