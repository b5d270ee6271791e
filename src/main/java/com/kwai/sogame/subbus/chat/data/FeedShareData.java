/*
 * Holds a feed item parsed from a feed-share protobuf message so a chat can show a shared feed
 * post.
 */
package com.kwai.sogame.subbus.chat.data;

import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kwai.sogame.subbus.feed.data.FeedItem;

public class FeedShareData implements MessageContent {

    private FeedItem feedItem;

    public FeedShareData(ImGameFeed.FeedShareMessage pb) {
        if (pb == null) {
            return;
        }
        feedItem = new FeedItem().parsePb(pb.feed);
    }

    public FeedItem getFeedItem() {
        return feedItem;
    }

    @Override
    public byte[] toBytes() {
        // Always returns a zero-length array; the feed item is not encoded.
        return new byte[0];
    }
}
