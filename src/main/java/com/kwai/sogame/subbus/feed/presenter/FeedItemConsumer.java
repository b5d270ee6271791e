/*
 * Shows a freshly loaded feed item on the list view, skipping it when the presenter has no view or
 * the view has gone.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.subbus.feed.data.FeedItem;

import io.reactivex.functions.Consumer;

class FeedItemConsumer implements Consumer<FeedItem> {

    final BasePresenter presenter;

    FeedItemConsumer(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(FeedItem item) throws Exception {
        if (presenter.view != null && presenter.view.get() != null) {
            ((FeedListView) presenter.view.get()).showItem(item);
        }
    }
}
