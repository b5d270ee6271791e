/*
 * Sends an answer for the room through guessWord on the io scheduler and emits the reply only when
 * both the reply and its data are present. Otherwise it signals an IllegalStateException, which
 * submitAnswer passes to the logging error handler.
 */
package com.kwai.sogame.subbus.multigame.drawgame.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.drawgame.biz.DrawGuessRequests;
import com.kwai.sogame.subbus.multigame.drawgame.data.GuessResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ResultEmitter implements ObservableOnSubscribe<PbResult<GuessResult>> {

    final DrawGuessPresenter presenter;
    final String roomId;
    final String answer;

    public ResultEmitter(DrawGuessPresenter presenter, String roomId, String answer) {
        this.presenter = presenter;
        this.roomId = roomId;
        this.answer = answer;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<GuessResult>> emitter) throws Exception {
        PbResult<GuessResult> response = DrawGuessRequests.guessWord(roomId, answer);

        // After disposal neither a value nor an error is sent, so a late reply is dropped
        // silently.
        if (!emitter.isDisposed()) {
            if (response != null && response.getData() != null) {
                emitter.onNext(response);
                emitter.onComplete();
            } else {
                emitter.onError(new IllegalStateException("Guess Error"));
            }
        }
    }
}
