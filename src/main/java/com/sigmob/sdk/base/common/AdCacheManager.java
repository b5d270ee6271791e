/*
 * Caches ad creatives as local files and records each cached ad unit in AdDatabase, then prunes
 * old rows. cache2 checks which files are already valid, queues the rest on a parallel queue
 * through DownloadListener2, and counts outstanding work in pendingCount. Each finished file goes
 * through a CacheTask, which decrements the count and, at zero, either calls saveToDb or reports
 * the first error. A successful insert notifies the listener and runs checkCacheLimit, whose query
 * deletes the oldest rows beyond the configured maximum. The singleton shares listener and
 * pendingCount across callers, so one cache2 pass must finish before the next is accepted.
 */
package com.sigmob.sdk.base.common;

import android.database.DatabaseUtils;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.sigmob.sdk.base.common.LogUtils.Logger;
import com.sigmob.sdk.base.common.device.FileUtils;
import com.sigmob.sdk.base.common.eventTrack.EventTracker;
import com.sigmob.sdk.base.common.eventTrack.EventType;
import com.sigmob.sdk.base.db.AdDatabase;
import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.sdk.base.models.sigdsp.pb.MaterialMeta;
import com.sigmob.volley.toolbox.a;
import com.sigmob.volley.toolbox.b;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AdCacheManager {

    private static AdCacheManager instance;
    /**
     * Receives every outcome; while it is null nothing is reported.
     */
    AdCacheListener listener = null;
    /**
     * Number of file jobs that still have to finish in a CacheTask; cache2 refuses new work while
     * it is above zero.
     */
    int pendingCount;
    a downloadItem = new a();

    private AdCacheManager() {
    }

    public static void deleteExpired() {
        // Selects rows whose create_time is more than 604800000 ms before now; CacheAdLoadListener
        // then deletes every row that shares crid and adslot_id with each match.
        long threshold = System.currentTimeMillis() - 604800000L;
        String filter = "create_time<'" + threshold + "'";
        AdDatabase.getInstance().query(BaseAdUnit.class, filter, null, null, null, new CacheAdLoadListener());
    }

    public static void findDuplicateAd(BaseAdUnit adUnit) {
        // Both values are quoted by sqlEscapeString, so a quote inside a crid cannot break the
        // filter. Every row with the same crid and adslot_id is deleted, not only this unit's row.
        String filter = "crid =" + DatabaseUtils.sqlEscapeString(String.valueOf(adUnit.getCrid()))
                + " and adslot_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(adUnit.getAdslot_id()));
        AdDatabase.getInstance().delete(BaseAdUnit.class, filter, new AdUnitDeleteCallback(adUnit));
    }

    /**
     * Lazily creates the shared instance; the lock is taken only while it is still null, and the
     * second check inside it stops two threads from each creating one.
     */
    public static AdCacheManager getInstance() {
        if (instance == null)
            synchronized (AdCacheManager.class) {
                if (instance == null)
                    instance = new AdCacheManager();
            }
        return instance;
    }

    /**
     * Logs each stored ad unit through LoggingAdLoadListener and changes nothing.
     */
    public static void queryAllAds() {
        AdDatabase.getInstance().query(BaseAdUnit.class, null, null, null, null, new LoggingAdLoadListener());
    }

    /**
     * Deletes a unit's video and end card files only when no file_reference row still points at
     * the same md5.
     */
    static void deleteAdFiles(BaseAdUnit adUnit) {
        int endcardRef = 0;
        int videoRef = 0;
        MaterialMeta meta = adUnit.getMaterial();

        String endcardUrl = adUnit.getEndcard_md5();
        // An empty md5 skips the count and leaves the reference count at 0, so the files below are
        // deleted.
        if (!TextUtils.isEmpty(endcardUrl)) {
            String condition = "endcard_md5=" + DatabaseUtils.sqlEscapeString(String.valueOf(adUnit.getEndcard_md5()));
            endcardRef = AdDatabase.getInstance().countWhere( "file_reference", condition);
        }

        String videoUrl = adUnit.getVideo_md5();
        if (!TextUtils.isEmpty(videoUrl)) {
            String condition = "video_md5=" + DatabaseUtils.sqlEscapeString(String.valueOf(adUnit.getVideo_md5()));
            videoRef = AdDatabase.getInstance().countWhere( "file_reference", condition);
        }
        if (videoRef == 0) {
            FileUtils.deleteFile(adUnit.getVideoPath());
        }
        // Example: an end card md5 found in 2 rows keeps the zip and the directory; 0 rows removes
        // both.
        if (endcardRef == 0) {
            FileUtils.deleteFile(adUnit.getEndCardZipPath());
            FileUtils.deleteDirectory(adUnit.getEndCardDirPath());
        }
    }

    /**
     * Keeps the ads table at no more than getMaxCacheCount rows.
     */
    final void checkCacheLimit(BaseAdUnit unit) {
        int top;
        int count;
        try {

            top = SdkConfig.getInstance().getMaxCacheCount();
            count = AdDatabase.getInstance().count( "ads");
            Logger.debug("checkCache: count: " + count + " top: " + top);
            if (count <= top){
                return;
            }
            // Example: top 10 and count 13 fetch the 3 oldest rows by create_time, and
            // CheckCacheListener deletes the rows matching each of them. Any exception is only
            // printed, so a failed trim never reaches the listener.
            AdDatabase.getInstance().query(BaseAdUnit.class, null, null, "create_time ASC", String.valueOf(count - top), new CheckCacheListener(this));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A null unit is reported as ERROR_AD_INVALID with a null argument; otherwise
     * InsertAdUnitCallback reports the insert result.
     */
    final void saveToDb(BaseAdUnit adUnit) {
        if (adUnit == null) {
            if (listener != null) {
                listener.onCacheFailed(adUnit, ErrorCode.ERROR_AD_INVALID);
            }
        } else
            adUnit.insertToDB(new InsertAdUnitCallback(this, adUnit));
    }

    public void setListener(AdCacheListener listener) {
        this.listener = listener;
    }

    public void cache2(@NonNull BaseAdUnit unit) {
        // A null unit, or a call while earlier files are still pending, fails at once with
        // ERROR_AD_DOWNLOAD and starts nothing.
        if (unit == null || pendingCount > 0) {
            if (listener != null) {
                listener.onCacheFailed(unit, ErrorCode.ERROR_AD_DOWNLOAD);
            }
            return;
        }
        pendingCount = 0;
        MaterialMeta meta = unit.getMaterial();
        // This local shadows the field, so below, listener means the download callback and the
        // cache listener is reached as this.listener.
        DownloadListener2 listener = new DownloadListener2(this, unit);
        com.sigmob.volley.toolbox.m queue = RequestQueueProvider.getParallelQueue();

        // Type 1 needs both a video and an end card zip; other types take the video-only branches
        // further down.
        if (meta.creative_type.intValue() == 1) {

            boolean isVideoExist = unit.checkVideoValid();
            boolean isEndCardExist = unit.checkEndCardZipValid();
            a endcardItem = new a();
            a videoItem = new a();

            // Both files already pass their checks: the video is tracked as a cached hit, and the
            // end card item goes straight into a CacheTask without a download, so it is unpacked
            // again and, with pendingCount at 1, leads to saveToDb.
            if (isVideoExist && isEndCardExist == true) {

                pendingCount++;

                // 沿用之前缓存
                File file = new File(unit.getVideoPath());
                videoItem.a = unit.getVideo_url();
                videoItem.c = unit.getVideoPath();
                videoItem.b = b.VIDEO;
                videoItem.d = unit.getVideo_md5();
                // e feeds the file_size property and g the issuccess property of the tracking
                // event.
                videoItem.e = file.length();
                videoItem.g = 1;
                trackDownload(videoItem, unit, null, 1);

                endcardItem.a = unit.getEndcard_url();
                endcardItem.c = unit.getEndCardZipPath();
                endcardItem.b = b.FILE;
                endcardItem.d = unit.getEndcard_md5();

                new CacheTask(this).execute(new Object[]{endcardItem, unit, null});
            } else {

                // endcard 下载
                if (!unit.isEndCardIndexExist() || isEndCardExist != true) {
                    pendingCount++;

                    endcardItem.a = unit.getEndcard_url();
                    endcardItem.c = unit.getEndCardZipPath();
                    endcardItem.b = b.FILE;
                    endcardItem.d = unit.getEndcard_md5();

                    queue.a(endcardItem, listener);

                }

                // A valid local video is only tracked. Example: a valid end card with its index
                // present and a missing video give pendingCount 1, and that one download's
                // CacheTask triggers the save.
                if (unit.isVideoExist() && unit.checkVideoValid()) {
                    // 沿用之前缓存
                    File file = new File(unit.getVideoPath());
                    videoItem.a = unit.getVideo_url();
                    videoItem.c = unit.getVideoPath();
                    videoItem.b = b.VIDEO;
                    videoItem.d = unit.getVideo_md5();
                    videoItem.e = file.length();
                    videoItem.g = 1;
                    trackDownload(videoItem, unit, null, 1);
                } else {
                    pendingCount++;
                    videoItem.a = unit.getVideo_url();
                    videoItem.c = unit.getVideoPath();
                    videoItem.b = b.VIDEO;
                    videoItem.d = unit.getVideo_md5();

                    queue.a(videoItem, listener);

                }
            }
        } else if (unit.isVideoExist()) {
            // With the video on disk the unit is saved only if the end card index also exists;
            // otherwise the listener gets ERROR_AD_DOWNLOAD.
            if (unit.isEndCardIndexExist()) {
                saveToDb(unit);
            } else if (this.listener != null) {
                this.listener.onCacheFailed(unit, ErrorCode.ERROR_AD_DOWNLOAD);
            }
        } else {
            // No local video: its download result reaches a CacheTask through DownloadListener2.
            a resource = new a();
            resource.a = unit.getVideo_url();
            resource.c = unit.getVideoPath();
            resource.b = b.VIDEO;
            resource.d = unit.getVideo_md5();
            queue.a(resource, listener);
        }

        Logger.info("cache() adUnit = [" + unit.getCrid() + "] " + "videoUrl = [" + unit.getVideo_url() + "] endcardUrl = [" + unit.getEndcard_url() + "]");
    }

    /**
     * Sends a DOWNLOAD_TRACKING event, always tagged REWARDED_VIDEO, with the item's fields as
     * string properties; cached is sent as iscached.
     */
    final void trackDownload(final a item, BaseAdUnit unit, String error, int cached) {
        EventTracker _tracker = EventTracker.getInstance();
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("category", String.valueOf(item.b.a()));
        properties.put("issuccess", String.valueOf(item.g));
        properties.put("iscached", String.valueOf(cached));
        properties.put("duration", String.valueOf(item.f));
        properties.put("file_size", String.valueOf(item.e));
        // item.a, which cache2 fills from the unit's video or end card URL, must be non-null; it
        // is sent Base64-encoded without line breaks.
        properties.put("file_name", Base64.encodeToString(item.a.getBytes(), Base64.NO_WRAP));
        _tracker.track(unit, EventType.DOWNLOAD_TRACKING, AdFormat.REWARDED_VIDEO, properties);
    }
}
