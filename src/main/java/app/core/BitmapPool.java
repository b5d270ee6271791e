/*
 * Caches decoded bitmaps by integer key in an LruCache and tracks outside references in a separate
 * count map, so a bitmap is recycled only when neither holds it. Eviction or replacement recycles
 * a bitmap unless its count is positive. release() recycles a bitmap once its count drops to zero
 * and it is no longer a cache value. A bitmap returned by get stays usable after eviction only
 * while an addRef for it is still unmatched by release.
 */
package app.core;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.HashMap;

public class BitmapPool {

    private LruCache<Integer, Bitmap> cache;
    /**
     * Reference count per bitmap; a missing entry counts as zero.
     */
    private HashMap<Bitmap, Integer> refCounts = new HashMap();

    public BitmapPool() {

        // The budget is 20 × 50 MiB = 1,048,576,000 bytes, because sizeOf reports each bitmap's
        // byte count.
        cache = new LruCache<Integer, Bitmap>(20 * 50 * 1024 * 1024) {

            @Override
            protected int sizeOf(Integer key, Bitmap value) {
                return sizeOfBitmap(key, value);
            }

            protected int sizeOfBitmap(Integer key, Bitmap value) {
                // Byte count: a 100x100 ARGB_8888 bitmap counts as 40,000 units.
                return value.getByteCount();
            }

            @Override
            protected void entryRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
                onEntryRemoved(evicted, key, oldValue, newValue);
            }

            // LruCache calls this on eviction, on explicit removal and when put replaces a value.
            protected void onEntryRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                // Re-putting the same bitmap under its key must not recycle it, since it is still
                // cached.
                if (oldValue == newValue) {
                    return;
                }
                Integer refCount = refCounts.get(oldValue);
                // A positive count means a holder still uses the bitmap, so it is left for
                // release() to recycle.
                if (refCount != null) {
                    if (refCount <= 0) {
                        refCounts.remove(oldValue);
                        if (!oldValue.isRecycled()) {
                            oldValue.recycle();
                        }
                    }
                } else {
                    refCounts.remove(oldValue);
                    if (!oldValue.isRecycled()) {
                        oldValue.recycle();
                    }
                }
            }
        };
    }

    /**
     * Negative keys and null bitmaps are silently ignored.
     */
    public void put(int key, Bitmap value) {
        if (key >= 0 && value != null)
            cache.put(key, value);
    }

    public Bitmap get(int key) {
        return cache.get(key);
    }

    /**
     * Looks for a usable bitmap at key, then scans downward to 0, then upward to total - 1. The
     * lower side wins even when a higher key is closer: with bitmaps cached at 3 and 6,
     * getNearest(5, 10) returns the one at 3.
     */
    public Bitmap getNearest(int key, int total) {
        int k = key;
        Bitmap v = cache.get(k);
        if ((v == null || v.isRecycled()) && k >= 0) {

            for (k -= 1; k >= 0; k--) {
                v = cache.get(k);
                if (v != null && !v.isRecycled())
                    break;
            }
        }

        // The upward scan stops before total, and is skipped entirely when key is total or more.
        if ((v == null || v.isRecycled()) && key < total) {
            k = key;
            do {
                k = k + 1;
                if (k >= total)
                    break;

                v = cache.get(k);
            } while (v == null || v.isRecycled());

        }

        return v;
    }


    public void clear() {
        cache.evictAll();
        // evictAll has already recycled the unreferenced entries; this recycles the ones still
        // counted, whatever their counts.
        for (Bitmap value : refCounts.keySet()) {
            if (value != null && !value.isRecycled())
                value.recycle();
        }
        refCounts.clear();
    }

    public void addRef(Bitmap bitmap) {
        if (bitmap == null)
            return;

        Integer refCount = refCounts.get(bitmap);
        Integer ref = refCount == null ? 1 : refCount + 1;
        refCounts.put(bitmap, ref);
    }


    public void release(Bitmap bitmap) {
        if (bitmap == null)
            return;

        Integer refCount = refCounts.get(bitmap);
        // Releasing a bitmap with no count gives -1, so it is recycled at once unless still
        // cached. Example: two addRef calls then one release leave 1, and the second release
        // removes the entry.
        Integer ref = (refCount == null ? 0 : refCount) - 1;
        if (ref <= 0) {
            refCounts.remove(bitmap);
            // snapshot() returns a copy of the cache contents, so each final release copies the
            // map once.
            if (!cache.snapshot().containsValue(bitmap)) {
                if (!bitmap.isRecycled())
                    bitmap.recycle();
            }
        } else
            refCounts.put(bitmap, ref);
    }
}
