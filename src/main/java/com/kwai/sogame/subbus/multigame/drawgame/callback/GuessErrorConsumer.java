/*
 * Turns a failed guess request into feedback on the presenter's view. Any error reports a failed
 * result for the stored user and shows the generic client-error toast.
 */
package com.kwai.sogame.subbus.multigame.drawgame.callback;

import com.kwai.sogame.R;

import io.reactivex.functions.Consumer;

class GuessErrorConsumer implements Consumer<Throwable> {

    final DrawGuessPresenter presenter;
    final String userId;

    GuessErrorConsumer(DrawGuessPresenter presenter, String userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        showError(throwable);
    }

    /**
     * The throwable is not inspected, so every error leads to the same two view calls.
     */
    public void showError(Throwable throwable) {
        presenter.view.get().onRequestResult(userId, false);
        presenter.view.get().showToastRes(R.string.request_client_exception);
    }
}
