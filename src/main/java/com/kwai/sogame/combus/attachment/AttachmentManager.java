/*
 * Process-wide singleton that tracks upload progress by local path and download progress by URL.
 * Each update or cancel posts a matching change event. It also caches string extras in memory,
 * persists them as AppBizRecord type 6, and reloads them at restore. It derives cache file paths
 * for audio from a URL.
 */
package com.kwai.sogame.combus.attachment;

import android.text.TextUtils;

import com.kwai.chat.components.appbiz.data.AppBizDataManager;
import com.kwai.chat.components.appbiz.data.AppBizRecord;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.utils.Md5Utils;
import com.kwai.sogame.combus.util.AppUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class AttachmentManager {


    /**
     * A path counts as uploading while it is a key here, and only cancelUpload removes it.
     */
    private final static ConcurrentMap<String, Long> uploadProgress = new ConcurrentHashMap<>();
    private final static ConcurrentMap<String, Long> downloadProgress = new ConcurrentHashMap<>();
    /**
     * Holds extras in memory, keyed by non-empty strings. The capacity of 32 is only an initial
     * size.
     */
    private final static ConcurrentMap<String, String> extraValues = new ConcurrentHashMap<>(32);


    private volatile static AttachmentManager instance;

    /**
     * This is double-checked locking: the volatile instance lets threads that skip the lock see a
     * fully built object.
     */
    public static AttachmentManager getInstance() {
        if (instance == null) {
            synchronized (AttachmentManager.class) {
                if (instance == null) {
                    instance = new AttachmentManager();
                }
            }
        }
        return instance;
    }

    private AttachmentManager() {
    }

    public void setUploadProgress(String filePath, long progress) {
        if (!TextUtils.isEmpty(filePath)) {
            uploadProgress.put(filePath, progress);
            // A progress of 0 marks the start and posts TYPE_START_UPLOAD. Any other value,
            // negative included, posts an update. An empty or null path is ignored and posts no
            // event.
            if (progress == 0) {
                EventBusUtils.post(new AttachmentUploadingChangeEvent(filePath,
                        AttachmentUploadingChangeEvent.TYPE_START_UPLOAD));
            } else {
                EventBusUtils.post(new AttachmentUploadingChangeEvent(filePath,
                        AttachmentUploadingChangeEvent.TYPE_UPADTE_UPLOAD_PROGRESS));
            }
        }
    }

    public void setDownloadProgress(String url, long progress) {
        if (!TextUtils.isEmpty(url)) {
            downloadProgress.put(url, progress);
            // This follows the same rule as uploads: 0 posts a start event and any other value
            // posts an update.
            if (progress == 0) {
                EventBusUtils.post(new AttachmentDownloadingChangeEvent(url,
                        AttachmentDownloadingChangeEvent.TYPE_START_DOWNLOAD));
            } else {
                EventBusUtils.post(new AttachmentDownloadingChangeEvent(url,
                        AttachmentDownloadingChangeEvent.TYPE_UPADTE_DOWNLOAD_PROGRESS));
            }
        }
    }

    public boolean isDownloading(String url) {
        // The null check is needed because ConcurrentHashMap rejects null keys. Any tracked URL
        // counts, whatever its progress value.
        return url != null && downloadProgress.containsKey(url);
    }

    public boolean isUploading(String filePath) {
        return filePath != null && uploadProgress.containsKey(filePath);
    }

    public void cancelUpload(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            // The delete event is posted even when the path was never tracked.
            uploadProgress.remove(filePath);
            EventBusUtils.post(new AttachmentUploadingChangeEvent(filePath,
                    AttachmentUploadingChangeEvent.TYPE_DELETE_UPLOAD));
        }
    }

    public void cancelDownload(String url) {
        if (!TextUtils.isEmpty(url)) {
            downloadProgress.remove(url);
            EventBusUtils.post(new AttachmentDownloadingChangeEvent(url,
                    AttachmentDownloadingChangeEvent.TYPE_DELETE_DOWNLOAD));
        }
    }

    public String getExtra(String key) {
        // The key must be non-null, because ConcurrentHashMap rejects null keys.
        return extraValues.get(key);
    }

    public void putExtra(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            // The value must also be non-null for the same map reason.
            extraValues.put(key, value);
        }
    }

    public void saveExtraAsync(final String key, final String value) {
        if (!TextUtils.isEmpty(key)) {
            // The memory cache is written first, so getExtra sees the value at once while the
            // database insert runs later on a short-task pool thread.
            extraValues.put(key, value);
            ThreadPools.executeShort(() -> insertExtra(key, value));
        }
    }

    public boolean insertExtra(String key, String value) {
        // record type 6 holds attachment extras
        return AppBizDataManager.insert(new AppBizRecord(key, value, 6));
    }

    /**
     * Only the type 6 extras are reloaded into the memory cache; the progress maps are not
     * restored. Going through putExtra skips empty keys and writes nothing back to the database.
     */
    public void restoreUploadProgress() {
        List<AppBizRecord> recordList = AppBizDataManager.getRecords(6);
        if (recordList != null && !recordList.isEmpty()) {
            for (AppBizRecord record : recordList) {
                putExtra(record.getKey(), record.getValue());
            }
        }
    }

    /**
     * 缓存的媒体文件
     *
     * @param url url
     * @return 本地文件
     */
    public static String buildCachePath(String url, String contentType) {
        if (!TextUtils.isEmpty(url)) {
            // Only the exact "audio/speex" gets ".spx"; any other type, null included, gets
            // ".aac".
            String suffix = "audio/speex".equals(contentType) ?
                    ".spx" : ".aac";
            // The MD5 hex of the URL names the file, so the same URL always maps to the same path,
            // for example <audioDir>/<md5>.aac.
            String fileName = Md5Utils.md5Hex(url) + suffix;
            return new File(AppUtils.getAudioDir(), fileName).getAbsolutePath();
        }
        return "";
    }
}
