/*
 * Callbacks for a chosen feed topic and for hiding the progress dialog.
 */
package com.kwai.sogame.subbus.feed.publish.adapter;

import com.kwai.sogame.subbus.feed.data.FeedTopic;

/**
 * 话题选择回调
 */
public interface TopicSelectListener {
    void onTopicSelected(FeedTopic topic);

    void dismissProgressDialog();
}
