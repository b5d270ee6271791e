/*
 * Requests the game status for roomId through syncGameStat and emits it as a single item. Any
 * exception from the request is swallowed. The stream therefore never errors: it completes either
 * with one result or with none.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.drawgame.biz.DrawGuessRequests;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatData;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class DrawDataFetcher implements ObservableOnSubscribe<PbResult<GameStatData>>{

    final ChatDrawGuessPresenter presenter;

    final String roomId;

    DrawDataFetcher(ChatDrawGuessPresenter presenter, String roomId) {
        this.presenter = presenter;
        this.roomId = roomId;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<GameStatData>> e) throws Exception {
        PbResult<GameStatData> result = null;
        try {
            result = DrawGuessRequests.syncGameStat(roomId);
        } catch (Exception ex) {
            // A failed request is treated as no result.
        }
        // When the emitter is disposed, even onComplete is skipped, so the subscriber gets no
        // terminal signal.
        if (!e.isDisposed()){
            if (result != null) {
                e.onNext(result);
            }
            e.onComplete();
        }
    }
}
