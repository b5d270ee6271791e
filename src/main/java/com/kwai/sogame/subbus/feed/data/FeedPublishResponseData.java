/*
 * Copies the feedId, createTime and topic from a publish response onto this instance and returns
 * it. Any other input yields null.
 */
package com.kwai.sogame.subbus.feed.data;

import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

/**
 * 发布信息流返回体
 */

public class FeedPublishResponseData implements IPBParse<FeedPublishResponseData> {
    public String feedId;
    public long createTime;
    public FeedTopic topic;

    @Override
    public FeedPublishResponseData parsePb(Object... objects) {
        if (objects != null && objects.length > 0) {
            if (objects[0] instanceof ImGameFeed.FeedPublishResponse) {
                FeedPublishResponseData result = this;
                ImGameFeed.FeedPublishResponse pb = (ImGameFeed.FeedPublishResponse)objects[0];
                this.feedId = pb.feedId;
                this.createTime = pb.createTime;
                // The topic is built through FeedTopic.parsePb, so its value is whatever that
                // parser returns for pb.topic.
                this.topic = new FeedTopic().parsePb(pb.topic);
                return result;
            }
        }
        return null;
    }

    /**
     * Array parsing always returns null.
     */
    @Override
    public ArrayList<FeedPublishResponseData> parsePbArray(Object... objects) {
        return null;
    }
}
