/*
 * Keeps a process-wide LRU cache of effect sound models, keyed by MP3 file path and bounded to
 * about 800 KB by summing each model's data byte length. put skips null models and empty paths,
 * get returns null on a miss, and clear evicts every entry.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import android.text.TextUtils;
import android.util.LruCache;

import com.kwai.sogame.subbus.linkmic.data.EffectSoundModel;

public class EffectSoundCacheInternaleMgr {

    private static final int CACHE_SIZE = 800 * 1024;// 800k左右
    private static LruCache<String, EffectSoundModel> sCache;

    static {
        sCache = new LruCache<String, EffectSoundModel>(CACHE_SIZE) {
            @Override
            protected int sizeOf(String key, EffectSoundModel value) {
                if (value != null && value.getData() != null) {
                    return value.getData().length;
                } else {
                    // Models without data count as one unit so they still take up some of the
                    // budget.
                    return 1;
                }
            }
        };
    }

    public static void put(EffectSoundModel data) {
        if (data != null && !TextUtils.isEmpty(data.getMp3FilePath())) {
            sCache.put(data.getMp3FilePath(), data);
        }
    }

    public static EffectSoundModel get(String filePath) {
        return sCache.get(filePath);
    }

    public static void clear() {
        sCache.evictAll();
    }
}
