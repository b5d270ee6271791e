/*
 * Logs the message of a topic load failure under the SquarePresenter tag, but only while the
 * presenter still holds a view. The view itself is not told.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class SquareTopicsErrorConsumer implements Consumer<Throwable> {

    final SquarePresenter presenter;

    SquareTopicsErrorConsumer(SquarePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        if (presenter.view != null && presenter.view.get() != null) {
            Logger.e("SquarePresenter", e.getMessage());
        }
    }
}
