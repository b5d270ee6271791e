/*
 * Error consumer for a guess request. It tells the view that the stored answer was not accepted,
 * then shows the client-exception toast.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import com.kwai.sogame.R;

import io.reactivex.functions.Consumer;

class GuessErrorConsumer implements Consumer<Throwable> {

    final ChatDrawGuessPresenter presenter;

    final String answer;

    GuessErrorConsumer(ChatDrawGuessPresenter presenter, String answer) {
        this.presenter = presenter;
        this.answer = answer;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        handleGuessError(throwable);
    }

    public void handleGuessError(Throwable throwable) throws Exception {
        // Only get() is checked here, so viewRef itself must already be set when an error arrives.
        if (presenter.viewRef.get() == null) {
            return;
        }
        presenter.viewRef.get().onAnswerResult(answer, false);
        presenter.viewRef.get().showToast(R.string.request_client_exception);
    }
}
