package com.kwai.sogame.subbus.linkmic.mgr;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.kwai.sogame.subbus.linkmic.data.AudioFormatInfo;

public class LinkMicDataCache {

    /**
     * Entries are keyed by source path.
     */
    private static LruCache<String, AudioFormatInfo> cache = new AudioInfoLruCache(819200);

    //加入到缓存中去
    public static void put(AudioFormatInfo audioFormatInfo) {

        // Info without a source path is dropped, because it would have no key. A later put for the
        // same path replaces the earlier entry.
        if (audioFormatInfo == null || TextUtils.isEmpty(audioFormatInfo.getSourcePath()))
            return;
        cache.put(audioFormatInfo.getSourcePath(), audioFormatInfo);
    }

    public static AudioFormatInfo get(String src) {
        // LruCache rejects a null key with NullPointerException.
        return cache.get(src);
    }

    /**
     * 清除所有缓存
     */
    public static void clear() {
        cache.evictAll();
    }

}
