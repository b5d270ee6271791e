/*
 * Holds one feed item shown at a list position in a scene, as a value whose identity is the item's
 * clientSeq and publishUser plus the scene. The position is not part of equals or hashCode, so the
 * same item at two positions in one scene counts as one entry in hash-based collections.
 */
package com.kwai.sogame.subbus.feed.data;

import android.text.TextUtils;

/**
 * 信息流曝光数据
 */

public class FeedExposureData {

    public FeedItem item;
    public int position;
    public int scene;


    public FeedExposureData(FeedItem item, int position, int scene) {
        this.item = item;
        this.position = position;
        this.scene = scene;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FeedExposureData)) {
            return false;
        }
        FeedExposureData target = (FeedExposureData)o;
        // A null item on either side makes the result false, even when an object is compared with
        // itself.
        if (item != null && target.item != null) {
            return TextUtils.equals(item.clientSeq, target.item.clientSeq)
                && item.publishUser == target.item.publishUser && scene == target.scene;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (item == null) {
            return super.hashCode();
        }
        int result = 17;
        // Folds the upper 32 bits of publishUser into the lower half before the int cast.
        result = 31 * result + (int)(item.publishUser ^ (item.publishUser >>> 32));
        result = 31 * result + (scene ^ (scene >>> 32));
        // An empty or null clientSeq adds nothing to the hash.
        if (!TextUtils.isEmpty(item.clientSeq)) {
            int clientHash = item.clientSeq.hashCode();
            result  = 31 * result + (clientHash ^ (clientHash >>> 32));
        }

        return result;
    }
}
