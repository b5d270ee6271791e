/*
 * Turns a feed list response or a KTV song aggregate response into paging state and a list of feed
 * items. Both branches copy nextOffset, hasMore and totalCount onto this instance. They then parse
 * each protobuf item through FeedItem.parsePb and drop later items whose feedId was already seen.
 */
package com.kwai.sogame.subbus.feed.data;

import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kuaishou.im.game.ktv.nano.ImGameKTV;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 信息流列表数据
 */

public class FeedListData implements IPBParse<FeedListData> {
    public String offset;
    public boolean hasMore;
    public int totalCount;
    public List<FeedItem> feedItems;

    @Override
    public FeedListData parsePb(Object... objects) {
        // Null, empty or unrecognised input returns null and leaves this instance untouched.
        if (objects != null && objects.length > 0) {
            if (objects[0] instanceof ImGameFeed.FeedListResponse) {
                // Fills and returns this same instance rather than a new one.
                FeedListData result = this;
                ImGameFeed.FeedListResponse response = (ImGameFeed.FeedListResponse)objects[0];
                this.offset = response.nextOffset;
                this.hasMore = response.hasMore;
                this.totalCount = response.totalCount;
                // When the response list is null, feedItems keeps its previous value, which is
                // null on a fresh instance.
                if (response.feedItem != null) {
                    feedItems = new ArrayList<>();
                    // Tracks the feedIds already added, so the first occurrence wins: ids A, B, A
                    // yield the list A, B.
                    Set<Object> set = new HashSet<>();
                    for (ImGameFeed.FeedItem pbFeedItem : response.feedItem) {
                        FeedItem feedItem = new FeedItem().parsePb(pbFeedItem);
                        // Items that FeedItem.parsePb returns as null are skipped, so the list can
                        // be shorter than the response.
                        if (feedItem != null && !set.contains(feedItem.feedId)) {
                            feedItems.add(feedItem);
                            set.add(feedItem.feedId);
                        }
                    }
                }
                return result;
            } else if (objects[0] instanceof ImGameKTV.KTVSongAggregateListResponse) {
                FeedListData result = this;
                ImGameKTV.KTVSongAggregateListResponse response = (ImGameKTV.KTVSongAggregateListResponse)objects[0];
                this.offset = response.nextOffset;
                this.hasMore = response.hasMore;
                this.totalCount = response.totalCount;
                if (response.feedItem != null) {
                    feedItems = new ArrayList<>();
                    Set<Object> set = new HashSet<>();
                    for (ImGameFeed.FeedItem pbFeedItem : response.feedItem) {
                        FeedItem feedItem = new FeedItem().parsePb(pbFeedItem);
                        if (feedItem != null && !set.contains(feedItem.feedId)) {
                            feedItems.add(feedItem);
                            set.add(feedItem.feedId);
                        }
                    }
                }
                return result;
            }
        }
        return null;
    }

    /**
     * Array parsing is not supported and always returns null.
     */
    @Override
    public ArrayList<FeedListData> parsePbArray(Object... objects) {
        return null;
    }


}
