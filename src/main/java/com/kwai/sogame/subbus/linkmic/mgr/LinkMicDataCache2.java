/*
 * LRU cache of AudioFormatInfo keyed by string. Entries are weighed by the byte length of their
 * data rather than counted, so maxSize acts as a byte budget.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import android.support.v4.util.LruCache;

import com.kwai.sogame.subbus.linkmic.data.AudioFormatInfo;

final class LinkMicDataCache2 extends LruCache<String, AudioFormatInfo> {
    LinkMicDataCache2(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, AudioFormatInfo value) {
        return this.computeSize(key, value);
    }

    protected int computeSize(String key, AudioFormatInfo value) {
        // A null value or null data counts as 1, so such entries still take room; 4096 bytes of
        // data count as 4096, and an empty array counts as 0.
        int size = 1;
        if (value != null && value.getData() != null) {
            size = value.getData().length;
        }

        return size;
    }
}
