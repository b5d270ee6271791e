/*
 * Runs one topic search for a keyword on subscription and emits the resulting FeedTopic list
 * followed by completion, or a single error.
 */
package com.kwai.sogame.subbus.feed.publish.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.feed.data.FeedTopic;
import com.kwai.sogame.subbus.feed.publish.TopicBiz;
import com.kwai.sogame.subbus.feed.publish.data.TopicSearchResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Collections;
import java.util.List;

class TopicObservable implements ObservableOnSubscribe<List<FeedTopic>> {

    final PublishPresenter presenter;
    final String keyword;

    TopicObservable(PublishPresenter publisher, String key) {
        presenter = publisher;
        keyword = key;
    }

    @Override
    public void subscribe(ObservableEmitter<List<FeedTopic>> e) throws Exception {
        // Blocking request; loadTopics subscribes on the io scheduler, so this runs off the main
        // thread.
        PbResult<TopicSearchResult> result = TopicBiz.searchTopic(keyword, 1);

        // A subscriber disposed during the request receives nothing.
        if (e.isDisposed()) return;

        // A failed request and missing data raise different exceptions, and both end in
        // TopicErrorHandler, which only logs them.
        if (result == null || !result.isSuccess()) {
            e.onError(new IllegalStateException("response error"));
            return;
        }

        TopicSearchResult searchResult = result.getData();
        if (searchResult == null) {
            e.onError(new NullPointerException("response Data empty"));
            return;
        }

        // A null topic list becomes an immutable empty list, so TopicAcceptor always receives a
        // non-null value.
        List<FeedTopic> list = searchResult.topics;
        if (list == null)
            list = Collections.emptyList();
        e.onNext(list);
        e.onComplete();
    }
}
