/*
 * View contract that only displays a list of feed topics.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.subbus.feed.data.FeedTopic;

import java.util.List;

public interface FeedTopicView {

    void showTopics(List<FeedTopic> topics);
}
