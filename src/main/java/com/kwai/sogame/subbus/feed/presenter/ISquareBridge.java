/*
 * Adds to the feed callbacks a failed-feed count and a list of square topic tags.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.subbus.feed.data.FeedTopic;

import java.util.List;

public interface ISquareBridge extends IFeedBridge {

    void onGetFailFeedCount(int count);

    void onFetchSquareTopicTags(List<FeedTopic> topicList);
}
