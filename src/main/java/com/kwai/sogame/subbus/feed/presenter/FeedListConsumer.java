/*
 * RxJava consumer that casts the received value to a list of FeedItem and passes it to the owner's
 * FeedListView through showItems, skipping the call when the view reference is null or cleared.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.subbus.feed.data.FeedItem;

import java.util.List;

class FeedListConsumer implements io.reactivex.functions.Consumer {
    final BasePresenter owner;

    FeedListConsumer(BasePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) throws Exception {
        onFeedListLoaded((List<FeedItem>) o);
    }

    public void onFeedListLoaded(List<FeedItem> feedList) throws Exception {
        if (owner.view == null || owner.view.get() == null) {
            return;
        }
        ((FeedListView) owner.view.get()).showItems(feedList);
    }
}
