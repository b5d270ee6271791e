/*
 * Caches thumbnail bitmaps keyed by millisecond position in an LruCache capped at 10 MiB of pixel
 * bytes. A bitmap that leaves the cache is recycled unless bitmapRefrences holds a positive count
 * for it. Callers that keep a bitmap outside the cache wrap that use in addRefrence and
 * removeRefrence, and the last removeRefrence recycles it if the cache no longer holds it. release
 * evicts everything and recycles every bitmap still counted, so it must run only after all users
 * are done.
 */
package com.kwai.sogame.combus.videoprocess.mgr;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.HashMap;
import java.util.Iterator;

public class ClipThumbnailCacheInternalMgr {

    /** 记录Bitmap的引用计数，由LRUCache使用者来进行Bitmap生命周期管理 */
    HashMap<Bitmap, Integer> bitmapRefrences = new HashMap<>();
    /**
     * Capacity is in bytes because sizeOf returns Bitmap.getByteCount. For example, a 160x90
     * ARGB_8888 thumbnail costs 57,600 bytes, so about 182 of them fit in 10,485,760.
     */
    private LruCache<Integer, Bitmap> cache = new LruCache<Integer, Bitmap>(10 * 1024 * 1024) {

        @Override
        protected int sizeOf(Integer key, Bitmap bitmap) {
            int size = bitmap.getByteCount();
            return size;
        }

        @Override
        protected void entryRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            // Recycling is skipped when a put stores the same bitmap again under its key, or while
            // a caller still holds a reference. In that second case removeRefrence recycles the
            // bitmap later.
            if (oldValue != newValue
                    && (bitmapRefrences.get(oldValue) == null || bitmapRefrences.get(oldValue) <= 0)) {
                bitmapRefrences.remove(oldValue);
                if (!oldValue.isRecycled()) {
                    oldValue.recycle();
                }
            }
        }
    };

    public void put(int msec, Bitmap bitmap) {
        if (msec < 0 || bitmap == null) {
            return;
        }
        cache.put(msec, bitmap);
    }

    public Bitmap getRealValue(int msec) {
        return cache.get(msec);
    }

    /**
     * Returns the bitmap at startMsec, else the nearest live one scanning down to 0, else the
     * first live one scanning up to endMsec-1. For example, (500, 800) tries 500, then 499..0,
     * then 501..799. The result may be null or a recycled bitmap when nothing live is found.
     */
    public Bitmap getValueAsPossible(int startMsec, int endMsec) {
        Bitmap value = cache.get(startMsec);
        if ((value == null || value.isRecycled()) && startMsec >= 0) {// 查找左边
            for (int i = startMsec - 1; i >= 0; i--) {
                value = cache.get(i);
                if (value != null && !value.isRecycled()) {
                    break;
                }
            }
        }
        if ((value == null || value.isRecycled()) && startMsec < endMsec) {// 查找右边
            for (int i = startMsec + 1; i < endMsec; i++) {
                value = cache.get(i);
                if (value != null && !value.isRecycled()) {
                    break;
                }
            }
        }
        return value;
    }

    /**
     * 在调用此方法之前，一定要确保不再会有地方使用此方法返回的Bitmap 避免使用GC垃圾收集机制在LRUCache移除Bitmap时调用Bitmap#recycle
     * 出现的Exception错误
     */
    public void release() {
        // 但是直到此刻，cache.snapshot()中依旧可能含有Bitmap.recycled=true的值
        // 故不能在cache中判断是否recycled，再进行回收
        // 只能在bitmapRefrences判断是否recycled，进行回收
        cache.evictAll();
        Iterator<Bitmap> iterator = bitmapRefrences.keySet().iterator();
        Bitmap bitmap;
        while (iterator.hasNext()) {
            bitmap = iterator.next();
            if (bitmap == null || bitmap.isRecycled()) {
                continue;
            }
            bitmap.recycle();// 进行回收
        }
        bitmapRefrences.clear();
    }

    /**
     * 为图片添加引用，防止调用release时误回收（包括非正常方式） 错误使用会导致回收不了，内存堵塞
     *
     * @param bitmap
     */
    public void addRefrence(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        Integer count = bitmapRefrences.get(bitmap);
        count = count == null ? 1 : count + 1;
        bitmapRefrences.put(bitmap, count);
    }

    /**
     * 移除图片引用，需要与addRefrence一一对应
     *
     * @param bitmap
     */
    public void removeRefrence(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        Integer count = bitmapRefrences.get(bitmap);
        // A bitmap with no recorded count starts at 0 and ends at -1. It is then recycled at once
        // unless the cache still holds it.
        count = count == null ? 0 : count;
        count--;
        if (count <= 0) {
            bitmapRefrences.remove(bitmap);
            if (!cache.snapshot().containsValue(bitmap) && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        else {
            bitmapRefrences.put(bitmap, count);
        }
    }
}
