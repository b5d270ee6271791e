/*
 * Counts how often each game is shown on each list page and later reports those counts as
 * statistics. recordExposure adds to an in-memory map keyed by game id and page and schedules
 * ExposureFlushTask, whose flush adds the batch to stored records of type 27 in AppBizDataManager.
 * reportExposures, throttled by a configured interval, reads those records, zeroes their stored
 * counts and sends the counts it read as one GAME_LIST_EXPOSURE event. Flushes and reports both
 * run through the same executor.
 */
package com.kwai.sogame.subbus.game;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.kwai.chat.components.appbiz.storage.AppBizDataManager;
import com.kwai.chat.components.appbiz.storage.AppBizRecord;
import com.kwai.chat.components.clogic.async.SerialExecutor;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.mygson.GsonHelper;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.combus.config.client.GlobalConfig;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameExposureManager {
    private static volatile GameExposureManager instance = null;

    /**
     * Keyed "<gameId>_<page>" and locked on the map itself, because the get-then-put in
     * recordExposure must not interleave with a flush.
     */
    Map<String, GameExposureEntry> pendingExposures = new ConcurrentHashMap<>();
    private Map<String, GameExposureEntry> flushedExposures = new HashMap<>();

    /**
     * Starts at 0, so the first report is not throttled.
     */
    private long lastReportTime = 0;

    /**
     * Shared by flushes and reports, which both read and rewrite the stored records.
     */
    SerialExecutor executor = new SerialExecutor(1, ThreadPools.getShortPool());
    ThreadPools.ScheduledRunnable flushTask = new ExposureFlushTask(this);

    public static GameExposureManager getInstance() {
        if (instance == null) {
            synchronized (GameExposureManager.class) {
                if (instance == null) {
                    instance = new GameExposureManager();
                }
            }
        }
        return instance;
    }

    public void recordExposure(GameInfo gameInfo, int gameNum, int page) {
        if (gameInfo == null) {
            return;
        }
        // For example, game "42" shown three times on page 0 gives key "42_0" with count 3, and
        // page 1 is counted separately.
        String id = gameInfo.getId() + "_" + page;
        synchronized (pendingExposures) {
            GameExposureEntry entry = pendingExposures.get(id);
            if (entry == null) {
                // The constructor sets count to 1 itself; the leading 1 fills type, and gameNum
                // becomes position.
                entry = new GameExposureEntry(1, gameInfo.getName(),
                        gameInfo.getCoverImgClean(), gameInfo.getTagImage(), gameNum, page, GameListManager.getInstance().getListVersion());
            } else {
                entry.setCount(entry.getCount() + 1);
            }
            pendingExposures.put(id, entry);
        }

        // This also restarts the flush task after it has cancelled itself on an empty map.
        ThreadPools.scheduleDelayed(flushTask, 5000L);

        if ("20000".equals(gameInfo.getId())) {
            StatisticsReporter.report("DIAN_ENTRY_SHOW");
        }
    }

    public void reportExposures(){
        // The interval is in seconds: with 60, a report is queued at most once per 60000 ms, and
        // calls in between do nothing.
        if (System.currentTimeMillis() - lastReportTime > GlobalConfig.getExposureTimeInterval() * 1000){
            lastReportTime = System.currentTimeMillis();
            executor.enqueue(new Runnable() {
                @Override
                public void run() {
                    // Passing the fetched map to subtractExposures subtracts each stored count
                    // from itself, so every stored count is saved as 0. appBizMap keeps the counts
                    // it read, because subtractExposures refetches its own entries; for example, a
                    // stored 5 is reported as 5 and saved as 0.
                    Map<String, GameExposureEntry> appBizMap = fetchServerExposures();
                    subtractExposures(appBizMap);

                    if (appBizMap == null || appBizMap.isEmpty()){
                        return;
                    }
                    HashMap<String, String> stats = new HashMap<>(appBizMap.size());
                    for (Map.Entry<String, GameExposureEntry> entry : appBizMap.entrySet()) {
                        // Entries zeroed by an earlier report have count 0 and are skipped.
                        if (entry.getValue().getCount() <= 0 || TextUtils.isEmpty(entry.getKey())) {
                            continue;
                        }
                        // The stat key is the game id before "_"; for example, "42_0" becomes
                        // "42".
                        stats.put(entry.getKey().split("_")[0], GsonHelper.toJson(entry.getValue()));
                    }
                    StatisticsReporter.report("GAME_LIST_EXPOSURE", stats);
                }
            }, false);
        }
    }

    /**
     * The pending map is copied and emptied under its lock, so exposures recorded during the
     * upload go into the next batch.
     */
    final void flushPending() {
        flushedExposures.clear();
        synchronized (pendingExposures) {
            flushedExposures.putAll(pendingExposures);
            pendingExposures.clear();
        }
        uploadExposures(flushedExposures);
    }

    /**
     * Maps each stored record key to its parsed entry and returns an empty map, never null, when
     * nothing is stored.
     */
    private static Map<String, GameExposureEntry> fetchServerExposures() {
        Map<String, GameExposureEntry> storedExposures = new HashMap<>();
        List<AppBizRecord> existedRecords = AppBizDataManager.getRecords(27);
        if (existedRecords == null || existedRecords.isEmpty()) {
            return storedExposures;
        }
        for (int i = 0; i < existedRecords.size(); i++) {
            storedExposures.put(existedRecords.get(i).getKey(), GsonHelper.fromJson(existedRecords.get(i).getValue(), GameExposureEntry.class));
        }
        return storedExposures;
    }

    /**
     * Adds each stored count to the batch count before saving; for example, batch 3 plus stored 5
     * saves 8. Keys not yet stored are saved with the batch count alone, and an empty batch saves
     * nothing.
     */
    private static boolean uploadExposures(Map<String, GameExposureEntry> pendingExposures) {
        if (pendingExposures == null || pendingExposures.isEmpty()) {
            return false;
        }
        Map<String, GameExposureEntry> storedExposures = fetchServerExposures();
        List<AppBizRecord> appBizRecords = new ArrayList<>(pendingExposures.size());
        for (Map.Entry<String, GameExposureEntry> entry : pendingExposures.entrySet()) {
            GameExposureEntry gameExposureEntry = entry.getValue();
            if (storedExposures != null && storedExposures.containsKey(entry.getKey())) {
                GameExposureEntry storedEntry = storedExposures.get(entry.getKey());
                if (storedEntry != null) {
                    gameExposureEntry.setCount(gameExposureEntry.getCount() + storedEntry.getCount());
                }
            }
            appBizRecords.add(new AppBizRecord(entry.getKey(), GsonHelper.toJson(gameExposureEntry), 27));
        }
        return AppBizDataManager.saveRecords(appBizRecords, false);
    }

    /**
     * Lowers each stored count by the given count, clamped at 0: stored 5 minus 2 saves 3, and
     * minus 7 saves 0. Keys absent from the store get no record.
     */
    private static boolean subtractExposures(Map<String, GameExposureEntry> pendingExposures) {
        if (pendingExposures == null || pendingExposures.isEmpty()) {
            return false;
        }
        Map<String, GameExposureEntry> storedExposures = fetchServerExposures();
        List<AppBizRecord> appBizRecords = new ArrayList<>(pendingExposures.size());
        for (Map.Entry<String, GameExposureEntry> entry : pendingExposures.entrySet()) {
            GameExposureEntry gameExposureEntry = entry.getValue();
            if (storedExposures != null && storedExposures.containsKey(entry.getKey())) {
                GameExposureEntry storedEntry = storedExposures.get(entry.getKey());
                if (storedEntry != null) {
                    int newCount = storedEntry.getCount() - gameExposureEntry.getCount() > 0
                            ? storedEntry.getCount() - gameExposureEntry.getCount() : 0;
                    storedEntry.setCount(newCount);
                    appBizRecords.add(new AppBizRecord(entry.getKey(), GsonHelper.toJson(storedEntry), 27));
                }
            }
        }
        return AppBizDataManager.saveRecords(appBizRecords, false);
    }

    //游戏曝光实体类
    private class GameExposureEntry {
        /**
         * Always 1 for entries created by recordExposure.
         */
        @SerializedName("type")
        public int type;

        @SerializedName("game_name")
        public String gameName;

        @SerializedName("game_icon")
        public String gameIcon;

        @SerializedName("tag_icon")
        public String tagIcon;

        //当前页
        @SerializedName("page")
        public int page;

        //游戏在列表中的位置
        @SerializedName("position")
        public int position;

        //次数
        @SerializedName("count")
        public int count;

        /**
         * Holds the game list version at the first exposure.
         */
        @SerializedName("code")
        public String code;

        public GameExposureEntry(int type, String gameName, String gameIcon, String tagIcon, int index, int page, String code) {
            this.type = type;
            this.gameName = gameName;
            this.gameIcon = gameIcon;
            this.tagIcon = tagIcon;
            this.page = page;
            this.position = index;
            this.count = 1;
            this.code = code;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
