/*
 * Fetches the room's game status with DrawGuessRequests.syncGameStat and emits the PbResult once
 * before completing. Any exception from the request is swallowed and treated like a null result.
 * In that case the stream completes without a value, so subscribers get neither onNext nor an
 * error.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.drawgame.biz.DrawGuessRequests;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatData;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class SyncStatusSource implements ObservableOnSubscribe<PbResult<GameStatData>> {

    final DrawGuessInGamePresenter presenter;
    final String roomId;

    SyncStatusSource(DrawGuessInGamePresenter presenter, String roomId) {
        this.presenter = presenter;
        this.roomId = roomId;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<GameStatData>> emitter)
            throws Exception {
        PbResult<GameStatData> pbResult = null;
        try {
            pbResult = DrawGuessRequests.syncGameStat(roomId);
        } catch (Exception ex) {
            // A failed request is treated as no result.
        }
        if (!emitter.isDisposed()) {
            if (pbResult != null) {
                emitter.onNext(pbResult);
            }
            emitter.onComplete();
        }
    }
}
