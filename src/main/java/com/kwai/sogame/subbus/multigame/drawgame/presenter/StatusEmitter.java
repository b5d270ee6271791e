/*
 * Fetches the room's game state on the io scheduler, emits the reply unfiltered and completes. A
 * reply with no data therefore reaches StatusConsumer, which shows null state. Nothing is
 * signalled once the subscriber has disposed.
 */
package com.kwai.sogame.subbus.multigame.drawgame.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.drawgame.biz.DrawGuessRequests;
import com.kwai.sogame.subbus.multigame.drawgame.data.DrawData;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class StatusEmitter implements ObservableOnSubscribe<PbResult<DrawData>> {

    final String roomId;
    final DrawGuessPresenter presenter;

    public StatusEmitter(DrawGuessPresenter presenter, String roomId) {
        this.presenter = presenter;
        this.roomId = roomId;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<DrawData>> emitter) throws Exception {
        PbResult<DrawData> response = DrawGuessRequests.syncGameStat(roomId);

        if (!emitter.isDisposed()) {
            emitter.onNext(response);
            emitter.onComplete();
        }
    }
}
