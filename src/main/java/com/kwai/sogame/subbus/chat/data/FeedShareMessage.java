/*
 * Wraps a shared feed by parsing the message's feed into a FeedItem when the message arrives.
 * toByte returns an empty array, so this payload is never encoded back.
 */
package com.kwai.sogame.subbus.chat.data;

import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kwai.sogame.subbus.feed.data.FeedItem;

/**
 * 动态分享消息
 *
 */

public class FeedShareMessage implements IMessageContentData {

    private FeedItem feedItem;

    public FeedShareMessage(ImGameFeed.FeedShareMessage msg) {
        // A null message leaves feedItem null, and getFeedItem then returns null.
        if (msg == null) {
            return;
        }
        this.feedItem = new FeedItem().parsePb(msg.feed);
    }

    public FeedItem getFeedItem() {
        return feedItem;
    }

    @Override
    public byte[] toByte() {
        return new byte[0];
    }
}
