/*
 * Picks memory-cache limits for a main and a small bitmap cache from the device's per-app memory
 * class, once, when the provider is constructed. computeCacheParams sorts the memory class into
 * four tiers measured against DEFAULT_MAX_SIZE (32 MB), fills ten local limits, logs a summary and
 * wraps the values in two Supplier objects. The getters hand out those same two suppliers on every
 * call, and each call to a supplier's b() builds a fresh MemoryCacheLimits from the stored values.
 * Only the main cache's supplier changes its values by Android version.
 */
package com.kwai.sogame.combus.fresco;

import android.app.ActivityManager;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.kwai.chat.components.mylogger.Logger;

import app.core.MemoryCacheLimits;

public class CacheParamsProvider {

    private static final int DEFAULT_MAX_ENTRIES = 64;
    /**
     * Evaluates left to right as 64 / 2 = 32, then times 1024 * 1024, giving 32 MB (33554432
     * bytes); the tier boundaries are 1, 2 and 4 times this value.
     */
    private static final int DEFAULT_MAX_SIZE = DEFAULT_MAX_ENTRIES / 2 * 1024 * 1024;

    private static final int DEFAULT_SMALL_ENTRIES = 24;
    /**
     * The integer division runs first, so 24 / 4 = 6 gives 6 MB; a different entry count changes
     * this size only when it crosses a multiple of 4.
     */
    private static final int DEFAULT_SMALL_SIZE = DEFAULT_SMALL_ENTRIES / 4 * 1024 * 1024;

    private static final int DEFAULT_ENTRY_SIZE = 3 * 1024 * 1024;

    private ActivityManager activityManager;
    private Supplier<MemoryCacheLimits> mainCacheParams;
    private Supplier<MemoryCacheLimits> smallCacheParams;


    /**
     * activityManager must be non-null because its memory class is read right away, and the limits
     * are then fixed for this object's lifetime.
     */
    public CacheParamsProvider(ActivityManager activityManager) {
        this.activityManager = activityManager;
        this.computeCacheParams();
    }

    public Supplier<MemoryCacheLimits> getMainCacheParams() {
        return mainCacheParams;
    }

    public Supplier<MemoryCacheLimits> getSmallCacheParams() {
        return smallCacheParams;
    }

