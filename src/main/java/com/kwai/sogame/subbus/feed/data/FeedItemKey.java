/*
 * Composite key over a feed item, a tag and a list position, whose equals and hashCode identify an
 * entry by the item's clientSeqId, its publishUser and the position.
 */
package com.kwai.sogame.subbus.feed.data;

import android.text.TextUtils;

public class FeedItemKey {
    public FeedItem feedItem;
    public int tag;
    public int position;

    public FeedItemKey(FeedItem feedItem, int tag, int position) {
        this.feedItem = feedItem;
        this.tag = tag;
        this.position = position;
    }

    /**
     * Keys match only when both feed items are present and clientSeqId (compared null-tolerantly),
     * publishUser and position all agree; tag is ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FeedItemKey) {
            FeedItemKey other = (FeedItemKey) obj;
            if (feedItem == null || other.feedItem == null) {
                return false;
            }
            return TextUtils.equals(feedItem.clientSeqId, other.feedItem.clientSeqId)
                    && feedItem.publishUser == other.feedItem.publishUser && this.position == other.position;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null feedItem falls back to the identity hash, since equals returns false for such
        // keys.
        if (feedItem == null) {
            return super.hashCode();
        }
        int result = 17;
        // publishUser is a long, so XOR-ing its high and low 32 bits folds it into one int.
        result = 31 * result + (int) (feedItem.publishUser ^ (feedItem.publishUser >>> 32));
        result = 31 * result + (this.position ^ (this.position >>> 32));
        // A null or empty clientSeqId adds nothing to the hash, so keys that equals may treat as
        // different can still share a hash.
        if (!TextUtils.isEmpty(feedItem.clientSeqId)) {
            int clientSeqIdCode = feedItem.clientSeqId.hashCode();
            result = 31 * result + (clientSeqIdCode ^ (clientSeqIdCode >>> 32));
        }
        return result;
    }
}
