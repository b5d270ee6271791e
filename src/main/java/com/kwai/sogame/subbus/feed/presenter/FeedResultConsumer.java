/*
 * Hands a successful feed result to the list view with replace set to true. If the view is gone,
 * the result is dropped.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.subbus.feed.data.FeedList;

import io.reactivex.functions.Consumer;

class FeedResultConsumer implements Consumer<FeedList> {

    final BasePresenter presenter;

    FeedResultConsumer(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(FeedList list) throws Exception {
        if (presenter.view != null && presenter.view.get() != null) {
            ((FeedListView) presenter.view.get()).showFeed(true, list);
        }
    }
}
