/*
 * Item model for the publish bar: type holds one of the TYPE_ constants, with optional location
 * text, a topic and a confirm flag.
 */
package com.kwai.sogame.subbus.feed.publish.data;

import com.kwai.sogame.subbus.feed.data.FeedTopic;

public class FeedPublishTagData {

    /**
     * 发布动态bar item type定义
     */
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_LOCATION = 1;
    public static final int TYPE_ADD_TOPIC_OR_COLLAPSE = 2;
    public static final int TYPE_OPERATOR_TOPIC = 3;
    public static final int TYPE_CUSTOM_TOPIC = 4;
    public static final int TYPE_CUSTOM_BUTTON = 5;

    public int type;
    public String location;
    public FeedTopic topic;
    public boolean confirm;

    /**
     * The no-arg constructor leaves type at 0, which is TYPE_INVALID, until a caller sets it.
     */
    public FeedPublishTagData() {

    }

    public FeedPublishTagData(int type, boolean confirm) {
        this.type = type;
        this.confirm = confirm;
    }
}
