/*
 * Turns a feed topic search response into a list of FeedTopic objects and the response's search
 * words.
 */
package com.kwai.sogame.subbus.feed.publish.data;

import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.data.IPBParse;
import com.kwai.sogame.subbus.feed.data.FeedTopic;

import java.util.ArrayList;
import java.util.List;

public class FeedTopicSearchData implements IPBParse<FeedTopicSearchData> {

    /**
     * 话题列表
     */
    public List<FeedTopic> list;

    /**
     * 搜索词
     */
    public String word;

    @Override
    public FeedTopicSearchData parsePb(Object... extra) {
        // Returns null unless the first extra argument is a FeedTopicSearchResponse, and any
        // further arguments are ignored.
        if (extra == null || extra.length <= 0) {
            return null;
        }
        if (!(extra[0] instanceof ImGameFeed.FeedTopicSearchResponse)) {
            return null;
        }
        ImGameFeed.FeedTopicSearchResponse rsp = (ImGameFeed.FeedTopicSearchResponse) extra[0];

        // A null or empty topic array leaves list null while word is still set, so callers must
        // null-check list.
        if (rsp.topic != null && rsp.topic.length > 0) {
            List<FeedTopic> list = new ArrayList<>(rsp.topic.length);
            for (int i = 0; i < rsp.topic.length; i++) {
                // Each topic is parsed separately, keeping the response order.
                list.add(i, new FeedTopic().parsePb(rsp.topic[i]));
            }
            this.list = list;
        } else {
            MyLog.e("FeedTopic", "FeedTopicSearchResponse parse failed ---- data is Empty!");
        }
        this.word = rsp.words;
        return this;
    }

    @Override
    public ArrayList<FeedTopicSearchData> parsePbArray(Object... extra) {
        return null;
    }
}
