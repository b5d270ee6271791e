/*
 * When subscribed, this runs the blocking status request for one room, on the io scheduler chosen
 * by the presenter, and emits its single result followed by completion.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.compatible.drawguess;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.drawgame.biz.DrawGuessRequests;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatData;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GameStatusSource implements ObservableOnSubscribe<PbResult<GameStatData>> {

    final DrawGuessPresenter presenter;
    final String roomId;


    GameStatusSource(DrawGuessPresenter presenter, String roomId) {
        this.presenter = presenter;
        this.roomId = roomId;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<GameStatData>> emitter) throws Exception {
        PbResult<GameStatData> result = DrawGuessRequests.syncGameStat(roomId);
        // Nothing is emitted if the subscriber was disposed during the request. RxJava 2's emitter
        // turns a null result into an error that reaches ErrorConsumer.
        if (!emitter.isDisposed()) {
            emitter.onNext(result);
            emitter.onComplete();
        }
    }
}
