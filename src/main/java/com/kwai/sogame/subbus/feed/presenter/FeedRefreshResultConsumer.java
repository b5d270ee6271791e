/*
 * Refresh success consumer that casts the value to FeedList and shows it with showFeed(true, list)
 * on the owner's FeedListView, doing nothing once the view reference is null or cleared.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.subbus.feed.data.FeedList;

class FeedRefreshResultConsumer implements io.reactivex.functions.Consumer {
    final BasePresenter owner;

    FeedRefreshResultConsumer(BasePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) throws Exception {
        onRefreshed((FeedList) o);
    }

    public void onRefreshed(FeedList feedList) throws Exception {
        if (owner.view == null || owner.view.get() == null) {
            return;
        }
        ((FeedListView) owner.view.get()).showFeed(true, feedList);
    }
}
