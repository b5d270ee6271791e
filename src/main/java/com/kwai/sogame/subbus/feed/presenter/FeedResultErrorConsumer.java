/*
 * Maps any error in a feed load to showFeed(false, null) on the list view, ignoring the
 * throwable's content.
 */
package com.kwai.sogame.subbus.feed.presenter;

import io.reactivex.functions.Consumer;

class FeedResultErrorConsumer implements Consumer<Throwable> {

    final BasePresenter presenter;

    FeedResultErrorConsumer(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        if (presenter.view != null && presenter.view.get() != null) {
            ((FeedListView) presenter.view.get()).showFeed(false, null);
        }
    }
}
