/*
 * Single-method callback that receives a fetched list of feed topics.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.subbus.feed.data.FeedTopic;

import java.util.List;

public interface OnFetchTopicListListener {
    void onFetchTopicList(List<FeedTopic> topicList);
}
