/*
 * Passes a loaded feed page to the list view with replace set to true, and drops it when no view
 * remains.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.subbus.feed.data.FeedList;

import io.reactivex.functions.Consumer;

class FeedPageConsumer implements Consumer<FeedList> {

    final BasePresenter presenter;

    FeedPageConsumer(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(FeedList list) throws Exception {
        if (presenter.view != null && presenter.view.get() != null) {
            ((FeedListView) presenter.view.get()).showFeed(true, list);
        }
    }
}
