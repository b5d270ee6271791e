/*
 * Tracks upload and download progress for each attachment key in shared static maps. It also keeps
 * a key-to-URL cache backed by key-value rows of type 6. Each progress change or removal posts a
 * matching change event through EventBusHelper. URL lookups check the cache first and fall back to
 * the store, which refills the cache. restoreCache preloads every stored URL, and a helper derives
 * local audio file paths from hashed keys.
 */
package com.kwai.sogame.combus.attachment;

import android.text.TextUtils;

import com.kwai.chat.components.utils.HashUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import app.core.AppUtils;
import app.core.EventBusHelper;
import app.core.KeyValueQueries;
import app.core.KvtItem;
import app.core.ThreadPoolManager;

public class AttachmentStatusManager {

    private volatile static AttachmentStatusManager instance;

    /**
     * A key's presence marks a transfer as active and its value is the last reported progress, so
     * removal is what ends tracking.
     */
    private final static ConcurrentMap<String, Long> uploadProgressMap = new ConcurrentHashMap<>();
    private final static ConcurrentMap<String, Long> downloadProgressMap = new ConcurrentHashMap<>();

    private final static ConcurrentMap<String, String> urlCache = new ConcurrentHashMap<>(32);

    /**
     * Double-checked locking on the volatile field creates one instance lazily, and the maps are
     * static, so all state is shared.
     */
    public static AttachmentStatusManager getInstance() {
        if (instance == null) {
            synchronized (AttachmentStatusManager.class) {
                if (instance == null) {
                    instance = new AttachmentStatusManager();
                }
            }
        }
        return instance;
    }

    private AttachmentStatusManager() {
    }

    /**
     * Null or empty keys are ignored. A progress of 0 posts a start event and any other value
     * posts an update; for example, reporting 0 then 40 posts start, then update.
     */
    public void setUploadProgress(String key, long progress) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        uploadProgressMap.put(key, progress);
        if (progress == 0) {
            EventBusHelper.post3(new AttachmentUploadingChangeEvent(key, AttachmentUploadingChangeEvent.TYPE_START_UPLOAD));
        } else {
            EventBusHelper.post3(new AttachmentUploadingChangeEvent(key, AttachmentUploadingChangeEvent.TYPE_UPADTE_UPLOAD_PROGRESS));
        }
    }

    public void setDownloadProgress(String key, long progress) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        downloadProgressMap.put(key, progress);
        if (progress == 0) {
            EventBusHelper.post3(new AttachmentDownloadingChangeEvent(key, AttachmentDownloadingChangeEvent.TYPE_START_DOWNLOAD));
        } else {
            EventBusHelper.post3(new AttachmentDownloadingChangeEvent(key, AttachmentDownloadingChangeEvent.TYPE_UPADTE_DOWNLOAD_PROGRESS));
        }
    }

    /**
     * A null key returns false before containsKey is called, because ConcurrentHashMap throws on
     * null keys.
     */
    public boolean isDownloading(String originKey) {
        return originKey != null && downloadProgressMap.containsKey(originKey);
    }

    public boolean isUploading(String originKey) {
        return originKey != null && uploadProgressMap.containsKey(originKey);
    }

    /**
     * The delete event is posted even if the key was not being tracked.
     */
    public void removeUploading(String originKey) {
        if (TextUtils.isEmpty(originKey)) {
            return;
        }
        uploadProgressMap.remove(originKey);
        EventBusHelper.post3(new AttachmentUploadingChangeEvent(originKey, AttachmentUploadingChangeEvent.TYPE_DELETE_UPLOAD));
    }

    public void removeDownloading(String originKey) {
        if (TextUtils.isEmpty(originKey)) {
            return;
        }
        downloadProgressMap.remove(originKey);
        EventBusHelper.post3(new AttachmentDownloadingChangeEvent(originKey, AttachmentDownloadingChangeEvent.TYPE_DELETE_DOWNLOAD));
    }

    public String getCachedUrl(String key) {
        return urlCache.get(key);
    }

    /**
     * An empty cached value counts as a miss and triggers the store lookup. A found row is cached
     * under the row's own key before its value is returned, and no row gives null.
     */
    public String resolveUrl(String key) {
        String url = getCachedUrl(key);
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        // 6: key-value type of attachment urls
        KvtItem urlKvtItem = KeyValueQueries.queryByTypeAndKey(6, key);
        if (urlKvtItem != null) {
            putCachedUrl(urlKvtItem.getKey(), urlKvtItem.getValue());
            return urlKvtItem.getValue();
        } else {
            return null;
        }
    }

    /**
     * url must not be null, because ConcurrentHashMap rejects null values.
     */
    public void putCachedUrl(String key, String url) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        urlCache.put(key, url);
    }

    public void saveUrlAsync(final String key, final String url) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The cache is filled before the store write is queued, so resolveUrl returns the new URL
        // even before the pooled write runs.
        urlCache.put(key, url);
        ThreadPoolManager.executeShort(new Runnable() {
            @Override
            public void run() {
                saveUrlToDb(key, url);
            }
        });
    }

    public boolean saveUrlToDb(String key, String url) {
        // This write runs synchronously on the caller's thread and returns true only when save
        // reports a positive result.
        return KeyValueQueries.save(new KvtItem(key, url, 6)) > 0;
    }

    /**
     * A null or empty result leaves the cache unchanged; otherwise each stored row is added to the
     * cache through putCachedUrl.
     */
    public void restoreCache() {
        List<KvtItem> urlKvtList = KeyValueQueries.queryByType(6);
        if (urlKvtList == null || urlKvtList.isEmpty()) {
            return;
        }
        for (KvtItem kvtItem : urlKvtList) {
            putCachedUrl(kvtItem.getKey(), kvtItem.getValue());
        }
    }

    /**
     * The path is the hash of the key plus an extension inside the audio directory, and an empty
     * key gives an empty string instead of a path.
     */
    public static String getAudioFilePath(String originKey, String mimeType) {
        if (TextUtils.isEmpty(originKey)) {
            return "";
        }
        // Only the exact type audio/speex maps to .spx; anything else, null included, falls back
        // to .aac.
        String ext = "audio/speex".equals(mimeType) ? ".spx" : ".aac";
        String md5Key = HashUtils.hash(originKey);
        String fileName = md5Key + ext;
        File audioFile = new File(AppUtils.getAudioDir(), fileName);
        return audioFile.getAbsolutePath();
    }
}
