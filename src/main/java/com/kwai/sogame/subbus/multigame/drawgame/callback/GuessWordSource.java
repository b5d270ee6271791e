/*
 * Wraps the blocking guessWord request for a room and word in a one-shot observable that emits the
 * response and completes. Unlike the guess-result source, a response without a parsed body also
 * counts as a failure.
 */
package com.kwai.sogame.subbus.multigame.drawgame.callback;

import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.subbus.multigame.drawgame.drawguess.DrawGuessApi;
import com.kwai.sogame.subbus.multigame.drawgame.data.GuessResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GuessWordSource implements ObservableOnSubscribe<ParseResult<GuessResult>> {

    final DrawGuessPresenter presenter;
    final String roomId;
    final String guessWord;

    GuessWordSource(DrawGuessPresenter presenter, String roomId, String guessWord) {
        this.presenter = presenter;
        this.roomId = roomId;
        this.guessWord = guessWord;
    }

    @Override
    public void subscribe(ObservableEmitter<ParseResult<GuessResult>> emitter) throws Exception {
        ParseResult<GuessResult> result = DrawGuessApi.guessWord(roomId, guessWord);
        // If the subscriber has already disposed, the fetched result is dropped without emitting
        // anything.
        if (!emitter.isDisposed()) {
            if (result != null && result.getParsed() != null) {
                emitter.onNext(result);
                emitter.onComplete();
            } else {
                // This covers both a null response and a response whose parsed GuessResult is
                // null.
                emitter.onError(new IllegalStateException("Guess Error"));
            }
        }
    }
}
