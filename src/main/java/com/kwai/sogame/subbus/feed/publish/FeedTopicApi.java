/*
 * Holds the command name string used to request feed topics.
 */
package com.kwai.sogame.subbus.feed.publish;

public class FeedTopicApi {

    public interface Commands {
        String TOPIC_GET_COMMAND = "Feed.Topic.Get";
    }
}
