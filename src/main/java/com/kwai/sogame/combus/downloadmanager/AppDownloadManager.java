/*
 * A process-wide singleton that drives the MyDownloadManager engine, stores one DownloadRecord row
 * per download, and keeps in-memory maps from downloading path to engine id and from id to current
 * and total bytes so that getProgress needs no database access. Callers start work through
 * startDownload, which validates the record and passes it to enqueueDownload. That method resumes,
 * reuses or replaces a matching stored row before it enqueues a new request. Engine progress and
 * status events arrive through the EventBus subscribers. These refresh the byte maps, update row
 * statuses, move or delete files, and post DownloadProgressEvent or DownloadRecordWrapper for the
 * UI. Server-environment and logoff events wipe or pause the downloads.
 */
package com.kwai.sogame.combus.downloadmanager;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.Pair;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mydownloadmanager.MyDownloadManager;
import com.kwai.chat.components.mydownloadmanager.MyDownloadInfoProgressChangeEvent;
import com.kwai.chat.components.mydownloadmanager.MyDownloadInfoStatusChangeEvent;
import com.kwai.chat.components.mydownloadmanager.MyDownloadStatusEnum;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.sogame.combus.debug.event.ServerEnvironmentChangeEvent;
import com.kwai.sogame.combus.logoff.event.LogoffingStillHasAccountInfoEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppDownloadManager {

    /**
     * Returns the flag last passed as forceRefresh to setSessionInfo, which is false until that
     * method is first called.
     */
    public static boolean isSessionValid(){
        return sForceRefresh;
    }

    /**
     * Both values are static, so they are shared by every caller regardless of the singleton
     * instance.
     */
    public static void setSessionInfo(boolean forceRefresh, long sessionId) {
        AppDownloadManager.sForceRefresh = forceRefresh;
        AppDownloadManager.sSessionId = sessionId;
    }

    /**
     * Stays -1 until setSessionInfo stores a session id.
     */
    public static long getSessionId(){
        return sSessionId;
    }

    private static boolean sForceRefresh;
    private static long sSessionId = -1;

    private final HashSet<Integer> ignoredStatuses = new HashSet<>();
    /**
     * It is volatile so that the double-checked locking in getInstance never hands another thread
     * a reference to a half-constructed manager.
     */
    private static volatile AppDownloadManager INSTANCE = null;

    /**
     * Maps a record's downloading path to its engine download id. It is filled by the constructor
     * warm-up, enqueueDownload and putDownloadId, and getProgress reads it first to find the id of
     * a path.
     */
    private final ConcurrentMap<String, Long> pathToDownloadId = new ConcurrentHashMap<String, Long>(
            32);
    /**
     * The total size reported by the engine for each download id. It is written by the warm-up and
     * by progress events, and removed on success, failure or cancel by path.
     */
    private final ConcurrentMap<Long, Long> idToTotalBytes = new ConcurrentHashMap<Long, Long>(
            32);
    /**
     * The bytes downloaded so far for each download id, kept in step with idToTotalBytes.
     */
    private final ConcurrentMap<Long, Long> idToCurrentBytes = new ConcurrentHashMap<Long, Long>(
            32);

    private MyDownloadManager downloadManager;

    /**
     * Double-checked locking: the lock is only taken while INSTANCE is still null, so later calls
     * are a plain volatile read.
     */
    public static final AppDownloadManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AppDownloadManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppDownloadManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The manager is registered on the event bus before the engine is created, so status and
     * progress events can reach it as soon as the instance exists. The cache warm-up runs on a
     * short-task pool, so until it finishes getProgress returns -1 for downloads that started in
     * an earlier run.
     */
    private AppDownloadManager() {
        EventBusUtils.register(this);
        downloadManager = MyDownloadManager.newInstance(AppContext.getContext());

        ThreadPools.executeShort(() -> {
            // Active rows have status 1, 4 or 2, so paused downloads also get their path and
            // progress restored.
            List<DownloadRecord> records = DownloadRecordQuery.queryActiveRecords();
            if(records != null && !records.isEmpty()){
                long[] downloadIds = new long[records.size()];

                for (int i = 0; i < records.size(); i++) {
                    pathToDownloadId.put(records.get(i).getDownloadingPath(),
                            records.get(i).getDownloadId());

                    downloadIds[i] = records.get(i).getDownloadId();
                }
                // Each pair holds current bytes first and total bytes second, in the layout
                // queryProgressInfo builds.
                Map<Long, Pair<Long, Long>> progressInfoMap = queryProgressInfo(downloadIds);
                if(progressInfoMap != null && !progressInfoMap.isEmpty()){
                    for (Map.Entry<Long, Pair<Long, Long>> entry: progressInfoMap.entrySet()) {
                        idToCurrentBytes.put(entry.getKey(), entry.getValue().first);
                        idToTotalBytes.put(entry.getKey(), entry.getValue().second);
                    }
                }
            }
        });
    }

    /**
     * Any exception from the engine's static start call is logged and swallowed, so callers get no
     * signal of failure.
     */
    public void startDownloads() {
        try{
            MyDownloadManager.startDownload();
        }catch(Exception e){
            Logger.error("AppDM", "startDownload e=" + e.getMessage());
        }

    }

    /**
     * Called for an engine success status. Both byte caches are dropped first, so getProgress
     * reports 0 for the path while the path still maps to the id.
     */
    private void onDownloadSuccess(long downloadId) {
        if(Logger.isLoggable()){
            Logger.debug("AppDM", "downloadSuccess downloadId=" + downloadId);
        }

        idToTotalBytes.remove(downloadId);
        idToCurrentBytes.remove(downloadId);

        // With no stored row for the id, nothing is moved, updated or posted.
        DownloadRecord record = DownloadRecordQuery.queryByDownloadId(downloadId);
        if(record != null){
            File file = new File(record.getDownloadingPath());
            if(file.exists()){
                pathToDownloadId.remove(record.getDownloadingPath());
                // The file is moved only when a non-empty completed path differs from the
                // downloading path; otherwise the finished file stays where it was downloaded.
                if(!TextUtils.isEmpty(record.getCompletedPath())
                        && !record.getCompletedPath().equals(record.getDownloadingPath())){
                    FileUtils.moveFile(file, new File(record.getCompletedPath()));
                }
                // Status 8 also makes updateStatus stamp completedTime.
                DownloadRecordQuery.updateStatus(downloadId, 8, 0);
                record.setDownloadStatus(8);
                EventBusUtils.post(new DownloadRecordWrapper(record));
            }else {
                record.setDownloadStatus(16);
                EventBusUtils.post(new DownloadRecordWrapper(record));
            }
        }
    }

    /**
     * Called for an engine failed or canceled status. detailReason is only logged, and the row is
     * stored with reason 0.
     */
    private void onDownloadFail(long downloadId, int detailReason) {
        if(Logger.isLoggable()){
            Logger.debug("AppDM", "downloadFail downloadId=" + downloadId + ", reason=" + detailReason);
        }
        idToTotalBytes.remove(downloadId);
        idToCurrentBytes.remove(downloadId);

        DownloadRecord record = DownloadRecordQuery.queryByDownloadId(downloadId);
        if(record != null){
            pathToDownloadId.remove(record.getDownloadingPath());
            // The partial file at the downloading path is deleted, so a later start begins from an
            // empty file.
            FileUtils.deleteFile(new File(record.getDownloadingPath()));
            DownloadRecordQuery.updateStatus(downloadId, 16, 0);
            record.setDownloadStatus(16);
            EventBusUtils.post(new DownloadRecordWrapper(record));
        }
    }

    /**
     * Looks up the newest row with the same type, version and both paths. A paused row (4) is
     * resumed, which also sets its status to 1. A downloading row (1 or 2) is checked against the
     * engine's live status: paused is resumed, pending or running is only restarted, and anything
     * else (including -1 for an id the engine does not know) has its row deleted before a fresh
     * enqueue. Completed or failed rows are deleted and enqueued again, and with no match a new
     * download is enqueued.
     */
    private boolean enqueueDownload(final DownloadRecord record){
        DownloadRecord existedRecord = DownloadRecordQuery.queryByTypeVersionPaths(
                record.getDownloadType(),
                record.getVersion(),
                record.getDownloadingPath(),
                record.getCompletedPath());

        if(existedRecord != null){
            if(AppDownloadStatusEnum.isPaused(existedRecord.getDownloadStatus())){
                Logger.info("AppDM", " resume download");
                pathToDownloadId.put(existedRecord.getDownloadingPath(), existedRecord.getDownloadId());
                resumeDownloads(new long[]{existedRecord.getDownloadId()});
                return true;
            }else if(AppDownloadStatusEnum.isDownloading(existedRecord.getDownloadStatus())){
                // getDownloadStatus returns the engine's own status code, not the stored
                // 1/2/4/8/16 values.
                int downloadStatus = getDownloadStatus(existedRecord.getDownloadId());
                if(MyDownloadStatusEnum.isPaused(downloadStatus)){
                    pathToDownloadId.put(existedRecord.getDownloadingPath(), existedRecord.getDownloadId());
                    downloadManager.resume(existedRecord.getDownloadId());
                    Logger.info("AppDM", "record has been paused ,resumed");
                    return true;
                }else if(MyDownloadStatusEnum.isPending(downloadStatus)
                        || MyDownloadStatusEnum.isRunning(downloadStatus)){
                    pathToDownloadId.put(existedRecord.getDownloadingPath(), existedRecord.getDownloadId());
                    MyDownloadManager.startDownload();
                    Logger.info("AppDM", "record downloading");
                    return true;
                }else{
                    Logger.info("AppDM", "invalid downloading status, need download");
                    DownloadRecordQuery.deleteDownloads(new long[]{existedRecord.getDownloadId()});
                }
            }else if(AppDownloadStatusEnum.isCompleted(existedRecord.getDownloadStatus())
                    || AppDownloadStatusEnum.isFailed(existedRecord.getDownloadStatus())){
                Logger.info("AppDM", "deleted existed downloadrecord.");
                DownloadRecordQuery.deleteDownloads(new long[]{existedRecord.getDownloadId()});
            }
        }
        try{
            // Clears any leftover file so the new request does not write over stale bytes.
            FileUtils.deleteFile(new File(record.getDownloadingPath()));
            MyDownloadManager.Request request = new MyDownloadManager.Request();
            request.setUrl(record.getUrl());
            request.setFilePath(record.getDownloadingPath());
            long downloadId = downloadManager.enqueue(request);

            record.setDownloadId(downloadId);

            record.setCreatedTime(System.currentTimeMillis());

            // The path is mapped before the row is inserted, so progress lookups for this path
            // work as soon as enqueue returns.
            pathToDownloadId.put(record.getDownloadingPath(), downloadId);
            DownloadRecordQuery.insertRecord(record);

            return true;
        }catch(Exception e){
            Logger.error("AppDM", "download exception=" + e.getMessage());
            // On failure the path mapping is undone and a failed (16) record is posted, and no row
            // is inserted for it.
            pathToDownloadId.remove(record.getDownloadingPath());

            record.setDownloadStatus(16);
            EventBusUtils.post(new DownloadRecordWrapper(record));

            return false;
        }
    }

    /**
     * These public setters let code outside this class change the progress caches directly. They
     * take no part in the row updates done here.
     */
    public void putDownloadId(String path, long downloadId){
        pathToDownloadId.put(path, downloadId);
    }
    public void removeDownloadId(String path){
        pathToDownloadId.remove(path);
    }
    public void putTotalBytes(long downloadId, long totalBytes){
        idToTotalBytes.put(downloadId, totalBytes);
    }
    public void removeTotalBytes(long downloadId){
        idToTotalBytes.remove(downloadId);
    }
    public void putCurrentBytes(long downloadId, long currentBytes){
        idToCurrentBytes.put(downloadId, currentBytes);
    }
    public void removeCurrentBytes(long downloadId){
        idToCurrentBytes.remove(downloadId);
    }

    /**
     * Returns -1 for an empty or unknown path, or when a total is known but no current count is.
     * It returns 0 when the total is missing or not positive, and otherwise a rounded percentage.
     * For example 512 of 2048 bytes gives 25, and 1 of 3 gives 33.33, which rounds to 33.
     */
    public int getProgress(final String downloadingPath) {
        int progress = -1;
        if (!TextUtils.isEmpty(downloadingPath)) {
            Long downloadId = pathToDownloadId.get(downloadingPath);

            if (downloadId != null) {
                Long total = idToTotalBytes.get(downloadId);
                if(total == null || total <= 0){
                    progress = 0;
                }else{
                    Long current = idToCurrentBytes.get(downloadId);
                    if(current != null){
                        progress = Math.round(current * 100.0f / total);
                    }
                }
            }
        }
        return progress;
    }

    public MyDownloadManager getDownloadManager(){
        return downloadManager;
    }

    /**
     * Returns the status column of the first matching engine row, or -1 when the cursor is null or
     * empty. The cursor is closed in every case that opens one.
     */
    public int getDownloadStatus(long downloadId){
        MyDownloadManager.Query query = new MyDownloadManager.Query();
        query.setFilterByIds(new long[]{downloadId});
        Cursor cursor = downloadManager.query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(query.getDownloadStautsColunmIndex(cursor));
                }
            } finally {
                IoUtils.closeQuietly(cursor);
            }
        }
        return -1;
    }

    /**
     * Returns download id mapped to (current bytes, total bytes). The result is null for a null or
     * empty id array or a null cursor, and an empty map when no engine row matches.
     */
    public Map<Long, Pair<Long ,Long>> queryProgressInfo(long[] downloadIds){
        if(downloadIds != null && downloadIds.length > 0){
            MyDownloadManager.Query query = new MyDownloadManager.Query();
            query.setFilterByIds(downloadIds);
            Cursor cursor = downloadManager.query(query);

            if(cursor != null){
                Map<Long, Pair<Long ,Long>> result = new HashMap<>();
                try{
                    if(cursor.moveToFirst()){
                        do{
                            long downloadId = cursor.getLong(query.getDownloadIdColunmIndex(cursor));
                            long sofar = cursor.getLong(query.getCurrentBytesColunmIndex(cursor));
                            long total = cursor.getLong(query.getTotalBytesColunmIndex(cursor));
                            result.put(downloadId, new Pair<>(sofar, total));
                        }while(cursor.moveToNext());
                    }
                }finally{
                    IoUtils.closeQuietly(cursor);
                }
                return result;
            }
        }
        return null;
    }

    /**
     * Throws IllegalArgumentException for an empty downloading path or url. Returns false for a
     * null record, or when a row with status 1 or 2 already holds the path. A paused row (4) does
     * not block, so enqueueDownload can resume it.
     */
    public boolean startDownload(DownloadRecord record){
        if(record != null){
            if(TextUtils.isEmpty(record.getDownloadingPath())){
                throw new IllegalArgumentException("WTF! downloadingPath is empty");
            }
            if(TextUtils.isEmpty(record.getUrl())){
                throw new IllegalArgumentException("WTF! url is empty");
            }
            DownloadRecord existedRecord = DownloadRecordQuery.queryUnfinishedByPath(record.getDownloadingPath());
            if(existedRecord == null){
                Logger.info("AppDM", "startDownload url=" + record.getUrl());
                if(Logger.isLoggable()){
                    Logger.debug("AppDM", "startDownload url=" + record.getUrl());
                }
                return enqueueDownload(record);
            }else{
                Logger.info("AppDM", "downloadingPath=" + record.getDownloadingPath() + " is downloading. url=" + record.getUrl());
                return false;
            }
        }
        return false;
    }

    /**
     * Removes the downloads from the engine and deletes their rows. The in-memory maps are left
     * untouched, and cancelDownloadByPath clears them itself.
     */
    public void cancelDownloads(long[] downloadIds){
        if(downloadIds != null){
            downloadManager.remove(downloadIds);
            DownloadRecordQuery.deleteDownloads(downloadIds);
        }
    }

    /**
     * Stored rows are set to paused (4) with reason 0 after the engine is told to pause.
     */
    public void pauseDownloads(long[] downloadIds){
        if(downloadIds != null){
            downloadManager.pause(downloadIds);
            DownloadRecordQuery.updateStatus(downloadIds, 4, 0);
        }
    }

    /**
     * Stored rows go back to status 1 after the engine is told to resume.
     */
    public void resumeDownloads(long[] downloadIds){
        if(downloadIds != null){
            downloadManager.resume(downloadIds);
            DownloadRecordQuery.updateStatus(downloadIds, 1, 0);
        }
    }

    /**
     * Despite the name, this pauses rather than deletes every download whose row has status 1 or
     * 2. A null id array, meaning there are none, makes pauseDownloads do nothing.
     */
    public void clearAllDownloads() {
        long[] downloadIds = DownloadRecordQuery.queryActiveDownloadIds();
        pauseDownloads(downloadIds);
    }

    /**
     * Uses the newest row for the path whatever its status, cancels it, and clears its path and
     * byte entries. Returns false for an empty path or no row.
     */
    public boolean cancelDownloadByPath(final String path){
        if (!TextUtils.isEmpty(path)){
            DownloadRecord record = DownloadRecordQuery.queryByDownloadingPath(path);
            if(record != null){
                cancelDownloads(new long[]{record.getDownloadId()});
                removeDownloadId(record.getDownloadingPath());
                removeTotalBytes(record.getDownloadId());
                removeCurrentBytes(record.getDownloadId());
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(MyDownloadInfoProgressChangeEvent event) {
        // Each entry maps a download id to a (current, total) byte pair.
        LongSparseArray<Pair<Long,Long>> array = event.getChangedArray();
        if(array == null || array.size() <= 0){
            return;
        }
        //发送事件//发送进度更新
        List<DownloadRecord> records = DownloadRecordQuery.queryUnfinishedRecords();

        if(records == null || records.isEmpty()){
            return;
        }

        // Capacity is set above size / 0.75, so filling the map with every record does not resize
        // it under the default load factor.
        Map<Long, String> downloadIdDownloadingPathMap = new HashMap<>((int)(records.size() * 1.4));
        for (int i = 0; i < records.size(); i++) {
            downloadIdDownloadingPathMap.put(records.get(i).getDownloadId(), records.get(i).getDownloadingPath());
        }

        List<Tuples.Triple<String, Long, Long>> events = new ArrayList<>();

        for(int i = 0 ; i < array.size(); i ++){
            long id = array.keyAt(i);
            Pair<Long ,Long> pair = array.get(id);

            // Ids with no unfinished row are skipped. Each kept entry updates both byte caches and
            // adds a (path, current, total) triple.
            if(pair != null && downloadIdDownloadingPathMap.containsKey(id)){
                idToCurrentBytes.put(id, pair.first);
                idToTotalBytes.put(id, pair.second);
                events.add(Tuples.triple(downloadIdDownloadingPathMap.get(id), pair.first, pair.second));
            }
        }

        // Posts a single batched event, and only when at least one id matched.
        if(!events.isEmpty()){
            EventBusUtils.post(new DownloadProgressEvent(events));
        }
    }

    /**
     * Maps engine statuses onto stored rows for ids above 0. Success and failure take the full
     * handlers. Failed and canceled are both treated as failure. Running sets 2, and paused sets 4
     * while keeping the engine's detail reason. Any other status leaves the row as it is.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(MyDownloadInfoStatusChangeEvent event) {
        if(event == null){
            return;
        }
        long downloadId = event.getDownloadId();
        if(Logger.isLoggable()){
            Logger.debug("AppDM", "MyDISChangeEvent downId=" + downloadId + ", dS=" + event.getDownloadStatus());
        }

        if(downloadId > 0){
            if(MyDownloadStatusEnum.isSuccess(event.getDownloadStatus())){
                onDownloadSuccess(downloadId);
            }else if(MyDownloadStatusEnum.isFailed(event.getDownloadStatus()) || MyDownloadStatusEnum.isCanceled(event.getDownloadStatus())) {
                onDownloadFail(downloadId, event.getDetailReason());
            }else if(MyDownloadStatusEnum.isRunning(event.getDownloadStatus())){
                DownloadRecordQuery.updateStatus(downloadId, 2, 0);
            }else if(MyDownloadStatusEnum.isPaused(event.getDownloadStatus())){
                DownloadRecordQuery.updateStatus(downloadId, 4, event.getDetailReason());
            }
        }
    }

    /**
     * Deletes every engine download and every stored row, then shuts the engine down. Exceptions
     * are swallowed, and the in-memory maps are not cleared.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ServerEnvironmentChangeEvent event){
        if(event == null){
            return;
        }

        try{
            downloadManager.deleteAllDownloads();
            DownloadRecordQuery.deleteAllRecords(false);
            MyDownloadManager.shutdown();
        }catch(Exception e){

        }
    }


    /**
     * On logoff the downloads in progress are paused, not removed. Any exception is swallowed.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LogoffingStillHasAccountInfoEvent event){
        if(event == null){
            return;
        }

        try{
            clearAllDownloads();
        }catch(Exception e){

        }
    }

}
