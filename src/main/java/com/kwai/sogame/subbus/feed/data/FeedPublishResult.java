/*
 * Captures the result of publishing a feed: the new feed id, the creation time and the topic the
 * feed was filed under.
 */
package com.kwai.sogame.subbus.feed.data;

import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class FeedPublishResult implements PbParser<FeedPublishResult>{

    public String feedId; //贴子id
    public long createTime; //发布时间
    public FeedTopic topic; //所属版块

    @Override
    public FeedPublishResult parsePb(Object... pbObjs) {
        return parse(pbObjs);
    }

    @Override
    public ArrayList<FeedPublishResult> parsePbArray(Object... pbObjs) {
        return null;
    }

    /**
     * Only a FeedPublishResponse is accepted, and any other input returns null. topic holds
     * whatever FeedTopic.parsePb returns for the response's topic.
     */
    public FeedPublishResult parse(Object... pbObjs){
        if (pbObjs != null && pbObjs.length > 0) {
            if (pbObjs[0] instanceof ImGameFeed.FeedPublishResponse) {
                ImGameFeed.FeedPublishResponse response = (ImGameFeed.FeedPublishResponse) pbObjs[0];
                feedId = response.feedId;
                createTime = response.createTime;
                topic = new FeedTopic().parsePb(response.topic);
                return this;
            }
        }
        return null;
    }
}
