/*
 * On a failed item load, tells the list view with a null item, so the view must accept null. This
 * is skipped when no view remains.
 */
package com.kwai.sogame.subbus.feed.presenter;

import io.reactivex.functions.Consumer;

class FeedItemErrorConsumer implements Consumer<Throwable> {

    final BasePresenter presenter;

    FeedItemErrorConsumer(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        if (presenter.view != null && presenter.view.get() != null) {
            ((FeedListView) presenter.view.get()).showItem(null);
        }
    }
}
