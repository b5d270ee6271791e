/*
 * Supplies a lifecycle transformer for a topic-list request and then receives the loaded FeedTopic
 * list.
 */
package app.core;

import com.kwai.sogame.subbus.feed.data.FeedTopic;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface FeedTopicCallback {

    LifecycleTransformer<List<FeedTopic>> getLifecycleProvider();

    void onTopicsLoaded(List<FeedTopic> topics);
}
