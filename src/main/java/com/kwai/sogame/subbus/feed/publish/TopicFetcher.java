/*
 * Fetches the list of feed topics from the server in one blocking call. It sends a
 * FeedTopicRequest with no fields set under the Feed.Topic.Get command and waits for the reply
 * through KwaiLinkClientManager. The reply is parsed as a FeedTopicResponse into a ParseResult of
 * FeedTopic.
 */
package com.kwai.sogame.subbus.feed.publish;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.feed.data.FeedTopic;

public class TopicFetcher {

    public static ParseResult<FeedTopic> fetchTopics() {
        // 构建请求
        ImGameFeed.FeedTopicRequest request = new ImGameFeed.FeedTopicRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand("Feed.Topic.Get");
        // MessageNano.toByteArray serializes the request into the packet body.
        packetData.setData(MessageNano.toByteArray(request));
        // 发送请求，等待结果
        PacketData responseData = KwaiLinkClientManager
                .getInstance()
                .sendPacketBlocking(packetData, 10000);
        // The response goes to ParseResult.parse without a check here, so any handling of a
        // missing or failed reply is left to parse.
        return ParseResult.parse(2, responseData, FeedTopic.class,
                ImGameFeed.FeedTopicResponse.class, true);
    }
}
