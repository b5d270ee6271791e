/*
 * Callbacks for topic selection: a lifecycle transformer for binding async work and delivery of
 * topic lists, with the operator-topic callback deprecated.
 */
package com.kwai.sogame.subbus.feed.publish.bridge;

import android.support.annotation.Nullable;

import com.kwai.sogame.subbus.feed.data.FeedTopic;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface ITopicSelectBridge {

    LifecycleTransformer bindUntilEvent();

    @Deprecated
    void onFetchOperatorTopic(List<FeedTopic> list);

    /**
     * The list is nullable, so implementations must handle a null result alongside the key and
     * isMaster values.
     */
    void onFetchSearchTopic(@Nullable List<FeedTopic> list, String key, boolean isMaster);

}
