/*
 * Handles a failed guess request by returning the guessed word to its unanswered state and showing
 * the generic client-exception countdown. It does nothing once the view is gone.
 */
package com.kwai.sogame.subbus.multigame.drawgame.presenter;

import com.kwai.sogame.R;

import io.reactivex.functions.Consumer;

class GuessErrorConsumer implements Consumer<Throwable> {

    final DrawGuessPresenter presenter;
    final String guessWord;

    public GuessErrorConsumer(DrawGuessPresenter presenter, String word) {
        this.presenter = presenter;
        this.guessWord = word;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        //设置item 为答错，恢复原状态
        if (presenter.view == null || presenter.view.get() == null) {
            return;
        }
        presenter.view.get().setWordGuessed(this.guessWord, false);
        presenter.view.get().showCountdown(R.string.request_client_exception);
    }
}