    private void computeCacheParams() {
        // The memory class is in megabytes and is converted to bytes on the next line before it is
        // compared with the byte-valued defaults.
        int androidMemoryMB = this.activityManager.getMemoryClass();

        int memoryCacheParamsMaxCacheSize = Math.min(androidMemoryMB * 1024 * 1024, Integer.MAX_VALUE);
        int memoryCacheParamsMaxCacheEntries  = 0;
        int memoryCacheParamsMaxEvictionQueueSize  = 0;
        int memoryCacheParamsMaxEvictionQueueEntries  = 0;
        int memoryCacheParamsMaxCacheEntrySize  = 0;

        int smallMemoryCacheParamsMaxCacheSize  = 0;
        int smallMemoryCacheParamsMaxCacheEntries  = 0;
        int smallMemoryCacheParamsMaxEvictionQueueSize  = 0;
        int smallMemoryCacheParamsMaxEvictionQueueEntries  = 0;
        int smallMemoryCacheParamsMaxCacheEntrySize  = 0;

        // Example: memory class 24 gives 24 MB, below 32 MB, so the main cache gets 4 MB and 16
        // entries of at most 1 MB, and the small cache gets 1 MB and 8 entries of at most 200 KB,
        // with both eviction queues empty.
        if (memoryCacheParamsMaxCacheSize < DEFAULT_MAX_SIZE) {
            // <32M //低端机
            memoryCacheParamsMaxCacheSize  = DEFAULT_MAX_SIZE / 8;
            memoryCacheParamsMaxCacheEntries = DEFAULT_MAX_ENTRIES / 4;
            memoryCacheParamsMaxEvictionQueueSize = 0;
            memoryCacheParamsMaxEvictionQueueEntries = 0;
            memoryCacheParamsMaxCacheEntrySize = DEFAULT_ENTRY_SIZE / 3;

            smallMemoryCacheParamsMaxCacheSize = DEFAULT_SMALL_SIZE / 6;
            smallMemoryCacheParamsMaxCacheEntries = DEFAULT_SMALL_ENTRIES / 3;
            smallMemoryCacheParamsMaxEvictionQueueSize = 0;
            smallMemoryCacheParamsMaxEvictionQueueEntries = 0;
            smallMemoryCacheParamsMaxCacheEntrySize = 200 * 1024;
        } else if (memoryCacheParamsMaxCacheSize < (DEFAULT_MAX_SIZE * 2)) {
            // [32M, 64M) //次等机型
            memoryCacheParamsMaxCacheSize  = DEFAULT_SMALL_SIZE;
            // Example: memory class 48 gives the main cache 6 MB and 24 entries of at most 1 MB,
            // and the small cache 2 MB and 16 entries of at most 300 KB; the eviction queues still
            // stay empty.
            memoryCacheParamsMaxCacheEntries = DEFAULT_SMALL_ENTRIES;
            memoryCacheParamsMaxEvictionQueueSize = 0;
            memoryCacheParamsMaxEvictionQueueEntries = 0;
            memoryCacheParamsMaxCacheEntrySize = DEFAULT_ENTRY_SIZE / 3;

            smallMemoryCacheParamsMaxCacheSize = 2 * 1024 * 1024;
            smallMemoryCacheParamsMaxCacheEntries = 16;
            smallMemoryCacheParamsMaxEvictionQueueSize = 0;
            smallMemoryCacheParamsMaxEvictionQueueEntries = 0;
            smallMemoryCacheParamsMaxCacheEntrySize = 300 * 1024;
        } else if (memoryCacheParamsMaxCacheSize < (DEFAULT_MAX_SIZE * 4)) {
            // [64M, 128M)
            memoryCacheParamsMaxCacheSize  = 12 * 1024 * 1024;
            // From this tier on the eviction queues get room, here 3 MB and 12 entries for the
            // main cache; the main size is a fixed 12 MB for any memory class from 64 up to 127
            // MB.
            memoryCacheParamsMaxCacheEntries = DEFAULT_MAX_ENTRIES / 2;
            memoryCacheParamsMaxEvictionQueueSize = DEFAULT_ENTRY_SIZE;
            memoryCacheParamsMaxEvictionQueueEntries = DEFAULT_SMALL_ENTRIES / 2;
            memoryCacheParamsMaxCacheEntrySize = 2 * 1024 * 1024;

            smallMemoryCacheParamsMaxCacheSize = DEFAULT_ENTRY_SIZE;
            smallMemoryCacheParamsMaxCacheEntries = DEFAULT_SMALL_ENTRIES;
            smallMemoryCacheParamsMaxEvictionQueueSize = 2 * 1024 * 1024;
            smallMemoryCacheParamsMaxEvictionQueueEntries = 8;
            smallMemoryCacheParamsMaxCacheEntrySize = 600 * 1024;
        } else {
            // [128M, ...)  //高端机型
            memoryCacheParamsMaxCacheSize  = Math.max(memoryCacheParamsMaxCacheSize /4,DEFAULT_MAX_SIZE);
            // Example: memory class 256 gives 256 MB / 4 = 64 MB for the main cache; at exactly
            // 128 MB the quarter is 32 MB, the same as the DEFAULT_MAX_SIZE floor.
            memoryCacheParamsMaxCacheEntries = DEFAULT_MAX_ENTRIES;
            memoryCacheParamsMaxEvictionQueueSize = DEFAULT_SMALL_SIZE;
            memoryCacheParamsMaxEvictionQueueEntries = DEFAULT_SMALL_ENTRIES;
            memoryCacheParamsMaxCacheEntrySize = DEFAULT_ENTRY_SIZE;

            smallMemoryCacheParamsMaxCacheSize = Math.max(memoryCacheParamsMaxCacheSize /3,DEFAULT_MAX_SIZE/8);
            smallMemoryCacheParamsMaxCacheEntries = DEFAULT_MAX_ENTRIES / 2;
            smallMemoryCacheParamsMaxEvictionQueueSize = DEFAULT_SMALL_SIZE / 2;
            smallMemoryCacheParamsMaxEvictionQueueEntries = DEFAULT_SMALL_ENTRIES / 2;
            smallMemoryCacheParamsMaxCacheEntrySize = 1024 * 1024;
        }

        // Only the total size and entry count of each cache are logged, and only while the logger
        // is enabled.
        if (Logger.isEnabled()) {
            Logger.log("bMaxCacheSize=" + memoryCacheParamsMaxCacheSize + ", bMaxCacheEntries=" + memoryCacheParamsMaxCacheEntries);
            Logger.log("eMaxCacheSize=" + smallMemoryCacheParamsMaxCacheSize + ", eMaxCacheEntries=" + smallMemoryCacheParamsMaxCacheEntries);
        }

        // The main cache gets the version-aware SdkCacheParams and the small cache gets the plain
        // DefaultCacheParams.
        this.mainCacheParams = new SdkCacheParams(
                memoryCacheParamsMaxCacheSize,
                memoryCacheParamsMaxCacheEntries,
                memoryCacheParamsMaxEvictionQueueSize,
                memoryCacheParamsMaxEvictionQueueEntries,
                memoryCacheParamsMaxCacheEntrySize
        );

        this.smallCacheParams = new DefaultCacheParams(
                smallMemoryCacheParamsMaxCacheSize,
                smallMemoryCacheParamsMaxCacheEntries,
                smallMemoryCacheParamsMaxEvictionQueueSize,
                smallMemoryCacheParamsMaxEvictionQueueEntries,
                smallMemoryCacheParamsMaxCacheEntrySize
        );
    }

