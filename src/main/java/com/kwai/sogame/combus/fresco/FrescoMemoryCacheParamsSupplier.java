package com.kwai.sogame.combus.fresco;

import android.app.ActivityManager;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.kwai.chat.components.mylogger.MyLog;

/**
 * 设置Fresco内存缓存
 */
public class FrescoMemoryCacheParamsSupplier {

    /**
     * Maximum cache byte size.(32M)
     */
    private static final int MAX_CACHE_SIZE = 4 * ByteConstants.MB * 8;
    /**
     * Maximum number of entries in the cache.(64)
     */
    private static final int MAX_CACHE_ENTRIES = 64;
    /**
     * Maximum cache eviction queue size.(6M)
     */
    private static final int MAX_EVICTION_QUEUE_SIZE = ((Long) (12 * ByteConstants.MB / 2L)).intValue();
    /**
     * Maximum number of eviction queue entries.(24)
     */
    private static final int MAX_EVICTION_QUEUE_ENTRIES = 24;
    /**
     * Maximum cache entry size.(4M)
     */
    private static final int MAX_CACHE_ENTRY_SIZE = ((Long) (ByteConstants.MB * 4L)).intValue();

    /**
     * Read only once, in initSuppliers, to size the caches from the app's heap limit.
     */
    private ActivityManager mActivityManager;
    /**
     * The memory cache params for Bitmaps.
     */
    private Supplier<MemoryCacheParams> mBitmapMemorySupplier;
    /**
     * The memory cache params for encoded images.
     */
    private Supplier<MemoryCacheParams> mEncodedMemorySupplier;

    /**
     * The caches are sized here, once. activityManager must not be null, and both getters return
     * non-null suppliers afterwards.
     */
    public FrescoMemoryCacheParamsSupplier(ActivityManager activityManager) {
        this.mActivityManager = activityManager;
        initSuppliers();
    }

    public Supplier<MemoryCacheParams> getBitmapMemorySupplier() {
        return mBitmapMemorySupplier;
    }

    public Supplier<MemoryCacheParams> getEncodedMemorySupplier() {
        return mEncodedMemorySupplier;
    }

