/*
 * Error handler used by requestWord: any failure, including WordEmitter's null-reply error, is
 * shown as the client-exception string in the view's countdown.
 */
package com.kwai.sogame.subbus.multigame.drawgame.presenter;

import com.kwai.sogame.R;

import io.reactivex.functions.Consumer;

class ErrorConsumer implements Consumer<Throwable> {

    final DrawGuessPresenter presenter;

    public ErrorConsumer(DrawGuessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        presenter.view.get().showCountdown(R.string.request_client_exception);
    }
}
