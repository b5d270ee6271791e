/*
 * Contract the publish presenter drives: city and topic results, a destroy transformer that ends
 * its requests, and closing the loading dialog after a publish.
 */
package com.kwai.sogame.subbus.feed.publish.view;

import com.kwai.sogame.subbus.feed.data.FeedCity;
import com.kwai.sogame.subbus.feed.data.FeedTopic;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface LocationTopicView {
    void showCity(FeedCity feedCity);

    void showTopics(List<FeedTopic> topicSearchResult);

    LifecycleTransformer getDestroyTransformer();

    void dismissLoadingDialog();
}