    private void initSuppliers() {
        // getMemoryClass reports the per-app heap limit in megabytes, so it is converted to bytes
        // below.
        int maxMemory = mActivityManager.getMemoryClass();
        int bMaxCacheSize;         //缓存大小
        int bMaxCacheEntries;      //队列大小
        int bMaxEvictionQueueSize; //缓存eviction大小
        int bMaxEvictionQueueEntries; //缓存eviction队列大小
        int bMaxCacheEntrySize; //存图片最大size

        int eMaxCacheSize;         //缓存大小
        int eMaxCacheEntries;      //队列大小
        int eMaxEvictionQueueSize; //缓存eviction大小
        int eMaxEvictionQueueEntries; //缓存eviction队列大小
        int eMaxCacheEntrySize; //存图片最大size
        // Heap limit in bytes; for example, a 96 MB memory class gives 100,663,296.
        long maxMemoryLong = maxMemory * ByteConstants.MB;

        // 可用内存(字节)不超过Integer.MAX_VALUE
        if (maxMemoryLong >= Integer.MAX_VALUE) {
            maxMemoryLong = (Integer.MAX_VALUE);
        }
        maxMemory = ((Long) maxMemoryLong).intValue();

        // Tiers compare bytes against 32 MB steps: under 32, under 64, under 128, or above. A 96
        // MB heap lands in the third tier: 12 MB for bitmaps and 3 MB for encoded images.
        if (maxMemory < MAX_CACHE_SIZE) {//32M
            bMaxCacheSize = 4 * ByteConstants.MB;     //缓存大小 (4M)
            bMaxCacheEntries = 16;                   //队列大小
            // The two smallest tiers keep no eviction queue, so both its byte size and its entry
            // count are 0.
            bMaxEvictionQueueSize = 0;               //缓存eviction大小
            bMaxEvictionQueueEntries = 0;            //缓存eviction队列大小
            bMaxCacheEntrySize = ByteConstants.MB;

            eMaxCacheSize = ByteConstants.MB;
            eMaxCacheEntries = 8;
            eMaxEvictionQueueSize = 0;
            eMaxEvictionQueueEntries = 0;
            eMaxCacheEntrySize = 200 * ByteConstants.KB;
        } else if (maxMemory < MAX_CACHE_SIZE * 2) {//64M
            bMaxCacheSize = 6 * ByteConstants.MB;     //缓存大小 (6M)
            bMaxCacheEntries = 24;                   //队列大小
            bMaxEvictionQueueSize = 0;               //缓存eviction大小
            bMaxEvictionQueueEntries = 0;            //缓存eviction队列大小
            bMaxCacheEntrySize = ByteConstants.MB;

            eMaxCacheSize = 2 * ByteConstants.MB;
            eMaxCacheEntries = 16;
            eMaxEvictionQueueSize = 0;
            eMaxEvictionQueueEntries = 0;
            eMaxCacheEntrySize = 300 * ByteConstants.KB;
        } else if (maxMemory < MAX_CACHE_SIZE * 4) {//128M
            bMaxCacheSize = 12 * ByteConstants.MB;    //缓存大小 (12M)
            bMaxCacheEntries = 32;                   //队列大小
            bMaxEvictionQueueSize = 3 * ByteConstants.MB; //缓存eviction大小 (3M)
            bMaxEvictionQueueEntries = 12;           //缓存eviction队列大小
            bMaxCacheEntrySize = 2 * ByteConstants.MB;

            eMaxCacheSize = 3 * ByteConstants.MB;
            eMaxCacheEntries = 24;
            eMaxEvictionQueueSize = 2 * ByteConstants.MB;
            eMaxEvictionQueueEntries = 8;
            eMaxCacheEntrySize = 600 * ByteConstants.KB;
        } else {
            // The top tier reuses the class constants: a 32 MB cache, 64 entries, a 6 MB and
            // 24-entry eviction queue, and 4 MB per entry.
            bMaxCacheSize = MAX_CACHE_SIZE;                 //缓存大小 (32M)
            bMaxCacheEntries = MAX_CACHE_ENTRIES;           //队列大小
            bMaxEvictionQueueSize = MAX_EVICTION_QUEUE_SIZE; //缓存eviction大小 (6M)
            bMaxEvictionQueueEntries = MAX_EVICTION_QUEUE_ENTRIES; //缓存eviction队列大小
            bMaxCacheEntrySize = MAX_CACHE_ENTRY_SIZE;

            eMaxCacheSize = 4 * ByteConstants.MB;
            eMaxCacheEntries = 32;
            eMaxEvictionQueueSize = 3 * ByteConstants.MB;
            eMaxEvictionQueueEntries = 12;
            eMaxCacheEntrySize = ByteConstants.MB;
        }

        if (MyLog.enableDebugLog()) {
            MyLog.d("bMaxCacheSize=" + bMaxCacheSize +
                    ", bMaxCacheEntries=" + bMaxCacheEntries);

            MyLog.d("eMaxCacheSize=" + eMaxCacheSize +
                    ", eMaxCacheEntries=" + eMaxCacheEntries);
        }

        // The values are fixed here, and each get() below returns fresh MemoryCacheParams built
        // from them.
        mBitmapMemorySupplier = new BitmapMemoryCacheParamsSupplier(
                bMaxCacheSize,
                bMaxCacheEntries,
                bMaxEvictionQueueSize,
                bMaxEvictionQueueEntries,
                bMaxCacheEntrySize
        );
        mEncodedMemorySupplier = new EncodedMemoryCacheParamsSupplier(
                eMaxCacheSize,
                eMaxCacheEntries,
                eMaxEvictionQueueSize,
                eMaxEvictionQueueEntries,
                eMaxCacheEntrySize
        );
    }

    /**
     * The memory cache params supplier for Bitmaps.
     */
    static class BitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
        /**
         * Maximum cache byte size.(32M)
         */
        private int mMaxCacheSize = MAX_CACHE_SIZE;
        /**
         * Maximum number of entries in the cache.(64)
         */
        private int mMaxCacheEntries = MAX_CACHE_ENTRIES;
        /**
         * Maximum cache eviction queue size.(6M)
         */
        private int mMaxEvictionQueueSize = MAX_EVICTION_QUEUE_SIZE;
        /**
         * Maximum number of eviction queue entries.(24)
         */
        private int mMaxEvictionQueueEntries = MAX_EVICTION_QUEUE_ENTRIES;
        /**
         * Maximum cache entry size.(4M)
         */
        private int mMaxCacheEntrySize = MAX_CACHE_ENTRY_SIZE;

