/*
 * Wraps a list of LocalMediaBucketItem in one mutable public field so it travels as a single
 * object.
 */
package app.core;

import com.kwai.chat.components.appbiz.media.LocalMediaBucketItem;

import java.util.List;

public class MediaBucketHolder {
    public List<LocalMediaBucketItem> buckets;

    public MediaBucketHolder(List<LocalMediaBucketItem> buckets) {
        this.buckets = buckets;
    }
}
