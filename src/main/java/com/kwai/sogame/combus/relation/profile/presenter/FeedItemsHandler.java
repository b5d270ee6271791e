/*
 * Appends a FeedItem list from a stream to the view's shown feeds, where FeedPageHandler replaces
 * them. Nothing happens when no view is attached.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.subbus.feed.data.FeedItem;

import io.reactivex.functions.Consumer;

import java.util.List;

class FeedItemsHandler implements Consumer {

    final ProfilePresenter2 presenter;

    FeedItemsHandler(ProfilePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object check) throws Exception{
        handleFeedItems((List<FeedItem>) check);
    }

    public void handleFeedItems(List<FeedItem> items) throws Exception{
        if(presenter.hasView()){
            presenter.viewRef.get().appendFeeds(items);
        }
    }
}
