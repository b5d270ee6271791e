/*
 * Builds one page of feeds from either a feed list response or a KTV song aggregate list response.
 * Both responses carry an offset, a more flag, a total and the same FeedItem protobuf list, so the
 * two branches copy them identically. Items that fail to parse, or whose feedId already appeared,
 * are dropped, and the first occurrence keeps its order.
 */
package com.kwai.sogame.subbus.feed.data;

import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kuaishou.im.game.ktv.nano.ImGameKTV;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FeedList implements PbParser<FeedList> {

    public String nextOffset;
    public boolean hasMore;
    public int totalCount;


    /**
     * Stays null when the response's item list is null, so callers can receive null rather than an
     * empty list.
     */
    public List<FeedItem> feedItems;

    @Override
    public FeedList parsePb(Object... pbObjs) {
        return parse(pbObjs);
    }

    @Override
    public ArrayList<FeedList> parsePbArray(Object... pbObjs) {
        return null;
    }

    /**
     * Returns null for null or empty input and for any other message type. The offset, flag and
     * total are copied before the list, so they are set even when the list is absent.
     */
    public FeedList parse(Object... pbObjs){
        if (pbObjs != null && pbObjs.length > 0) {
            if (pbObjs[0] instanceof ImGameFeed.FeedListResponse) {
                ImGameFeed.FeedListResponse response = (ImGameFeed.FeedListResponse) pbObjs[0];
                nextOffset = response.nextOffset;
                hasMore = response.hasMore;
                totalCount = response.totalCount;
                if (response.feedItem != null) {
                    feedItems = new ArrayList<>();
                    // Deduplicates by feedId. For example, ids A, B, A give A, B. A null feedId is
                    // also kept only once.
                    Set<String> filterSet = new HashSet<>();
                    for (ImGameFeed.FeedItem item : response.feedItem) {
                        FeedItem feedItem = new FeedItem().parsePb(item);
                        if (feedItem == null) {
                            continue;
                        }
                        if (filterSet.contains(feedItem.feedId)) {
                            continue;
                        }
                        feedItems.add(feedItem);
                        filterSet.add(feedItem.feedId);
                    }
                }
                return this;
            } else if (pbObjs[0] instanceof ImGameKTV.KTVSongAggregateListResponse) {
                ImGameKTV.KTVSongAggregateListResponse response = (ImGameKTV.KTVSongAggregateListResponse) pbObjs[0];
                nextOffset = response.nextOffset;
                hasMore = response.hasMore;
                totalCount = response.totalCount;
                if (response.feedItem != null) {
                    feedItems = new ArrayList<>();
                    Set<String> filterSet = new HashSet<>();
                    for (ImGameFeed.FeedItem item : response.feedItem) {
                        FeedItem feedItem = new FeedItem().parsePb(item);
                        if (feedItem == null) {
                            continue;
                        }
                        if (filterSet.contains(feedItem.feedId)) {
                            continue;
                        }
                        feedItems.add(feedItem);
                        filterSet.add(feedItem.feedId);
                    }
                }
                return this;
            }
        }
        return null;
    }
}
