/*
 * Caches frame bitmaps by integer index in an LRU bounded by byte size, and tracks extra holders
 * with reference counts so a bitmap is recycled only when neither the LRU nor a holder keeps it.
 * The LRU is a BitmapLruCache that reads refCounts whenever it drops an entry. A bitmap nobody has
 * retained is recycled when it is evicted. A retained one survives eviction until release brings
 * its count to zero while the LRU no longer holds it. Callers that keep a bitmap past the cache
 * call retain and later release; clear recycles everything.
 */
package com.kwai.sogame.combus.videoprocess.manager;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.util.HashMap;
import java.util.Iterator;

public class BitmapCache {
    /**
     * Package-private so BitmapLruCache can read and prune it during eviction; a bitmap missing
     * from the map counts as unretained.
     */
    HashMap<Bitmap, Integer> refCounts = new HashMap<>();

    /**
     * The cap is in bytes, because the cache sizes each entry by getByteCount.
     */
    private LruCache<Integer, Bitmap> lruCache = new BitmapLruCache(this, 10485760);

    public void put(int index, Bitmap bitmap) {
        // Negative indices and null bitmaps are ignored rather than stored.
        if (index >= 0 && bitmap != null) {
            this.lruCache.put(index, bitmap);
        }

    }

    public Bitmap get(int index) {
        return this.lruCache.get(index);
    }

    /**
     * Returns the bitmap at index, else the nearest unrecycled one below it, else the nearest one
     * above it up to maxFrameCounts - 1. For example, with frames cached at 2 and 7,
     * findNearest(5, 10) returns frame 2, and with only 7 cached it returns 7. Returns null when
     * no frame in that range is cached.
     */
    public Bitmap findNearest(int index, int maxFrameCounts) {
        Bitmap stillFrame = this.lruCache.get(index);
        int i;
        if (stillFrame == null || stillFrame.isRecycled()) {
            for (i = index - 1; i >= 0; --i) {
                stillFrame = this.lruCache.get(i);
                if (stillFrame != null && !stillFrame.isRecycled()) {
                    break;
                }
            }
        }

        // The forward search is skipped when index is already at or past maxFrameCounts.
        if ((stillFrame == null || stillFrame.isRecycled()) && index < maxFrameCounts) {
            for (i = index + 1; i < maxFrameCounts; ++i) {
                stillFrame = this.lruCache.get(i);
                if (stillFrame != null && !stillFrame.isRecycled()) {
                    break;
                }
            }
        }

        return stillFrame;
    }

    public void clear() {
        // Evicting first lets BitmapLruCache recycle the unretained bitmaps; retained ones survive
        // eviction and are recycled by the loop below whatever their counts.
        this.lruCache.evictAll();
        Iterator<Bitmap> iterator = this.refCounts.keySet().iterator();

        while (iterator.hasNext()) {
            Bitmap key = iterator.next();
            if (key != null && !key.isRecycled()) {
                key.recycle();
            }
        }

        this.refCounts.clear();
    }

    public void retain(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        Integer count = this.refCounts.get(bitmap);
        if (count == null) {
            count = 1;
        } else {
            ++count;
        }
        this.refCounts.put(bitmap, count);
    }

    public void release(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        Integer count = this.refCounts.get(bitmap);
        if (count == null) {
            count = 0;
        }

        // A bitmap that was never retained starts at 0 and drops to -1 here, so releasing it
        // removes and recycles it like a last release.
        --count;
        if (count <= 0) {
            this.refCounts.remove(bitmap);
            // A bitmap still held by the LRU is not recycled here; because its count is gone,
            // BitmapLruCache recycles it when it is later evicted.
            if (!this.lruCache.snapshot().containsValue(bitmap) && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } else {
            this.refCounts.put(bitmap, count);
        }
    }
}
