/*
 * Makes blocking requests to the server for feed topics over KwaiLink. Each method builds an
 * ImGameFeed request and serializes it into a PacketData with a command name. It then sends the
 * packet with a timeout of 10000 and parses the reply into a PbResult. Both calls block the
 * calling thread until the reply arrives or the timeout ends.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.feed.data.FeedTopic;
import com.kwai.sogame.subbus.feed.publish.data.TopicSearchResult;

public class TopicBiz {
    public static PbResult<FeedTopic> getTopic(int topic) {
        ImGameFeed.FeedTopicRequest req = new ImGameFeed.FeedTopicRequest();
        req.topicPosition = topic;
        PacketData packet = new PacketData();
        packet.setCommand("Feed.Topic.Get");
        packet.setPayload(MessageNano.toByteArray(req));
        packet = KwaiLinkClientManager.getInstance().sendPacketBlocking(packet, 10000);
        // The final argument is true only when topic is 1; search always passes true.
        return PbResult.parsePacket(2, packet, FeedTopic.class, ImGameFeed.FeedTopicResponse.class, topic == 1);
    }

    /**
     * Returns null without sending anything for a null or empty keyword, so callers must handle
     * null as well as a failed result.
     */
    public static PbResult<TopicSearchResult> searchTopic(String topic, int typeValue) {
        if (TextUtils.isEmpty(topic)) {
            Logger.e("PublishBiz", "getTopicSearch--keyWordEmpty");
            return null;
        }
        ImGameFeed.FeedTopicSearchRequest req = new ImGameFeed.FeedTopicSearchRequest();
        req.words = topic;
        req.typeValue = typeValue;
        PacketData packet = new PacketData();
        packet.setCommand("Feed.Topic.Search");
        packet.setPayload(MessageNano.toByteArray(req));
        packet = KwaiLinkClientManager.getInstance().sendPacketBlocking(packet, 10000);
        return PbResult.parsePacket(1, packet, TopicSearchResult.class,
                ImGameFeed.FeedTopicSearchResponse.class, true);
    }
}
