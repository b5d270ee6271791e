/*
 * Applies the guess reply to the guessed word. Success marks the word as guessed. Any failure
 * first returns the word to its previous state, then shows the server message as a topic, or the
 * generic client-exception countdown if the message is empty.
 */
package com.kwai.sogame.subbus.multigame.drawgame.presenter;

import android.text.TextUtils;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.functions.Consumer;

class GuessConsumer implements Consumer<PbResult> {

    final DrawGuessPresenter presenter;
    /**
     * The answer passed to guess(), handed back to the view in both outcomes.
     */
    final String guessWord;

    public GuessConsumer(DrawGuessPresenter presenter, String word) {
        this.presenter = presenter;
        this.guessWord = word;
    }

    @Override
    public void accept(PbResult response) throws Exception {
        if (presenter.view == null || presenter.view.get() == null) {
            return;
        }

        // A null reply makes no setWordGuessed call, so the word keeps its current state.
        if (response == null) {
            return;
        }

        if (response.isSuccess() ) {
            presenter.view.get().setWordGuessed(this.guessWord, true);
        } else {
            if (!TextUtils.isEmpty(response.getMessage())) {
                //文字退回原状态
                presenter.view.get().setWordGuessed(this.guessWord, false);
                presenter.view.get().showTopic(response.getMessage());
            } else {
                //文字退回原状态
                presenter.view.get().setWordGuessed(this.guessWord, false);
                presenter.view.get().showCountdown(R.string.request_client_exception);
            }
        }
    }
}