    /**
     * Holds the main cache's five limits; the field initializers are replaced by the only
     * constructor.
     */
    static class SdkCacheParams implements Supplier {
        private int maxSize = DEFAULT_MAX_SIZE;
        private int maxEntries = DEFAULT_MAX_ENTRIES;
        private int maxEvictableSize = DEFAULT_SMALL_SIZE;
        private int maxEvictableEntries = DEFAULT_SMALL_ENTRIES;
        private int maxEntrySize = DEFAULT_ENTRY_SIZE;

        /**
         * Returns a new MemoryCacheLimits on every call, built by create from the stored values.
         */
        @Override
        public Object b() {
            return create();
        }

        public SdkCacheParams(
                int maxSize, int maxEntries,
                int maxEvictableSize, int maxEvictableEntries,
                int maxEntrySize) {
            this.maxSize = maxSize;
            this.maxEntries = maxEntries;
            this.maxEvictableSize = maxEvictableSize;
            this.maxEvictableEntries = maxEvictableEntries;
            this.maxEntrySize = maxEntrySize;
        }

        public MemoryCacheLimits create() {
            // Before Lollipop every limit except the total size is doubled: with high-tier values,
            // 64 entries become 128, the 6 MB eviction queue becomes 12 MB and the 3 MB entry cap
            // becomes 6 MB. Zero eviction limits from the lower tiers stay zero.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return new MemoryCacheLimits(
                        maxSize,
                        maxEntries,
                        maxEvictableSize,
                        maxEvictableEntries,
                        maxEntrySize);
            } else {
                return new MemoryCacheLimits(
                        maxSize,
                        maxEntries * 2,
                        maxEvictableSize * 2,
                        maxEvictableEntries * 2,
                        maxEntrySize * 2);
            }
        }
    }

    /**
     * Holds the same five limits as SdkCacheParams, but create passes them through unchanged on
     * every Android version.
     */
    static class DefaultCacheParams implements Supplier {
        private int maxSize = DEFAULT_MAX_SIZE;
        private int maxEntries = DEFAULT_MAX_ENTRIES;
        private int maxEvictableSize = DEFAULT_SMALL_SIZE;
        private int maxEvictableEntries = DEFAULT_SMALL_ENTRIES;
        private int maxEntrySize = DEFAULT_ENTRY_SIZE;

        @Override
        public Object b() {
            return create();
        }

        public DefaultCacheParams(
                int maxSize, int maxEntries,
                int maxEvictableSize, int maxEvictableEntries,
                int maxEntrySize) {
            this.maxSize = maxSize;
            this.maxEntries = maxEntries;
            this.maxEvictableSize = maxEvictableSize;
            this.maxEvictableEntries = maxEvictableEntries;
            this.maxEntrySize = maxEntrySize;
        }

        public MemoryCacheLimits create() {
            return new MemoryCacheLimits(
                    maxSize,
                    maxEntries,
                    maxEvictableSize,
                    maxEvictableEntries,
                    maxEntrySize);
        }
    }
}
