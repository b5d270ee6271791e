/*
 * Parses a FeedTopicSearchResponse, passed as the first element of an Object array, into a list of
 * FeedTopic and the response's words string. parsePb forwards to parseResponse, which fills this
 * instance and returns it. Any other input makes it return null. parsePbArray is not supported and
 * returns null.
 */
package com.kwai.sogame.subbus.feed.publish.data;

import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.subbus.feed.data.FeedTopic;

import java.util.ArrayList;
import java.util.List;

public class TopicSearchResult implements PbParser {

    public List<FeedTopic> topics;

    public String words;

    @Override
    public Object parsePb(Object[] os) {
        return parseResponse(os);
    }

    /**
     * Returns null for a null or empty array or a first element of another type. An empty topic
     * array only logs, leaving topics unchanged, while words is copied in either case.
     */
    public TopicSearchResult parseResponse(Object... os) {
        if (os != null && os.length > 0) {
            if (os[0] instanceof ImGameFeed.FeedTopicSearchResponse) {
                ImGameFeed.FeedTopicSearchResponse response = (ImGameFeed.FeedTopicSearchResponse) os[0];
                if (response.topic != null && response.topic.length > 0) {
                    List<FeedTopic> data = new ArrayList<>(response.topic.length);
                    for (int i = 0; i < response.topic.length; i++) {
                        // Index i keeps topics in response order.
                        data.add(i, new FeedTopic().parsePb(response.topic[i]));
                    }
                    this.topics = data;
                } else {
                    Logger.e("FeedTopic", "FeedTopicSearchResponse parse failed ---- data is Empty!");
                }
                this.words = response.words;
            } else {
                return null;
            }
        } else {
            return null;
        }
        return this;
    }

    @Override
    public ArrayList<TopicSearchResult> parsePbArray(Object... os) {
        return null;
    }
}
