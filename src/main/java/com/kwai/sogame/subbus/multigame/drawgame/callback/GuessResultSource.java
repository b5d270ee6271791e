/*
 * Runs a blocking guess-result request for a room and guess word, and emits the parsed response as
 * a one-shot observable. A null response becomes an error, so a subscriber gets either one item
 * followed by completion, or one error.
 */
package com.kwai.sogame.subbus.multigame.drawgame.callback;

import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.subbus.multigame.drawgame.drawguess.DrawGuessApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GuessResultSource implements ObservableOnSubscribe<ParseResult> {

    final DrawGuessPresenter presenter;
    final String roomId;
    final String guessWord;

    GuessResultSource(DrawGuessPresenter presenter, String roomId, String guessWord) {
        this.presenter = presenter;
        this.roomId = roomId;
        this.guessWord = guessWord;
    }

    @Override
    public void subscribe(ObservableEmitter<ParseResult> emitter) throws Exception {
        ParseResult parseResult = DrawGuessApi.requestGuessResult(roomId, guessWord);
        // Disposal is checked before emitting, so a subscriber that has already gone away receives
        // nothing.
        if (parseResult != null && !emitter.isDisposed()) {
            emitter.onNext(parseResult);
            emitter.onComplete();
        } else if (!emitter.isDisposed()) {
            emitter.onError(new Throwable());
        }
    }
}
