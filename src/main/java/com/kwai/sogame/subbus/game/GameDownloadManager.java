/*
 * Downloads, verifies and unpacks game and engine resource packages, and keeps persisted download
 * records in step with a shared download manager. Callers ask needsDownload and then
 * startDownload, which checks free space and hands off to dispatchDownload; that either fetches
 * the engine first and parks the game id in pendingGameId, or fetches the game directly.
 * startGameDownload and startEngineDownload reuse or resume an existing record, unpack an already
 * verified zip, or enqueue a fresh request and store a new record. Status events from the event
 * bus route finished downloads to the finish methods, which check MD5, rename, unzip and post a
 * TypedGameEvent, and starting the parked game once its engine is unpacked. Byte counters and
 * key-to-id bindings live in AppDownloadManager, while the set of zips being unpacked and the
 * parked game id are kept here.
 */
package com.kwai.sogame.subbus.game;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.Pair;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mydownloadmanager.MyDownloadManager;
import com.kwai.chat.components.mydownloadmanager.MyDownloadInfoProgressChangeEvent;
import com.kwai.chat.components.mydownloadmanager.MyDownloadInfoStatusChangeEvent;
import com.kwai.chat.components.mydownloadmanager.MyDownloadStatusEnum;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.Md5Utils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.components.utils.StorageUtils;
import com.kwai.chat.components.utils.ZipUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.debug.event.ServerEnvironmentChangeEvent;
import com.kwai.sogame.combus.downloadmanager.AppDownloadManager;
import com.kwai.sogame.combus.downloadmanager.AppDownloadStatusEnum;
import com.kwai.sogame.combus.kcard.KcardManager;
import com.kwai.sogame.combus.logoff.event.LogoffingStillHasAccountInfoEvent;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.cache.GameResourceCache;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameEngine;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.VersionInfo;
import com.kwai.sogame.subbus.game.downloadrecord.DownloadRecord;
import com.kwai.sogame.subbus.game.downloadrecord.DownloadRecordHelper;
import com.kwai.sogame.subbus.game.downloadrecord.GameDownloadRecordTypeEnum;
import com.kwai.sogame.subbus.game.enums.GameEngineTypeEnum;
import com.kwai.sogame.subbus.game.event.GameInfoListEvent;
import com.kwai.sogame.subbus.game.event.TypedGameEvent;
import com.kwai.sogame.subbus.game.ui.GameEngineLoadingActivity;
import com.kwai.sogame.subbus.linkmic.audio2.WavConverter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Process-wide singleton. The constructor subscribes it to the event bus, so every progress,
 * status, environment and logoff event reaches the handlers near the end of the class.
 */
