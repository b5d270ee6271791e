/*
 * Fetches one feed item by id, records it with FeedCountManager and emits it once. A bare
 * Throwable is emitted instead when the result or its data is null.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.feed.api.FeedApi;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.manager.FeedCountManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class FeedItemFetcher implements ObservableOnSubscribe<FeedItem> {

    final BasePresenter presenter;
    final String feedId;
    final int position;
    final boolean forceRefresh;

    FeedItemFetcher(BasePresenter presenter, String feedId, int position, boolean forceRefresh) {
        this.presenter = presenter;
        this.feedId = feedId;
        this.position = position;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void subscribe(ObservableEmitter<FeedItem> emitter) throws Exception {
        PbResult<FeedItem> result = FeedApi.fetchFeedInfo(feedId, position, forceRefresh);
        // Success here means non-null data; isSuccess is not checked, unlike in the list emitters.
        if (result != null && result.getData() != null) {
            FeedItem item = result.getData();
            // The item is wrapped in a one-element list because both FeedCountManager calls take
            // lists.
            List<FeedItem> list = new ArrayList<>(1);
            list.add(item);
            FeedCountManager.getInstance().refreshItems(list);
            // Items published by the current user are added with 4 and all others with 8; both
            // calls pass true.
            if (AccountManager.getInstance().isUserId(item.publishUser)) {
                FeedCountManager.getInstance().addFeeds(list, true, 4);
            } else {
                FeedCountManager.getInstance().addFeeds(list, true, 8);
            }
            // When disposed, nothing is emitted, although the manager has already been updated.
            if (!emitter.isDisposed()) {
                emitter.onNext(item);
                emitter.onComplete();
            }
        } else if (!emitter.isDisposed()) {
            emitter.onError(new Throwable());
        }
    }
}
