/*
 * Reports a failed feed refresh to the list view as showFeed(false, null), provided the presenter
 * still holds a view.
 */
package com.kwai.sogame.subbus.feed.presenter;

import io.reactivex.functions.Consumer;

class FeedRefreshErrorConsumer2 implements Consumer<Throwable> {

    final BasePresenter presenter;

    FeedRefreshErrorConsumer2(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (presenter.view != null && presenter.view.get() != null) {
            ((FeedListView) presenter.view.get()).showFeed(false, null);
        }
    }
}
