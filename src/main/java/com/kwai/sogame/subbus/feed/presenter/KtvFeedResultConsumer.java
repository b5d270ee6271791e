/*
 * KTV list success consumer that casts the value to FeedList and, while the owner's view reference
 * holds a view, shows it with showFeed(true, list).
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.subbus.feed.data.FeedList;

class KtvFeedResultConsumer implements io.reactivex.functions.Consumer {
    final BasePresenter owner;

    KtvFeedResultConsumer(BasePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) throws Exception {
        onKtvFeedLoaded((FeedList) o);
    }

    public void onKtvFeedLoaded(FeedList feedList) throws Exception {
        if (owner.view == null || owner.view.get() == null) {
            return;
        }
        ((FeedListView) owner.view.get()).showFeed(true, feedList);
    }
}