public class GameDownloadManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference before construction has finished.
     */
    private static volatile GameDownloadManager instance ;

    /**
     * Absolute paths of zip files that a finish method is unpacking right now. The start methods
     * check it so they do not unpack the same zip at the same time. Every read and write locks on
     * the set itself.
     */
    private final HashSet<String> unzippingPaths = new HashSet<>();

    /**
     * Id of the game that must be downloaded once its engine is ready. dispatchDownload sets it
     * and finishEngineDownload reads and clears it after a successful unzip. It holds one id only,
     * so a later dispatch replaces an earlier one.
     */
    private String pendingGameId = null;

    /**
     * The first check avoids locking once the instance exists. The second check, inside the lock,
     * stops two racing threads from each building an instance.
     */
    public static final GameDownloadManager getInstance() {
        if (instance == null) {
            synchronized (GameDownloadManager.class) {
                if (instance == null) {
                    instance = new GameDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registration comes first so no status event is missed. The record scan then runs on the
     * short pool, because it reads persisted records and queries the download manager.
     */
    private GameDownloadManager() {
        EventBusUtils.register(this);
        ThreadPools.executeShort(new Runnable() {
            @Override
            public void run() {
                // After a restart, each persisted record's key is bound again to its download id.
                // This lets key-based lookups such as getDownloadStatus find downloads that were
                // started in an earlier run.
                List<DownloadRecord> recordLists = DownloadRecordHelper.getAllRecords();

                if (recordLists != null && !recordLists.isEmpty()) {
                    long[] ids = new long[recordLists.size()];
                    for (int i = 0; i < recordLists.size(); i++) {
                        bindDownloadId(buildRecordKey(recordLists.get(i)), recordLists.get(i).getDownloadId());
                        ids[i] = recordLists.get(i).getDownloadId();
                    }
                    // Each map entry pairs a download id with two values. The code stores first as
                    // the total byte count and second as the downloaded byte count.
                    Map<Long, Pair<Long, Long>> map = AppDownloadManager.getInstance().queryProgressInfo(ids);
                    if (map != null && !map.isEmpty()) {
                        for (Map.Entry<Long, Pair<Long, Long>> entry : map.entrySet()) {

                            setTotalBytes(entry.getKey(), entry.getValue().first);
                            setDownloadedBytes(entry.getKey(), entry.getValue().second);
                        }
                    }
                }
            }
        });
    }

    /**
     * This helper and the ones below only delegate to AppDownloadManager, which owns the byte
     * counters and the key-to-id map. No copy is kept in this class.
     */
    private MyDownloadManager getDownloadManager() {
        return AppDownloadManager.getInstance().getDownloadManager();
    }

    private void setDownloadedBytes(long downloadId, long value) {
        AppDownloadManager.getInstance().putCurrentBytes(downloadId, value);
    }

    private void removeDownloadedBytes(long downloadId) {
        AppDownloadManager.getInstance().removeCurrentBytes(downloadId);
    }

    private void setTotalBytes(long downloadId, long value) {
        AppDownloadManager.getInstance().putTotalBytes(downloadId, value);
    }

    private void removeTotalBytes(long downloadId) {
        AppDownloadManager.getInstance().removeTotalBytes(downloadId);
    }

    private void bindDownloadId(String key, long targetId) {
        AppDownloadManager.getInstance().putDownloadId(key, targetId);
    }

    private void removeDownloadId(String key) {
        AppDownloadManager.getInstance().removeDownloadId(key);
    }

    /**
     * Returns -1 when there is nothing to download or no record exists. Otherwise it returns the
     * live status of the record's download id. The record is looked up by game id and current
     * version with type 0, so a record for an older version is not found.
     */
    public int getGameDownloadStatus(GameInfo gameInfo) {
        if (gameInfo == null || TextUtils.isEmpty(gameInfo.getDownloadUrl())) {
            return -1;
        }
        DownloadRecord record = DownloadRecordHelper.getRecord(gameInfo.getId(), gameInfo.getVersion(), 0);
        return record == null ? -1 : AppDownloadManager.getInstance().getDownloadStatus(record.getDownloadId());
    }

    /**
     * 判断游戏是否需要下载资源
     * 包括游戏引擎资源
     * 游戏引擎不存在或者版本不匹配
     * 游戏资源版本不匹配或游戏资源不存在
     */
    public boolean needsDownload(GameInfo gameInfo) {
        // Engine need is checked first. A game whose engine is stale reports true even if its own
        // resources are current.
        return needsEngineDownload(gameInfo) || needsGameDownload(gameInfo);
    }

    /**
     * 特殊处理的游戏，不需要下载资源
     */
    private boolean isSpecialGame(GameInfo gameInfo) {
        if (gameInfo == null) {
            return false;
        }
        switch (gameInfo.getId()) {
            case "70":
            case "84":
            case "88":
            case "89":
            case "87":
            case "20001":
            case "20000":
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns true only when level info exists for the engine type and the engine entry is missing
     * or its existing version is not up to date. Missing level info is logged and treated as no
     * download needed.
     */
    public boolean needsEngineDownload(GameInfo gameInfo) {
        if (gameInfo == null) {
            return false;
        }

        if (isSpecialGame(gameInfo)) {
            return false;
        }

        int engineType = gameInfo.getEngineType();
        // Engine types three, six and five never need an engine download. needsGameDownload
        // excludes only type five.
        if (GameEngineTypeEnum.isEngineTypeThree(engineType)
                || GameEngineTypeEnum.isEngineTypeSix(engineType)
                || GameEngineTypeEnum.isEngineTypeFive(engineType))
        {
            return false;
        }
        if (GameListManager.getInstance().hasLevelInfo(engineType)) {
            // 如果引擎不存在或者引擎的版本不匹配，需要下载
            GameEngine gameEngine = GameListManager.getInstance().getLevelInfo(engineType);
            if (gameEngine != null) {
                Logger.info("gameEngineInfo version=" + gameEngine.getVersion() + ", exist=" + gameEngine.getExistVersion());
            }
            // A null engine from getLevelInfo counts as needing a download, even though
            // hasLevelInfo reported an entry.
            if (gameEngine == null
                    || !com.kwai.sogame.combus.util.AppUtils.isVersionUpToDate(gameEngine
                    .getExistVersion(), gameEngine.getVersion())) {
                Logger.info("needDownloadEngine engineType=" + engineType);
                return true;
            }
        } else {
            Logger.info("needDownloadEngine engineType=" + engineType + ", but not exist info");
        }

        return false;
    }

    /**
     * 判断游戏资源是否需要下载
     * 本地游戏资源版本不存在或者不匹配时需要下载
     */
    public boolean needsGameDownload(GameInfo gameInfo) {
        if (gameInfo != null) {
            Logger.info("check download gameinfo id=" + gameInfo.getId() + ", version=" + gameInfo.getVersion() + ", exsit=" + gameInfo.getExistVersion());

            if (isSpecialGame(gameInfo)) {
                return false;
            }

            if (GameEngineTypeEnum.isEngineTypeFive(gameInfo.getEngineType())) {
                return false;
            }
            // An empty existing version means nothing is on disk, so the version comparison is
            // skipped and a download is required.
            if (TextUtils.isEmpty(gameInfo.getExistVersion()) || !com.kwai.sogame.combus.util.AppUtils.isVersionUpToDate(gameInfo.getExistVersion(), gameInfo.getVersion())) {
                return true;
            }

        }
        return false;
    }

    /**
     * Returns true whenever the request is handed to dispatchDownload, even if that then finds
     * nothing to fetch. It returns false for null input and for the low-space dialog.
     */
    public boolean startDownload(Context context, GameInfo gameInfo, boolean openEngineActivity, boolean checkSpace) {
        if (gameInfo == null) {
            return false;
        }
        Logger.d("GameDownloadManager", "startDownload gameId:" + gameInfo.getId() + " engineType:" + gameInfo.getEngineType() + " startEngineLoading:" + openEngineActivity + " checkStorage:" + checkSpace);
        if (!checkSpace) {
            dispatchDownload(context, gameInfo, openEngineActivity);
            return true;
        }

        // Long.MAX_VALUE is the fallback. If reading free storage throws, the space check below
        // always passes.
        long totalSize = Long.MAX_VALUE;
        try {
            totalSize = StorageUtils.getAvailableStorageSize();
        } catch (Throwable t) {
            Logger.e(t.getMessage());
        }

        // The threshold is 30 * 1024 * 1024 = 31,457,280 bytes. With 20 MiB free, an Activity
        // caller gets the dialog and false, while a non-Activity context passes this test and
        // dispatches anyway.
        if (context instanceof Activity && totalSize < 30 * 1024 * 1024) {
            Activity activity = (Activity) context;
            // A non-cancelable dialog with one acknowledge button. Nothing is queued on this path.
            new MyAlertDialog.Builder(activity).setCancelable(false).setTitle(activity.getString(R.string.download_failure))
                    .setMessage(activity.getString(R.string.download_failure_tip))
                    .setPositiveButton(activity.getString(R.string.known), new DismissClickListener(this))
                    .create().show();
            return false;
        } else {
            dispatchDownload(context, gameInfo, openEngineActivity);
            return true;
        }
    }

    /**
     * 分游戏与引擎两种情况下载
     */
    private void dispatchDownload(final Context context, final GameInfo gameInfo, boolean openEngineActivity) {
        if (gameInfo == null) {
            return;
        }
        if (needsEngineDownload(gameInfo)) {
            //先下载引擎，再下载游戏
            pendingGameId = gameInfo.getId();
            if (openEngineActivity) {
                // On this branch no download is started directly; the loading screen is opened
                // with the engine type.
                GameEngineLoadingActivity.start(context, gameInfo.getEngineType());
            } else {
                ThreadPools.executeLong(new Runnable() {
                    @Override
                    public void run() {
                        // The engine entry is read again on the worker thread. A null or built-in
                        // engine means nothing is fetched, and pendingGameId stays set.
                        GameEngine engine = GameListManager.getInstance().getLevelInfo(gameInfo.getEngineType());
                        if (engine != null && !engine.isBuiltIn()) {
                            startEngineDownload(engine);
                        }
                    }
                });
            }
        } else if (needsGameDownload(gameInfo)) {
            ThreadPools.executeLong(new Runnable() {
                @Override
                public void run() {
                    if (gameInfo != null && !gameInfo.isBuiltIn()) {
                        startGameDownload(gameInfo);
                    }

                }
            });
        }
    }

    /**
     * 给带有自动下载标识的游戏自动下载
     */
    public void autoDownloadGames(List<GameInfo> changedGameInfos) {
        if (changedGameInfos == null || changedGameInfos.isEmpty()) {
            return;
        }

        for (int i = 0; i < changedGameInfos.size(); i++) {
            GameInfo gameInfo = changedGameInfos.get(i);
            if (gameInfo.isAutoDownload() && needsGameDownload(gameInfo)) {
                Logger.info("Game autodownload id=" + gameInfo.getId());
                startGameDownload(gameInfo);
            }
        }
    }

    /**
     * 给满足条件的引擎自动下载引擎
     */
    public void autoDownloadEngines(List<? extends GameEngine> gameEngines) {
        if (gameEngines == null || gameEngines.isEmpty()) {
            return;
        }
        for (GameEngine engine : gameEngines) {
            if (!engine.isBuiltIn()
                    && !com.kwai.sogame.combus.util.AppUtils.isVersionUpToDate(engine.getExistVersion(), engine.getVersion())) {
                startEngineDownload(engine);
            }
        }
    }

    /**
     * 暂停下载
     */
    public void pauseDownloads(long[] ids) {
        if (ids != null) {
            getDownloadManager()
                    .pause(ids);
            DownloadRecordHelper.updateStatus(ids, 4, 0);
        }
    }

    /**
     * 恢复下载
     */
    public void resumeDownloads(long[] ids) {
        if (ids != null) {
            getDownloadManager()
                    .resume(ids);
            DownloadRecordHelper.updateStatus(ids, 1, 0);
        }
    }

    /**
     * Pauses the download of this game (the record of its current version), if there is one.
     */
    public void pauseGameDownload(GameInfo gameInfo) {
        DownloadRecord record = gameInfo == null ? null
                : DownloadRecordHelper.getRecord(gameInfo.getId(), gameInfo.getVersion(), 0);
        if (record != null) {
            pauseDownloads(new long[]{record.getDownloadId()});
        }
    }

    /**
     * Resumes the paused download of this game (the record of its current version), if there is one.
     */
    public void resumeGameDownload(GameInfo gameInfo) {
        DownloadRecord record = gameInfo == null ? null
                : DownloadRecordHelper.getRecord(gameInfo.getId(), gameInfo.getVersion(), 0);
        if (record != null) {
            resumeDownloads(new long[]{record.getDownloadId()});
        }
    }

    /**
     * 暂停正在下载的资源
     */
    public void pauseAllDownloads() {
        // Only ids that the record store reports as running are paused. A null result is ignored
        // by pauseDownloads.
        pauseDownloads(DownloadRecordHelper.getRunningDownloadIds());
    }

    /**
     * Dispatches on the record type: type zero finishes a game and type one finishes an engine.
     * Only a found record gets status 8 and a duration report. The byte counters are dropped for
     * the id in every case.
     */
    private void onDownloadSuccess(long downloadId) {
        Logger.info("downloadSuccess downloadId=" + downloadId);
        //判断类型，游戏，引擎
        DownloadRecord record = DownloadRecordHelper.getRecord(downloadId);
        if (record != null) {
            String gameId = "";
            String type = "";
            if (GameDownloadRecordTypeEnum.isTypeZero(record.getType())) {
                //下载的game
                finishGameDownload(record);
                // Game downloads report an empty engine_type and engine downloads report an empty
                // game_id. Only one of the two strings is filled.
                gameId = record.getGameId();
            } else if (GameDownloadRecordTypeEnum.isTypeOne(record.getType())) {
                //下载的engine
                finishEngineDownload(record);
                type = String.valueOf(record.getEngineType());

            }
            //只有有下载记录的下载成功才更新
            DownloadRecordHelper.updateStatus(downloadId, 8, 0);
            // Elapsed time since the record's start time. A start of 1,000 ms and a current time
            // of 6,500 ms gives 5,500.
            long dur = System.currentTimeMillis() - record.getStartTime();
            reportDownloadDuration(gameId, type, dur);
        }

        removeDownloadedBytes(downloadId);
        removeTotalBytes(downloadId);
        Logger.info("downloadSuccess end");
    }

    /**
     * Sends one statistics event. All three values are strings, and the duration is in
     * milliseconds.
     */
    private void reportDownloadDuration(String gameId, String engineType, long duration) {
        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("engine_type", engineType);
        params.put("duration", String.valueOf(duration));
        StatisticsReporter.report("GAME_DOWNLOAD_DURATION", params);
    }

    /**
     * Turns the finished file into unpacked game resources. It checks the MD5 hex
     * case-insensitively, renames the file to the zip path, wipes the target directory, unzips,
     * deletes the zip, then posts event 1 and preloads sounds, or posts event 2 if the unzip
     * fails.
     */
    private void finishGameDownload(DownloadRecord record) {
        String gameId = record.getGameId();
        int traceId = Logger.startTrace("downloadSuccessGame gameId=" + gameId);
        GameInfo downloadGameInfo = GameListManager.getInstance().getGameInfo(gameId);
        // For engine type four, the record's url and version are laid over a copy of the listed
        // entry. The cache paths and the key below are then derived from the version that was
        // actually downloaded.
        if (downloadGameInfo != null && GameEngineTypeEnum.isEngineTypeFour(downloadGameInfo.getEngineType())) {
            downloadGameInfo = downloadGameInfo.copy();
            downloadGameInfo.setGameUpgradeUrl(record.getDownloadUrl());
            downloadGameInfo.setVersion(record.getVersion());
        }
        if (downloadGameInfo != null) {
            // The key binding is removed before verification, so progress lookups by key stop
            // whatever the outcome.
            removeDownloadId(buildGameKey(downloadGameInfo));
            File downfile = GameResourceCache.getDownloadingFile(downloadGameInfo);
            if (downfile.exists()) {
                Logger.info("download game fileLength=" + downfile.length());
                try {
                    String signSHA1 = Base64Utils
                            .toHexString(Md5Utils.md5Bytes(downfile));
                    if (signSHA1 != null && signSHA1.equalsIgnoreCase(downloadGameInfo.getMd5())) {
                        //校验成功
                        File targetFile = GameResourceCache.getZipFile(downloadGameInfo);
                        // If the rename fails, nothing further happens on this path and no event
                        // is posted.
                        boolean success = downfile.renameTo(targetFile);
                        //解压
                        if (success) {
                            // Marks the zip before unpacking, so a concurrent start call sees
                            // isUnzipping and returns instead of unpacking the same file.
                            addUnzipping(targetFile);
                            File targetDir = GameResourceCache.getUnzipDir(downloadGameInfo);
                            // Clears the target first so that files from an older version cannot
                            // mix with the new contents.
                            FileUtils.deleteDirectory(targetDir);
                            success = ZipUtils.unzip(targetFile, targetDir);
                            // The zip is deleted whether the unzip succeeded or failed. A retry
                            // therefore needs a fresh download.
                            FileUtils.deleteFile(targetFile);
                            removeUnzipping(targetFile);

                            if (success) {
                                Logger.info("download game unzip success");
                                GameResourceCache.markUnzipped(targetDir);
                                EventBusUtils.post(new TypedGameEvent(1, downloadGameInfo));
                                preloadGameSounds(downloadGameInfo);
                            } else {
                                Logger.d("download game unzip fail");
                                FileUtils.deleteDirectory(targetDir);
                                EventBusUtils.post(new TypedGameEvent(2, downloadGameInfo));
                            }
                        }
                    } else {
                        // On an MD5 mismatch the downloaded file is deleted and no event is posted
                        // on this branch.
                        Logger.d("download game but md5 check fail");
                        FileUtils.deleteFile(downfile);
                    }
                } catch (Exception e) {
                    // Any exception during hashing, renaming or unzipping deletes the downloading
                    // file.
                    FileUtils.deleteFile(downfile);
                    Logger.e("download game exception " + e);
                }
            } else {
                Logger.d("download game downloadingFile not exist");
            }

        } else {
            Logger.d("download game gameinfo is null");
        }
        Logger.endTrace(traceId);
    }

    /**
     * Runs on the short pool. It hands every direct child of the resource directory's
     * Images/Sounds/ folder to preloadSoundFile. A missing folder, or a null or empty listing,
     * does nothing.
     */
    private void preloadGameSounds(final GameInfo gameInfo) {
        ThreadPools.executeShort(new Runnable() {
            @Override
            public void run() {
                //加载游戏资源mp3文件
                String path = GameResourceCache.getResourceDirPath(gameInfo) + "/Images/Sounds/";
                File mp3RootFile = new File(path);
                if (mp3RootFile.exists()) {
                    Logger.info("game mp3 root file path=" + mp3RootFile.getAbsolutePath());
                    File[] mp3s = mp3RootFile.listFiles();
                    if (mp3s != null && mp3s.length > 0) {
                        for (File file : mp3s) {
                            preloadSoundFile(file);
                        }
                    }
                }
            }
        });
    }

    /**
     * Engine counterpart of finishGameDownload. Here an MD5 mismatch or an exception also posts
     * event 2, and a successful unzip starts the parked game. A missing downloading file ends the
     * method silently.
     */
    private void finishEngineDownload(DownloadRecord record) {
        int type = record.getEngineType();
        int traceId = Logger.startTrace("downloadSuccessGameEngine");
        GameEngine engineInfo = GameListManager.getInstance().getLevelInfo(type);
        if (engineInfo != null) {
            removeDownloadId(buildEngineKey(engineInfo));
            File downfile = GameResourceCache.getDownloadingFile(engineInfo);
            if (downfile.exists()) {
                Logger.info("download engine fileLength=" + downfile.length());
                try {
                    String signSHA1 = Base64Utils.toHexString(Md5Utils
                            .md5Bytes(downfile));
                    if (signSHA1 != null && signSHA1.equalsIgnoreCase(engineInfo.getMd5())) {
                        //校验成功
                        File targetFile = GameResourceCache.getZipFile(engineInfo);
                        boolean success = downfile.renameTo(targetFile);
                        //解压
                        if (success) {
                            addUnzipping(targetFile);
                            File targetDir = GameResourceCache.getUnzipDir(engineInfo);
                            FileUtils.deleteDirectory(targetDir);
                            success = ZipUtils.unzip(targetFile, targetDir);
                            FileUtils.deleteFile(targetFile);
                            removeUnzipping(targetFile);

                            if (success) {
                                GameResourceCache.markUnzipped(targetDir);
                                EventBusUtils.post(new TypedGameEvent(1, engineInfo));

                                if (!TextUtils.isEmpty(pendingGameId)) {
                                    // startGameDownload runs synchronously on the thread
                                    // delivering the status event. pendingGameId is cleared even
                                    // when the game is missing or built-in and nothing is started.
                                    GameInfo info = GameListManager.getInstance().getGameInfo(pendingGameId);
                                    if (info != null && !info.isBuiltIn()) {
                                        //先发event，再进行游戏下载
                                        startGameDownload(info);
                                    }
                                    pendingGameId = null;
                                }

                                // Sound preloading is queued after the parked game has been
                                // handled, on its own short-pool task.
                                preloadEngineSounds(engineInfo);
                            } else {
                                Logger.d("download engine unzip fail");
                                FileUtils.deleteDirectory(targetDir);
                                EventBusUtils.post(new TypedGameEvent(2, engineInfo));
                            }
                        }
                    } else {
                        Logger.d("download engine check failed");
                        FileUtils.deleteFile(downfile);
                        EventBusUtils.post(new TypedGameEvent(2, engineInfo));
                    }
                } catch (Exception e) {
                    Logger.e("download engine error=" + e);
                    FileUtils.deleteFile(downfile);
                    EventBusUtils.post(new TypedGameEvent(2, engineInfo));
                }
            }
        } else {
            Logger.d("download engine engineInfo is null");
        }
        Logger.endTrace(traceId);
    }

    /**
     * Walks two folders under the engine resource directory, Images/Ready/ and then Images/End/,
     * and passes each direct child to preloadSoundFile. Either folder may be absent.
     */
    private void preloadEngineSounds(final GameEngine engineInfo) {
        ThreadPools.executeShort(new Runnable() {
            @Override
            public void run() {
                //预先加载mp3资源
                String dirPath = GameResourceCache.getResourceDirPath(engineInfo);
                String path = dirPath + "/Images/Ready/";
                File mp3RootFile = new File(path);
                if (mp3RootFile.exists()) {
                    Logger.info("gameEngine ready mp3 root file path=" + mp3RootFile.getAbsolutePath());
                    File[] mp3s = mp3RootFile.listFiles();
                    if (mp3s != null && mp3s.length > 0) {
                        for (File file : mp3s) {
                            preloadSoundFile(file);
                        }
                    }
                }
                path = dirPath + "/Images/End/";
                mp3RootFile = new File(path);
                if (mp3RootFile.exists()) {
                    Logger.info("gameEngine end mp3 root file path=" + mp3RootFile.getAbsolutePath());
                    File[] mp3s = mp3RootFile.listFiles();
                    if (mp3s != null && mp3s.length > 0) {
                        for (File file : mp3s) {
                            preloadSoundFile(file);
                        }
                    }
                }
            }
        });
    }

    /**
     * Checks only for a non-null, existing file with a non-empty name before passing its absolute
     * path to WavConverter.convertToWav.
     */
    private void preloadSoundFile(File file) {
        if (file != null && file.exists() && file.getName().endsWith("")
                && !"".equals(file.getName())) {
            Logger.info("mp3 file path=" + file.getAbsolutePath() + "\uff0c name=" + file.getName());
            WavConverter.convertToWav(file.getAbsolutePath());
        }
    }

    /**
     * Called for both failed and canceled downloads. Byte counters are dropped first, even when no
     * record exists. For a known game or engine, the key binding is removed, the partial file
     * deleted and event 2 posted. The record then stores status 16 with the error detail.
     */
    private void onDownloadFailed(long downloadId, int errorType) {
        Logger.info("downloadFail downloadId=" + downloadId);

        removeDownloadedBytes(downloadId);
        removeTotalBytes(downloadId);
        //判断类型，游戏，引擎
        DownloadRecord record = DownloadRecordHelper.getRecord(downloadId);
        if (record != null) {
            if (GameDownloadRecordTypeEnum.isTypeZero(record.getType())) {
                //发送event
                GameInfo downloadGameInfo = GameListManager.getInstance().getGameInfo(record.getGameId());
                if (downloadGameInfo != null) {
                    Logger.e("download game failed id=" + downloadGameInfo.getId());
                    removeDownloadId(buildGameKey(downloadGameInfo));
                    FileUtils.deleteFile(GameResourceCache.getDownloadingFile(downloadGameInfo));
                    EventBusUtils.post(new TypedGameEvent(2, downloadGameInfo));
                }

            } else if (GameDownloadRecordTypeEnum.isTypeOne(record.getType())) {
                //发送event
                GameEngine gameEngine = GameListManager.getInstance().getLevelInfo(record.getEngineType());
                if (gameEngine != null) {
                    Logger.e("download engine failed type=" + gameEngine.getType());
                    removeDownloadId(buildEngineKey(gameEngine));
                    FileUtils.deleteFile(GameResourceCache.getDownloadingFile(gameEngine));
                    EventBusUtils.post(new TypedGameEvent(2, gameEngine));
                }
            }
            // The error detail from the status event is stored with the record, so a later reader
            // can tell failures apart.
            DownloadRecordHelper.updateStatus(downloadId, 16, errorType);
        }
    }

    /**
     * 判断本地游戏资源的版本是否与当前游戏版本一致
     */
    private boolean isGameInstalled(GameInfo gameInfo) {
        VersionInfo versionInfo = GameResourceCache.getVersionInfo(gameInfo);
        if (versionInfo != null
                && AppUtils.isVersionUpToDate(versionInfo.version, gameInfo.getVersion())) {
            return true;
        }
        return false;
    }

    /**
     * Live status from the download manager. It is compared with MyDownloadStatusEnum, while
     * persisted record status is compared with AppDownloadStatusEnum.
     */
    private int getDownloadState(long downloadId) {
        return AppDownloadManager.getInstance().getDownloadStatus(downloadId);
    }

    /**
     * Checks in this order: network, existing record, installed files, a verified zip left on
     * disk, and finally a new download. The first branch that applies returns. With no network it
     * returns with no event.
     */
    private void startGameDownload(GameInfo gameInfo) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            Logger.info("downloadGame no network return.");
            return;
        }
        // Runs on every path past the network check, before the record is consulted.
        KcardManager.getInstance().activateAutoAsync();

        DownloadRecord record = DownloadRecordHelper.getRecord(gameInfo.getId(), gameInfo.getVersion(), 0);
        if (record != null) {
            Logger.info("game download status=" + record.getStatus() + ", gameid=" + gameInfo.getId());
            // The record says downloading, so the live state decides. A paused id is resumed, a
            // pending or running id is left to the manager, and any other state falls through to
            // the file checks.
            if (AppDownloadStatusEnum.isDownloading(record.getStatus())) {
                //正在下载的状态 继续下载
                int downloadState = getDownloadState(record.getDownloadId());
                if (MyDownloadStatusEnum.isPaused(downloadState)) {
                    // The key is bound again before resuming, so progress lookups by key see this
                    // id even if the binding was dropped earlier.
                    bindDownloadId(buildGameKey(gameInfo), record.getDownloadId());
                    getDownloadManager().resume(record.getDownloadId());
                    Logger.info("game has been paused ,resumed");
                    return;
                } else if (MyDownloadStatusEnum.isPending(downloadState) || MyDownloadStatusEnum.isRunning(downloadState)) {
                    bindDownloadId(buildGameKey(gameInfo), record.getDownloadId());
                    AppDownloadManager.getInstance().startDownloads();
                    Logger.info("game downloading");
                    return;
                } else {
                    Logger.info("invalid game downloading status, need download");
                    DownloadRecordHelper.deleteRecords(new long[]{});
                }
            } else if (AppDownloadStatusEnum.isPaused(record.getStatus())) {
                // A record in the paused state goes through resumeDownloads, which also writes
                // status 1 to the record.
                Logger.info("game resume download");
                bindDownloadId(buildGameKey(gameInfo), record.getDownloadId());
                resumeDownloads(new long[]{record.getDownloadId()});
                return;
            } else if (AppDownloadStatusEnum.isCompleted(record.getStatus())
                    || AppDownloadStatusEnum.isFailed(record.getStatus())) {
                Logger.info("deleted existed game downloadrecord.");
                DownloadRecordHelper.deleteRecords(new long[]{});
            }
        }

        // Installed files are checked only after the record handling, so an active download for
        // this version is reused first. Installed resources post event 1 with no download.
        if (isGameInstalled(gameInfo)) { //本地游戏资源没问题
            EventBusUtils.post(new TypedGameEvent(1, gameInfo));
            return;
        }

        // A finished and verified zip that was never unpacked is extracted in place. Engine type
        // four is excluded and goes on to a fresh download.
        if (hasValidGameFile(gameInfo) && !GameEngineTypeEnum.isEngineTypeFour(gameInfo.getEngineType())) {
            //下载完成后却没解压或者解压失败的游戏
            File gameZipFile = GameResourceCache.getZipFile(gameInfo);
            // A finish method is unpacking this very zip, so the call returns and leaves the
            // outcome event to that method.
            if (isUnzipping(gameZipFile)) {
                Logger.d("downloadGame is unziping");
                return;
            }

            try {
                File targetDir = GameResourceCache.getUnzipDir(gameInfo);
                FileUtils.deleteDirectory(targetDir);
                boolean success = ZipUtils.unzip(gameZipFile, targetDir);
                if (success) {
                    GameResourceCache.markUnzipped(targetDir);
                    EventBusUtils.post(new TypedGameEvent(1, gameInfo));
                    preloadGameSounds(gameInfo);
                } else {
                    FileUtils.deleteDirectory(targetDir);
                    EventBusUtils.post(new TypedGameEvent(2, gameInfo));
                }

            } catch (Exception e) {
                Logger.d("downloadGame existedValidDownloadedFile but unzip fail");
            } finally {
                // The zip is deleted on every outcome, including an exception. The exception
                // itself posts no event.
                FileUtils.deleteFile(gameZipFile);
            }
            return;
        }

        Logger.info("game download start id=" + gameInfo.getId());
        try {
            // Any partial file is deleted first, so the new request writes into an empty target.
            FileUtils.deleteFile(GameResourceCache.getDownloadingFile(gameInfo));
            MyDownloadManager.Request request = new MyDownloadManager.Request();
            request.setUrl(gameInfo.getDownloadUrl());
            String path = GameResourceCache.getDownloadPath(gameInfo);
            request.setFilePath(path);
            request.setTitle(gameInfo.getName());
            // The enqueued id is stored with type 0 and the url, version and MD5.
            // finishGameDownload later reads these back. The key is bound after the record is
            // inserted.
            long downloadId = getDownloadManager().enqueue(request);

            DownloadRecord downloadRecord = new DownloadRecord();
            downloadRecord.setType(0);
            downloadRecord.setEngineType(gameInfo.getEngineType());
            downloadRecord.setGameId(gameInfo.getId());
            downloadRecord.setDownloadId(downloadId);
            downloadRecord.setDownloadUrl(gameInfo.getDownloadUrl());
            downloadRecord.setVersion(gameInfo.getVersion());
            downloadRecord.setMd5(gameInfo.getMd5());
            DownloadRecordHelper.insertRecord(downloadRecord);
            bindDownloadId(buildGameKey(gameInfo), downloadId);
        } catch (Exception e) {
            Logger.e("downloadGame exception=" + e);
            // On failure the key binding is undone and event 2 tells listeners the download did
            // not start.
            removeDownloadId(buildGameKey(gameInfo));
            EventBusUtils.post(new TypedGameEvent(2, gameInfo));
        }
    }

    /**
     * Engine counterpart of startGameDownload. It is public and has no installed-files step, so an
     * engine that is current but has no record and no zip is downloaded again. Without network it
     * returns with no log and no event.
     */
    public void startEngineDownload(final GameEngine gameEngine) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            return;
        }
        KcardManager.getInstance().activateAutoAsync();

        // The last argument is 1 for engines and 0 for games, matching the types that the two
        // start methods store with setType.
        DownloadRecord record = DownloadRecordHelper.getRecord(gameEngine.getType(),
                gameEngine.getVersion(), 1);
        if (record != null) {
            if (AppDownloadStatusEnum.isDownloading(record.getStatus())) {
                //正在下载的状态 继续下载
                int downloadState = getDownloadState(record.getDownloadId());
                // Same live-state rules as for games: a paused id is resumed, a pending or running
                // id is left running, and other states fall through.
                if (MyDownloadStatusEnum.isPaused(downloadState)) {
                    bindDownloadId(buildEngineKey(gameEngine), record.getDownloadId());
                    getDownloadManager().resume(record.getDownloadId());
                    Logger.info("engine has been paused ,resumed");
                    return;
                } else if (MyDownloadStatusEnum.isPending(downloadState) || MyDownloadStatusEnum.isRunning(downloadState)) {
                    bindDownloadId(buildEngineKey(gameEngine), record.getDownloadId());
                    AppDownloadManager.getInstance().startDownloads();
                    Logger.info("engine downloading");
                    return;
                } else {
                    Logger.info("invalid engine downloading status, need download");
                    DownloadRecordHelper.deleteRecords(new long[]{});
                }
            } else if (AppDownloadStatusEnum.isPaused(record.getStatus())) {
                Logger.info("engine resume download");
                bindDownloadId(buildEngineKey(gameEngine), record.getDownloadId());
                resumeDownloads(new long[]{record.getDownloadId()});
                return;
            } else if (AppDownloadStatusEnum.isCompleted(record.getStatus())
                    || AppDownloadStatusEnum.isFailed(record.getStatus())) {
                Logger.info("deleted existed engine downloadrecord.");
                DownloadRecordHelper.deleteRecords(new long[]{});
            }
        }

        // A verified engine zip on disk is unpacked instead of downloaded again, unless a finish
        // method is already unpacking it.
        if (hasValidEngineFile(gameEngine)) {
            //下载完成后却没解压或者解压失败的引擎
            File enginerZipFile = GameResourceCache.getZipFile(gameEngine);
            if (isUnzipping(enginerZipFile)) {
                Logger.d("downloadGameEngine is unziping");
                return;
            }
            try {
                File targetDir = GameResourceCache.getUnzipDir(gameEngine);
                FileUtils.deleteDirectory(targetDir);
                boolean success = ZipUtils.unzip(enginerZipFile, targetDir);
                if (success) {
                    GameResourceCache.markUnzipped(targetDir);
                    EventBusUtils.post(new TypedGameEvent(1, gameEngine));
                    preloadEngineSounds(gameEngine);
                } else {
                    FileUtils.deleteDirectory(targetDir);
                    EventBusUtils.post(new TypedGameEvent(2, gameEngine));
                }
            } catch (Exception e) {
                Logger.d("engine download existedValidDownloadedFile but unzip fail");
            } finally {
                // The engine zip is deleted whether the unzip succeeded, failed or threw.
                FileUtils.deleteFile(enginerZipFile);
            }
            return;
        }

        Logger.info("engine download start type=" + gameEngine.getType());
        //重新下载
        try {
            // Same fresh-download steps as for games. The request has no title, and the record
            // stores the engine type with type 1.
            FileUtils.deleteFile(GameResourceCache.getDownloadingFile(gameEngine));
            MyDownloadManager.Request request = new MyDownloadManager.Request();
            request.setUrl(gameEngine.getDownloadUrl());
            String path = GameResourceCache.getDownloadPath(gameEngine);
            request.setFilePath(path);
            long downloadId = getDownloadManager().enqueue(request);

            DownloadRecord downloadRecord = new DownloadRecord();
            downloadRecord.setType(1);
            downloadRecord.setEngineType(gameEngine.getType());
            downloadRecord.setDownloadId(downloadId);
            downloadRecord.setDownloadUrl(gameEngine.getDownloadUrl());
            downloadRecord.setVersion(gameEngine.getVersion());
            downloadRecord.setMd5(gameEngine.getMd5());
            DownloadRecordHelper.insertRecord(downloadRecord);
            bindDownloadId(buildEngineKey(gameEngine), downloadId);
        } catch (Exception e) {
            Logger.logException(e);
            removeDownloadId(buildEngineKey(gameEngine));
            EventBusUtils.post(new TypedGameEvent(2, gameEngine));
        }
    }

    /**
     * Must build the same strings as buildGameKey and buildEngineKey, or the bindings made in the
     * constructor would not be found later. A game "12" at version "2.1" gives "0_12_2.1", and
     * engine type 3 at "1.0" gives "1_3_1.0". Any record type other than zero gets the engine
     * form.
     */
    private String buildRecordKey(DownloadRecord record) {
        if (GameDownloadRecordTypeEnum.isTypeZero(record.getType())) {
            return "0_" + record.getGameId() + "_" + record.getVersion();
        }

        return "1_" + record.getEngineType() + "_" + record.getVersion();
    }


    /** The download progress of the game, 0 to 100, or -1 when it is not being downloaded. */
    public int getDownloadStatus(GameInfo gameInfo) {
        // The key includes the current version, so only a download of that exact version reports
        // progress.
        return gameInfo == null ? -1 : AppDownloadManager.getInstance().getProgress(buildGameKey(gameInfo));
    }

    /**
     * Prefix 0 marks games and prefix 1 marks engines. This keeps a game id and an engine type
     * with the same digits from sharing a key.
     */
    private String buildGameKey(GameInfo gameInfo) {
        return "0_" + gameInfo.getId() + "_" + gameInfo.getVersion();
    }

    private String buildEngineKey(GameEngine engineInfo) {
        return "1_" + engineInfo.getType() + "_" + engineInfo.getVersion();
    }


    /**
     * Absolute paths are compared, so two File objects naming the same zip match each other.
     */
    private boolean isUnzipping(File file) {
        if (file == null) {
            return false;
        }
        synchronized (unzippingPaths) {
            return unzippingPaths.contains(file.getAbsolutePath());
        }
    }

    /**
     * Paired with addUnzipping around each unzip in the finish methods.
     */
    private void removeUnzipping(File file) {
        if (file == null) {
            return;
        }
        synchronized (unzippingPaths) {
            unzippingPaths.remove(file.getAbsolutePath());
        }
    }

    private void addUnzipping(File file) {
        if (file == null) {
            return;
        }
        synchronized (unzippingPaths) {
            unzippingPaths.add(file.getAbsolutePath());
        }
    }

    /**
     * 判断游戏引擎的压缩包是否存在且校验正确
     */
    private boolean hasValidEngineFile(GameEngine engineInfo) {
        File file = GameResourceCache.getZipFile(engineInfo);
        if (file == null || !file.exists()) {
            return false;
        } else {
            try {
                String signSHA1 = Base64Utils.toHexString(Md5Utils
                        .md5Bytes(file));
                if (signSHA1 == null || !signSHA1.equalsIgnoreCase(engineInfo.getMd5())) {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Game version of hasValidEngineFile, with the same existence, MD5 and exception rules.
     */
    private boolean hasValidGameFile(GameInfo gameInfo) {
        File file = GameResourceCache.getZipFile(gameInfo);
        if (file == null || !file.exists()) {
            return false;
        } else {
            try {
                String signSHA1 = Base64Utils.toHexString(Md5Utils
                        .md5Bytes(file));
                if (signSHA1 == null || !signSHA1.equalsIgnoreCase(gameInfo.getMd5())) {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
            return true;
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(MyDownloadInfoProgressChangeEvent event) {
        LongSparseArray<Pair<Long, Long>> pairArray = event.getChangedArray();
        if (pairArray == null || pairArray.size() <= 0) {
            return;
        }

        List<DownloadRecord> gameRecordList = DownloadRecordHelper.getGameRecords();

        if (gameRecordList == null || gameRecordList.isEmpty()) {
            return;
        }

        // Sized so the map rarely resizes. Ten records give an initial capacity of 14, which
        // HashMap rounds up to 16.
        Map<Long, String> gameIdDownloadIdMap = new HashMap<Long, String>((int) (gameRecordList.size() * 1.4));
        for (int i = 0; i < gameRecordList.size(); i++) {
            gameIdDownloadIdMap.put(gameRecordList.get(i).getDownloadId(),
                    gameRecordList.get(i).getGameId());
        }

        List<GameInfo> updateGameInfoList = new ArrayList<GameInfo>(gameRecordList.size());

        for (int i = 0; i < pairArray.size(); i++) {
            long downloadId = pairArray.keyAt(i);
            Pair<Long, Long> p = pairArray.get(downloadId);
            if (p != null) {

                if (gameIdDownloadIdMap.containsKey(downloadId)) {
                    setTotalBytes(downloadId, p.first);
                    setDownloadedBytes(downloadId, p.second);

                    // The game is looked up by the id stored in its record, so the event carries
                    // the listed entry rather than the record.
                    updateGameInfoList.add(GameListManager.getInstance().getGameInfo(
                            gameIdDownloadIdMap.get(downloadId)));
                }
            }
        }
        if (updateGameInfoList != null && !updateGameInfoList.isEmpty()) {
            // A single list event covers every game whose progress changed in this batch.
            EventBusUtils.post(new GameInfoListEvent(updateGameInfoList, null));
        }
    }

    @Subscribe(priority = 0, threadMode = ThreadMode.POSTING)
    public void onEvent(MyDownloadInfoStatusChangeEvent event) {
        if (event != null) {
            long downloadId = event.getDownloadId();
            Logger.info("MyDISChangeEvent downId=" + downloadId + "" + event.getDownloadStatus() + " from gamedownloadManager");
            if (downloadId > 0) {
                if (MyDownloadStatusEnum.isSuccess(event.getDownloadStatus())) {
                    onDownloadSuccess(downloadId);
                } else if (MyDownloadStatusEnum.isFailed(event.getDownloadStatus()) || MyDownloadStatusEnum.isCanceled(event.getDownloadStatus())) {
                    onDownloadFailed(downloadId, event.getDetailReason());
                } else if (MyDownloadStatusEnum.isRunning(event.getDownloadStatus())) {
                    DownloadRecordHelper.updateStatus(downloadId, 2, 0);
                } else if (MyDownloadStatusEnum.isPaused(event.getDownloadStatus())) {
                    // 下载被暂停时，把对应的下载记录置为暂停状态
                    DownloadRecordHelper.updateStatus(downloadId, 4, event.getDetailReason());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ServerEnvironmentChangeEvent event) {
        if (event != null) {
            try {
                DownloadRecordHelper.clearRecords(false);
                FileUtils.deleteFile(com.kwai.sogame.combus.util.AppUtils.getGameResourceDir());
                FileUtils.deleteFile(com.kwai.sogame.combus.util.AppUtils.getGameEngineDir());
                FileUtils.deleteFile(com.kwai.sogame.combus.util.AppUtils.getGameDownloadDir());
            } catch (Exception e) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LogoffingStillHasAccountInfoEvent event) {
        if (event != null) {
            try {
                pauseAllDownloads();
            } catch (Exception e) {
            }
        }
    }
}
