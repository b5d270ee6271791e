/*
 * Success consumer that casts the received value to FeedList and hands it to the owner's
 * FeedListView as showFeed(true, list); nothing happens when the view reference is null or already
 * cleared.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.subbus.feed.data.FeedList;

class FeedLocationResultConsumer implements io.reactivex.functions.Consumer {
    final BasePresenter owner;

    FeedLocationResultConsumer(BasePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) throws Exception {
        onLocationFeedLoaded((FeedList) o);
    }

    public void onLocationFeedLoaded(FeedList feedList) throws Exception {
        if (owner.view == null || owner.view.get() == null) {
            return;
        }
        ((FeedListView) owner.view.get()).showFeed(true, feedList);
    }
}