        /**
         * Every field is overwritten here, so the initializers above never reach get().
         */
        public BitmapMemoryCacheParamsSupplier(int maxCacheSize, int maxCacheEntries,
                                               int maxEvictionQueueSize, int maxEvictionQueueEntries,
                                               int maxCacheEntrySize) {
            this.mMaxCacheSize = maxCacheSize;
            this.mMaxCacheEntries = maxCacheEntries;
            this.mMaxEvictionQueueSize = maxEvictionQueueSize;
            this.mMaxEvictionQueueEntries = maxEvictionQueueEntries;
            this.mMaxCacheEntrySize = maxCacheEntrySize;
        }

        @Override
        public MemoryCacheParams get() {
            // From Lollipop on, the tier values pass through unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return new MemoryCacheParams(
                        mMaxCacheSize, // Maximum size of the cache
                        mMaxCacheEntries, // Maximum number of entries in the cache
                        mMaxEvictionQueueSize, // Maximum size of the eviction queue
                        mMaxEvictionQueueEntries, // Maximum number of entries in the eviction queue
                        mMaxCacheEntrySize);     // Maximum cache entry size
            } else {
                // Before Lollipop the total size stays the same, but the entry count, eviction
                // queue size, eviction entry count and per-entry size are doubled. For example,
                // the third tier gives 12 MB total, 64 entries, a 6 MB and 24-entry eviction
                // queue, and 4 MB per entry.
                return new MemoryCacheParams(
                        mMaxCacheSize,
                        mMaxCacheEntries * 2,
                        mMaxEvictionQueueSize * 2,
                        mMaxEvictionQueueEntries * 2,
                        mMaxCacheEntrySize * 2);
            }
        }
    }

    /**
     * The memory cache params supplier for encoded images.
     */
    static class EncodedMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
        /**
         * Maximum cache byte size.(32M)
         */
        private int mMaxCacheSize = MAX_CACHE_SIZE;
        /**
         * Maximum number of entries in the cache.(64)
         */
        private int mMaxCacheEntries = MAX_CACHE_ENTRIES;
        /**
         * Maximum cache eviction queue size.(6M)
         */
        private int mMaxEvictionQueueSize = MAX_EVICTION_QUEUE_SIZE;
        /**
         * Maximum number of eviction queue entries.(24)
         */
        private int mMaxEvictionQueueEntries = MAX_EVICTION_QUEUE_ENTRIES;
        /**
         * Maximum cache entry size.(4M)
         */
        private int mMaxCacheEntrySize = MAX_CACHE_ENTRY_SIZE;


        /**
         * Same as the bitmap supplier: all fields are replaced by the arguments.
         */
        public EncodedMemoryCacheParamsSupplier(int maxCacheSize, int maxCacheEntries,
                                                int maxEvictionQueueSize, int maxEvictionQueueEntries,
                                                int maxCacheEntrySize) {
            this.mMaxCacheSize = maxCacheSize;
            this.mMaxCacheEntries = maxCacheEntries;
            this.mMaxEvictionQueueSize = maxEvictionQueueSize;
            this.mMaxEvictionQueueEntries = maxEvictionQueueEntries;
            this.mMaxCacheEntrySize = maxCacheEntrySize;
        }

        @Override
        public MemoryCacheParams get() {
            // Encoded params are used as given, with no platform-version adjustment.
            return new MemoryCacheParams(
                    mMaxCacheSize, // Maximum size of the cache
                    mMaxCacheEntries, // Maximum number of entries in the cache
                    mMaxEvictionQueueSize, // Maximum size of the eviction queue
                    mMaxEvictionQueueEntries, // Maximum number of entries in the eviction queue
                    mMaxCacheEntrySize);     // Maximum cache entry size
        }
    }

}
