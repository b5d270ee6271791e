/*
 * Holds a FeedTopic with its position, a keyword and whether it is selected; the two-argument
 * constructor sets only position and selected.
 */
package com.kwai.sogame.subbus.feed.publish.data;

import com.kwai.sogame.subbus.feed.data.FeedTopic;

public class TopicSelectItem {

    public FeedTopic topic;

    public int position;

    public String keyword;

    //是否入选
    public boolean selected;

    public TopicSelectItem() {

    }

    public TopicSelectItem(int position, boolean selected) {
        this.position = position;
        this.selected = selected;
    }

}
