/*
 * An LRU of frame bitmaps that sizes each entry by its byte count. When an entry is dropped, it
 * recycles the bitmap unless the owning BitmapCache still holds a positive reference count for it.
 */
package com.kwai.sogame.combus.videoprocess.manager;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<Integer, Bitmap> {
    final BitmapCache owner;

    BitmapLruCache(BitmapCache bitmapCache, int maxSize) {
        super(maxSize);
        this.owner = bitmapCache;
    }

    @Override
    protected void entryRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
        this.onBitmapRemoved(evicted, key, oldValue, newValue);
    }

    @Override
    protected int sizeOf(Integer key, Bitmap value) {
        return this.sizeOfBitmap(key, value);
    }

    protected int sizeOfBitmap(Integer key, Bitmap value) {
        return value.getByteCount();
    }

    protected void onBitmapRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        // Skipped when a key is put again with the same bitmap, so a bitmap that is still cached
        // is not recycled.
        if (oldValue != newValue
                && (this.owner.refCounts.get(oldValue) == null || this.owner.refCounts.get(oldValue).intValue() <= 0)) {
            this.owner.refCounts.remove(oldValue);
            if (!oldValue.isRecycled()) {
                oldValue.recycle();
            }
        }

    }
}
