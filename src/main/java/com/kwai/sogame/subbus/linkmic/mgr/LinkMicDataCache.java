/*
 * Process-wide static LRU cache of LinkMicSnapshot; get returns null on a miss and clear empties
 * it, which ReleaseMicTask does during teardown.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.kwai.sogame.subbus.linkmic.data.LinkMicSnapshot;

public class LinkMicDataCache {

    /**
     * Entries are keyed by source path (the snapshot's session id).
     */
    private static LruCache<String, LinkMicSnapshot> cache = new AudioInfoLruCache(819200);

    //加入到缓存中去
    public static void put(LinkMicSnapshot snapshot) {

        // Null snapshots and empty session ids are dropped silently rather than stored.
        if (snapshot == null || TextUtils.isEmpty(snapshot.getSessionId()))
            return;
        cache.put(snapshot.getSessionId(), snapshot);
    }

    public static LinkMicSnapshot get(String src) {
        return cache.get(src);
    }

    /**
     * 清除所有缓存
     */
    public static void clear() {
        cache.evictAll();
    }

}
