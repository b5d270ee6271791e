/*
 * Sends a guessWord request for roomId and word on the subscribing thread. It emits the response
 * only when both the response and its data are present. Otherwise it signals an
 * IllegalStateException, so downstream result handlers never receive a response that lacks data.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.drawgame.biz.DrawGuessRequests;
import com.kwai.sogame.subbus.multigame.drawgame.data.GuessResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GuessSubscribe implements ObservableOnSubscribe<PbResult<GuessResult>>{

    final ChatDrawGuessPresenter presenter;

    final String roomId;

    final String word;

    GuessSubscribe(ChatDrawGuessPresenter presenter, String roomId, String word) {
        this.presenter = presenter;
        this.roomId = roomId;
        this.word = word;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<GuessResult>> e) throws Exception {
        PbResult<GuessResult> result = DrawGuessRequests.guessWord(roomId, word);
        // Once the subscriber has disposed, neither the result nor the error is delivered.
        if (!e.isDisposed()) {
            if (result == null || result.getData() == null){
                e.onError(new IllegalStateException("Guess Error"));
            } else {
                e.onNext(result);
                e.onComplete();
            }
        }
    }
}
