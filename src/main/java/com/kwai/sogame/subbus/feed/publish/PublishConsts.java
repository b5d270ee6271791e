/*
 * Command name strings that tag the topic fetch and topic search packets.
 */
package com.kwai.sogame.subbus.feed.publish;

public class PublishConsts {

    public interface Cmd {

        String CMD_GET_TOPIC = "Feed.Topic.Get";
        String CMD_TOPIC_SEARCH = "Feed.Topic.Search";

    }


}
