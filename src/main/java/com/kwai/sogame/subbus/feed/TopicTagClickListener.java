/*
 * Forwards a tag click to the adapter's topic listener, passing the FeedTopic stored in the
 * clicked view's tag.
 */
package com.kwai.sogame.subbus.feed;

import android.view.View;

import com.kwai.sogame.subbus.feed.data.FeedTopic;

class TopicTagClickListener implements View.OnClickListener {
    final FeedTopicSquareTagAdapter adapter;
    TopicTagClickListener(FeedTopicSquareTagAdapter adapter) { this.adapter = adapter; }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // The click does nothing when the view's tag is null or not a FeedTopic, or when the
        // adapter has no listener set.
        if (tag instanceof FeedTopic) {
            FeedTopic topic = (FeedTopic) tag;
            if (adapter.topicClickListener != null) {
                adapter.topicClickListener.onTopicClick(topic);
            }
        }
    }
}
