/*
 * A feed list view that can also show topics and a count.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.subbus.feed.data.FeedTopic;

import java.util.List;

public interface FeedTopicListView extends FeedListView {

    void showTopics(List<FeedTopic> topics);

    void showCount(int count);
}
