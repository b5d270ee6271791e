package com.kwai.sogame.subbus.linkmic.mgr;

import android.support.v4.util.LruCache;

import com.kwai.sogame.subbus.linkmic.data.LinkMicSnapshot;

/**
 * The decoded sound effects by source path, bounded by the bytes of their WAV data.
 */
class AudioInfoLruCache extends LruCache<String, LinkMicSnapshot> {

    AudioInfoLruCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, LinkMicSnapshot value) {
        return value == null || value.getData() == null ? 1 : Math.max(1, value.getData().length);
    }
}
