/*
 * Callbacks for feed publishing: a lifecycle transformer for binding async work, publish
 * completion, topic search results and a fetched city.
 */
package com.kwai.sogame.subbus.feed.publish.bridge;

import com.kwai.sogame.subbus.feed.data.FeedCity;
import com.kwai.sogame.subbus.feed.data.FeedTopic;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface IFeedPublishBridge {

    LifecycleTransformer bindUntilEvent();

    void onPublishComplete();

    void onFetchSearchTopic(List<FeedTopic> list);

    void onFetchCity(FeedCity city);
}
