/*
 * Shows the emitted count on the topic list view, ignoring it when the presenter no longer holds a
 * view.
 */
package com.kwai.sogame.subbus.feed.presenter;

import io.reactivex.functions.Consumer;

class SquareCountConsumer implements Consumer<Integer> {

    final SquarePresenter presenter;

    SquareCountConsumer(SquarePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Integer count) throws Exception {
        if (presenter.view != null && presenter.view.get() != null) {
            presenter.view.get().showCount(count);
        }
    }
}
