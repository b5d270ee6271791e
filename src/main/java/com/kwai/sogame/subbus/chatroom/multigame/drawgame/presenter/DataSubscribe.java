/*
 * Sends a pickWord request for roomId and word on the subscribing thread and emits the response as
 * one item. A null response becomes an error with a bare Throwable. Once the emitter is disposed,
 * nothing is signalled.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.drawgame.biz.DrawGuessRequests;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class DataSubscribe implements ObservableOnSubscribe<PbResult>{

    final ChatDrawGuessPresenter presenter;

    final String word;

    final String roomId;

    DataSubscribe(ChatDrawGuessPresenter presenter, String roomId, String word) {
        this.presenter = presenter;
        this.roomId = roomId;
        this.word = word;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult> e) throws Exception {
        PbResult record = DrawGuessRequests.pickWord(roomId, word);
        if (record == null || e.isDisposed()){
            if (!e.isDisposed()) {
                e.onError(new Throwable());
            }
            return;
        }
        e.onNext(record);
        e.onComplete();
    }
}
