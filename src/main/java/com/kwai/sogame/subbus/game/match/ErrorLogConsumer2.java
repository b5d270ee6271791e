/*
 * Error handler that logs the throwable's message under the "GameResultPresenter" tag and then
 * closes the page if the view is still referenced.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ErrorLogConsumer2 implements Consumer<Throwable> {
    final GameResultPresenter presenter;

    ErrorLogConsumer2(GameResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        handleError(throwable);
    }

    public void handleError(Throwable throwable) throws Exception {
        Logger.e("GameResultPresenter", throwable.getMessage());
        // The weak reference may already be cleared, and closing is skipped in that case.
        if (presenter.viewRef.get() != null) {
            presenter.viewRef.get().closePage();
        }
    }
}
