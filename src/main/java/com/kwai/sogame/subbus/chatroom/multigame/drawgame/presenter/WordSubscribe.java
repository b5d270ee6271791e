/*
 * Sends a fetchWords request for roomId on the subscribing thread and emits the response as a
 * single item. A null response becomes an error with a bare Throwable, so WordResultConsumer's
 * null check is never reached from here.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.drawgame.biz.DrawGuessRequests;
import com.kwai.sogame.subbus.multigame.drawgame.data.PickWordsResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class WordSubscribe implements ObservableOnSubscribe<PbResult<PickWordsResult>> {

    final ChatDrawGuessPresenter presenter;

    final String roomId;

    WordSubscribe(ChatDrawGuessPresenter presenter, String roomId) {
        this.presenter = presenter;
        this.roomId = roomId;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<PickWordsResult>> e) throws Exception {
        PbResult<PickWordsResult> result = DrawGuessRequests.fetchWords(roomId);
        // A disposed emitter returns without emitting, whether or not the response is null.
        if (result == null || e.isDisposed()){
            if (!e.isDisposed()) {
                e.onError(new Throwable());
            }
            return;
        }
        e.onNext(result);
        e.onComplete();
    }
}
