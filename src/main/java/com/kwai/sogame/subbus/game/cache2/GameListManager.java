/*
 * Holds the process-wide catalogue of games and game engines in one shared instance. Active games
 * are kept by id, games dropped from the list or returned pinned go to a separate offline map,
 * engines are kept by engine type, and the grouped game-center list is cached. Data arrives from
 * GameBiz local loads (refreshAll), from the server game hall (loadGameList, reached through
 * fetchGameList or refreshGameListIfExpired), from single-game fetches and from bus events. Most
 * paths post EventBus change events after writing memory so listeners can reload. A separately
 * stored gameInfoGet config lists ids whose info is fetched again on demand.
 */
package com.kwai.sogame.subbus.game.cache2;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.kwai.chat.components.appbiz.config.AppConfigStore;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.config.appconfig.AppConfigBiz;
import com.kwai.sogame.combus.config.appconfig.AppConfigResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.cache.GameBiz;
import com.kwai.sogame.subbus.game.data.DynamicGameInfo;
import com.kwai.sogame.subbus.game.data.GameEngine;
import com.kwai.sogame.subbus.game.data.GameGroupInfo;
import com.kwai.sogame.subbus.game.data.GameHall;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.VersionInfo;
import com.kwai.sogame.subbus.game.enums.GameBuiltInListEnum;
import com.kwai.sogame.subbus.game.event.GameCenterListChangeEvent;
import com.kwai.sogame.subbus.game.event.GameChangeListDelta;
import com.kwai.sogame.subbus.game.event.GameEngineConfig;
import com.kwai.sogame.subbus.game.event.GameInfoEvent;
import com.kwai.sogame.subbus.game.event.TypedGameEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameListManager {

    /**
     * Built eagerly; its constructor registers it on the EventBus, so onEvent starts receiving
     * events as soon as the class is first used.
     */
    private static final GameListManager INSTANCE = new GameListManager();

    /**
     * Active games by id; setGameInfos moves any id missing from a new full list out of here into
     * offlineGameMap.
     */
    private final ConcurrentMap<String, GameInfo> gameInfoMap = new ConcurrentHashMap<>(32);
    private final ConcurrentMap<Integer, GameEngine> subtypeMap = new ConcurrentHashMap<>();
    /**
     * Games that fell out of the latest full list or came back pinned from a single fetch; read
     * only after gameInfoMap misses.
     */
    private final ConcurrentMap<String, GameInfo> offlineGameMap = new ConcurrentHashMap<>();
    /**
     * Ids with a getOrFetchGameInfo fetch in flight, so each id has at most one fetch queued at a
     * time.
     */
    private final List<String> loadingGameIds = Collections.synchronizedList(new LinkedList<String>());
    private final List<GameGroupInfo> gameCenterList = Collections.synchronizedList(new ArrayList<GameGroupInfo>());
    /**
     * Ids named in the gameInfoGet config's data array; every access is synchronized on this list,
     * and entries are only added, never removed.
     */
    private List<String> updateGameIds = new ArrayList<>();

    /**
     * Time in ms of the last server list fetch; it starts at 0, so the first
     * refreshGameListIfExpired call always fetches.
     */
    private long lastRefreshTime = 0;
    /**
     * Set under synchronized(this) in loadGameList so only one server fetch runs at a time, and
     * cleared in its finally block.
     */
    private volatile boolean refreshing = false;
    private volatile int loadState = LOAD_STATE_NONE;
    private volatile boolean configUpdating = false;
    /**
     * Base64 of the last game hall code; empty until a hall fetch succeeds.
     */
    private String listVersion = "";

    public static final GameListManager getInstance() {
        return INSTANCE;
    }

    private GameListManager() {
        EventBusUtils.register(this);
    }

    public String getListVersion() {
        return listVersion;
    }

    public List<GameInfo> getAllGames() {
        return new ArrayList<>(gameInfoMap.values());
    }

    private List<GameEngine> getAllLevels() {
        return new ArrayList<>(subtypeMap.values());
    }

    /**
     * Returns null while no games are loaded. Otherwise it fills the group cache from GameBiz only
     * when the cache is empty, so a list set by a hall fetch is not replaced here, and it returns
     * a copy the caller may change.
     */
    @WorkerThread
    public List<GameGroupInfo> loadGameCenterList(int displayType) {
        if (gameInfoMap.isEmpty()) {
            return null;
        }
        if (gameCenterList.isEmpty()) {
            setGameCenterList(GameBiz.loadGameGroups(displayType));
        }
        return new ArrayList<>(gameCenterList);
    }

    /**
     * Rebuilds memory from GameBiz's stored games and engines, starting auto-downloads for each
     * set. loadState becomes 1 before games and 2 after engines, and a change event with a null
     * list tells listeners to reload. Cached update ids are read again last, then the maps are
     * written back on a short-task thread. Empty loads leave the maps as they were, because
     * setGameInfos and setLevelInfos ignore empty lists.
     */
    public void refreshAll() {
        loadState = LOAD_STATE_GAME_LIST_FETCHED;
        setGameInfos(GameBiz.loadGameInfos());
        GameDownloadManager.getInstance().autoDownloadGames(getAllGames());
        setLevelInfos(GameBiz.loadGameEngines());
        GameDownloadManager.getInstance().autoDownloadEngines(getAllLevels());

        loadState = LOAD_STATE_DEFAULT_LEVEL_FETCHED;
        EventBusUtils.post(new GameCenterListChangeEvent(null));
        loadCachedGameUpdates();

        //更新后把数据缓存在本地
        ThreadPools.executeShort(() -> {
            GameBiz.saveGamesAndEngines(getAllGames(), getAllLevels());
        });
    }

    public int getLoadState() {
        return loadState;
    }

    /**
     * Reads update ids from the stored config without a network call; ids are appended, so running
     * this again after fetchUpdateConfig can list an id twice.
     */
    private void loadCachedGameUpdates() {
        String gameUpdateResult = AppConfigStore.getString("gameInfoGet", "");
        if (!TextUtils.isEmpty(gameUpdateResult)) {
            AppConfigResult appConfigResult = GsonUtils.fromJson(gameUpdateResult, AppConfigResult.class);
            if (appConfigResult != null) {
                parseUpdateConfig(appConfigResult.getContent());
            }
        }
    }

    /**
     * The flag skips new calls while a fetch is queued or running; it is cleared when the task
     * body ends.
     */
    public void fetchUpdateConfig() {
        if (configUpdating) {
            return;
        }
        configUpdating = true;
        ThreadPools.executeLong(() -> {
            // An empty version is sent when nothing is stored or the stored config yields no
            // result.
            String version = "";
            String gameUpdateResult = AppConfigStore.getString("gameInfoGet",
                    "");
            if (!TextUtils.isEmpty(gameUpdateResult)) {
                AppConfigResult appConfigResult =
                        GsonUtils.fromJson(gameUpdateResult, AppConfigResult.class);
                if (appConfigResult != null) {
                    version = appConfigResult.getVersion();
                }
            }
            PbResult<AppConfigResult> result =
                    AppConfigBiz.fetchAppConfig("gameInfoGet", version);
            // Only a config the server marks as updated is parsed and then stored, replacing the
            // saved copy; an unchanged answer leaves the stored copy as it was.
            if (result != null && result.isSuccess() && result.getData() != null &&
                    result.getData().getUpdated()) {
                parseUpdateConfig(result.getData().getContent());
                AppConfigStore.putString("gameInfoGet",
                        GsonUtils.toJson(result.getData()));
            }
            configUpdating = false;
        });
    }

    /**
     * Expects JSON such as {"data":["3","","7"]}, which adds "3" and "7". Blank entries are
     * skipped, and a missing or empty data array adds nothing. A parse error is logged, and ids
     * added before it stay.
     */
    private void parseUpdateConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);
            JSONArray dataJsonArr = jsonObject.optJSONArray("data");
            if (dataJsonArr != null && dataJsonArr.length() > 0) {
                synchronized (updateGameIds) {
                    for (int i = 0; i < dataJsonArr.length(); i++) {
                        String gameId = dataJsonArr.getString(i);
                        if (!TextUtils.isEmpty(gameId)) {
                            updateGameIds.add(gameId);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("GameListInternalMgr", "parseGameUpdateConfig e=" + e.getMessage());
        }
    }

    /**
     * Looks in the active map first, then the offline map; returns null for a blank or unknown id.
     */
    public GameInfo getGameInfo(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return null;
        }
        GameInfo gameInfo = gameInfoMap.get(gameId);
        if (gameInfo == null) {
            gameInfo = offlineGameMap.get(gameId);
        }
        return gameInfo;
    }

    /**
     * For an id in the update list, fetches the game again on a long-task thread, saves it and
     * re-adds it as active. The id stays in the list, so every later call fetches again.
     */
    public void refreshGameIfUpdated(final String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        boolean needUpdate = false;
        synchronized (updateGameIds) {
            needUpdate = updateGameIds.contains(gameId);
        }
        if (needUpdate) {
            ThreadPools.executeLong(() -> {
                GameInfo gameInfo = GameBiz.getGameInfo(gameId);
                GameBiz.saveGameInfo(gameInfo);
                addGameInfo(gameInfo);
            });
        }
    }

    /**
     * Returns whatever is cached now, possibly null, without waiting. When nothing is cached it
     * queues one background fetch, whose result arrives later as a GameInfoEvent.
     */
    public GameInfo getOrFetchGameInfo(final String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return null;
        }

        GameInfo gameInfo = gameInfoMap.get(gameId);
        if (gameInfo == null) {
            gameInfo = offlineGameMap.get(gameId);
        }

        boolean queued;
        synchronized (loadingGameIds) {
            // The contains check and the add share one lock, so two callers cannot both queue the
            // same id. List add returns true, so queued is true only when this call claimed the
            // id.
            queued = gameInfo == null && !loadingGameIds.contains(gameId) && loadingGameIds.add(gameId);
        }
        if (queued) {
            ThreadPools.executeLong(() -> {
                try {
                GameInfo info = GameBiz.getGameInfo(gameId);
                if (info != null) {
                    // A pinned game is taken out of the active map, posting a removal delta if it
                    // was there, and kept only as offline.
                    if (info.getPinned()) {
                        removeGameInfo(info);
                        offlineGameMap.put(info.getId(), info);
                    } else {
                        // An unpinned game becomes active again; removing it from the offline map
                        // first keeps it from sitting in both maps.
                        if (offlineGameMap.containsKey(info.getId())) {
                            offlineGameMap.remove(info.getId());
                        }
                        addGameInfo(info);

                        if (info.getAutoDownload()) {
                            GameDownloadManager.getInstance().startDownload(
                                    AppContext.getContext(), info, false,
                                    false);
                        }
                    }

                    // Posted for pinned and unpinned results alike; nothing is posted when the
                    // fetch returns null.
                    EventBusUtils.post(new GameInfoEvent(info));
                }
                // Runs even when the fetch returned null or threw, so a later call can try again.
                } finally {
                    loadingGameIds.remove(gameId);
                }
            });
        }

        return gameInfo;
    }

    /**
     * Engine type 1 is the default engine.
     */
    public GameEngine getDefaultLevelInfo() {
        return subtypeMap.get(1);
    }

    public GameEngine getLevelInfo(int type) {
        return subtypeMap.get(type);
    }

    public boolean hasLevelInfo(int type) {
        return subtypeMap.containsKey(type);
    }

    public boolean hasGameInfo(String gameId) {
        return gameInfoMap.containsKey(gameId);
    }

    public GameInfo getCachedGameInfo(String gameId) {
        return gameInfoMap.get(gameId);
    }

    public List<DynamicGameInfo> getDynamicGameInfos(String[] gameIds) {
        return GameBiz.getDynamicGameList(gameIds);
    }

    public void refreshGameListIfExpired(int displayType) {
        // Example: with the last refresh at T, a call at T + 10,800,001 ms fetches, while one at T
        // + 10,800,000 does not. The timestamp is set before fetching, so calls in the next three
        // hours skip even if this fetch fails.
        if (System.currentTimeMillis() - lastRefreshTime > HOURS_3) {
            lastRefreshTime = System.currentTimeMillis();
            postGameListChanged(loadGameList(displayType));
        }
    }

    /**
     * A null or empty result posts nothing, so this method never sends an empty change list.
     */
    private void postGameListChanged(List<GameInfo> ret) {
        if (ret == null || ret.isEmpty()) {
            return;
        }
        EventBusUtils.post(new GameCenterListChangeEvent(ret));
    }

    /**
     * Returns null when another refresh is running, the fetch fails or the hall has no games; the
     * timestamp is updated in every case.
     */
    public List<GameInfo> fetchGameList(int displayType) {
        List<GameInfo> ret = loadGameList(displayType);
        lastRefreshTime = System.currentTimeMillis();
        return ret;
    }

    /**
     * Queries levels for the games stored by GameBiz, not for the in-memory map.
     */
    public PbResult<GameLevelInfo> fetchGameLevelInfo() {
        return queryGameLevels(GameBiz.loadGameInfos());
    }

    /**
     * Returns null when there are no games; otherwise the ids go, in list order, to the level
     * query for the current user.
     */
    private PbResult<GameLevelInfo> queryGameLevels(List<GameInfo> games) {
        if (games == null) {
            return null;
        }
        String[] gameIds = new String[games.size()];
        for (int i = 0; i < games.size(); i++) {
            gameIds[i] = games.get(i).getId();
        }
        return GameManager.getInstance().getGameLevels(AccountManager.getInstance().getUserId(),
                gameIds);
    }

    /**
     * Only the caller that turns refreshing from false to true fetches; concurrent callers get
     * null at once instead of waiting.
     */
    private List<GameInfo> loadGameList(int displayType) {
        boolean start;
        synchronized (this) {
            start = !refreshing;
            refreshing = true;
        }
        if (start) {
            List<GameInfo> gameInfos = null;
            try {
            PbResult<GameHall> gameHallResult = GameBiz.fetchGameHall(displayType);
            if (gameHallResult != null && gameHallResult.isSuccess() &&
                    gameHallResult.getData() != null) {
                GameHall gameHall = gameHallResult.getData();
                listVersion = Base64Utils.encode(gameHall.code);
                // Groups are stored under the hall's own displayType rather than the requested
                // one.
                saveGameCenterList(gameHall.displayType, gameHall.groups);
                gameInfos = gameHall.games;
                // An empty game list keeps the stored and in-memory games and makes the method
                // return null.
                if (gameInfos != null && !gameInfos.isEmpty()) {
                    saveGameList(gameInfos);
                } else {
                    gameInfos = null;
                }
                List<GameEngine> levels = gameHall.engines;
                // Engines are replaced in storage and memory only when the hall sends some; an
                // empty list keeps the current ones.
                if (levels != null && !levels.isEmpty()) {
                    GameBiz.clearGameEngines();
                    GameBiz.saveGameEngines(levels);
                    setLevelInfos(levels);
                    GameDownloadManager.getInstance().autoDownloadEngines(levels);
                }
            }
            } finally {
                // Cleared even when the fetch throws, so later refreshes are not blocked.
                refreshing = false;
            }
            return gameInfos;
        }
        return null;
    }

    /**
     * Replaces the stored groups for that display type, then the memory cache; an empty list keeps
     * the old groups in both.
     */
    private void saveGameCenterList(int displayType, List<GameGroupInfo> groupInfos) {
        if (groupInfos == null || groupInfos.isEmpty()) {
            return;
        }

        GameBiz.clearGameGroups(displayType);
        GameBiz.saveGameGroups(displayType, groupInfos);
        setGameCenterList(groupInfos);
    }

    private void setGameCenterList(List<GameGroupInfo> groupInfos) {
        if (groupInfos == null || groupInfos.isEmpty()) {
            return;
        }

        gameCenterList.clear();
        gameCenterList.addAll(groupInfos);
    }

    /**
     * Storage is cleared and rewritten before memory is updated, then auto-download runs for the
     * new list.
     */
    private void saveGameList(List<GameInfo> ret) {
        if (ret == null || ret.isEmpty()) {
            return;
        }

        GameBiz.clearGameInfos();
        GameBiz.saveGameInfos(ret);
        setGameInfos(ret);
        GameDownloadManager.getInstance().autoDownloadGames(ret);
    }

    /**
     * Stores the engine under its type, replacing any earlier one, then posts a GameEngineConfig
     * with the status of that stored entry.
     */
    public void addGameLevel(GameEngine level) {
        if (level == null) {
            return;
        }
        // The installed engine version is recorded, when there is one, before the
        // engine is published.
        VersionInfo engineInfo = GameBiz.getEngineVersionInfo(GameBiz.getEngineResource(level));
        if (engineInfo != null) {
            level.setExistVersion(engineInfo.version);
        }
        subtypeMap.put(level.getEngineType(), level);
        EventBusUtils.post(
                new GameEngineConfig(level.getEngineType(),
                        GameBiz.getEngineStatus(getLevelInfo(level.getEngineType()))));
    }

    /**
     * Blanks the installed version of the engine used by the given game; unknown games or engine types
     * are ignored.
     */
    public void clearGameLevel(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        GameInfo gameInfo = getCachedGameInfo(gameId);
        if (gameInfo != null && subtypeMap.containsKey(gameInfo.getGameEngineType())) {
            GameEngine level = subtypeMap.get(gameInfo.getGameEngineType());
            // The stored engine object is changed in place, so any holder of it sees the blank
            // version too.
            level.setExistVersion("");
            subtypeMap.put(gameInfo.getGameEngineType(), level);
        }
    }

    /**
     * The map is cleared first, so engine types missing from the new list disappear; null entries
     * are skipped, and a null or empty list leaves the map untouched.
     */
    private void setLevelInfos(List<GameEngine> levels) {
        if (levels == null || levels.isEmpty()) {
            return;
        }

        subtypeMap.clear();
        for (GameEngine level : levels) {
            if (level != null) {
                VersionInfo engineInfo = GameBiz.getEngineVersionInfo(GameBiz.getEngineResource(level));
                if (engineInfo != null) {
                    level.setExistVersion(engineInfo.version);
                }
                subtypeMap.put(level.getEngineType(), level);
            }
        }
    }

    /**
     * Example: active {1,2,3} and a new list [2,4] leave active {2,4}, while 1 and 3 are marked
     * pinned and moved to offline. A null or empty list changes nothing and posts nothing.
     */
    private void setGameInfos(List<GameInfo> gameInfos) {
        if (gameInfos == null || gameInfos.isEmpty()) {
            return;
        }
        Set<String> gameIds = new HashSet<>(gameInfos.size());
        for (GameInfo gameInfo : gameInfos) {
            if (gameInfo != null) {
                VersionInfo localInfo = GameBiz.getGameVersionInfo(gameInfo);
                if (localInfo != null) {
                    gameInfo.setExistedLocalVersion(localInfo.version);
                }
                gameInfoMap.put(gameInfo.getId(), gameInfo);
                gameIds.add(gameInfo.getId());
            }
        }
        if (!gameIds.isEmpty()) {
            // Removing keys while iterating is allowed here, because a ConcurrentHashMap key-set
            // iterator does not throw on concurrent change.
            for (String key : gameInfoMap.keySet()) {
                if (!gameIds.contains(key)) {
                    GameInfo gameInfo = gameInfoMap.get(key);
                    if (gameInfo != null) {
                        gameInfo.setPinned(true);
                        offlineGameMap.put(key, gameInfo);
                        gameInfoMap.remove(key);
                    }
                }
            }
        }
        // Runs after the map holds the new objects, so the bundled version check applies to them.
        // The delta then reports the whole new list as additions and posts no deletions for the
        // games moved out.
        loadLocalConfig("10");
        EventBusUtils.post(new GameChangeListDelta(gameInfos, null));
    }

    /*
     * 对于随APK内置的游戏来说,游戏列表总是最新的,然后通过加载config内中的版本号,与当前内置的版本号对比,来确定
     * 是否进行资源升级
     * */
    private void loadLocalConfig(String gameId) {
        String url = "";
        // Only ids the built-in list accepts have a bundled asset path; for any other id nothing
        // is read.
        if (GameBuiltInListEnum.isBuiltInList(gameId)) {
            url = "FaceMagic/facedance/config.json";
        }

        if (!TextUtils.isEmpty(url)) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(
                        new InputStreamReader(AppContext.getContext().getAssets().open(url)));
                String temp;
                StringBuilder sb = new StringBuilder();
                // Lines are joined without separators; JSON allows no raw line breaks inside
                // strings, so the parse result is the same.
                while ((temp = reader.readLine()) != null) {
                    sb.append(temp);
                }

                JSONObject jsonObjects = new JSONObject(sb.toString().trim());

                String gameVersion = jsonObjects.optString("version");
                if (!TextUtils.isEmpty(gameVersion)) {
                    if (gameInfoMap.containsKey(gameId)) {
                        String currentVersion = gameInfoMap.get(gameId).getGameVersion();
                        // Only a newer bundled version wins: the game is then marked installed and
                        // loaded at that version.
                        if (AppUtils.isVersionNewer(gameVersion, currentVersion)) {
                            GameInfo info = gameInfoMap.get(gameId);
                            info.setGameVersion(gameVersion);
                            info.setExistedLocalVersion(gameVersion);
                            info.setLoaded(true);
                            gameInfoMap.put(gameId, info);
                        }
                    }
                }
            } catch (IOException e) {
                Logger.logException(e);
            } catch (JSONException e) {
                Logger.logException(e);
            } finally {
                // Closed on every path, including parse errors.
                IoUtils.closeQuietly(reader);
            }
        }
    }

    /**
     * Unlike setGameInfos, the installed version is reset to "" when no installed version is found. The
     * delta event carries only this game.
     */
    public void addGameInfo(GameInfo gameInfo) {
        if (gameInfo == null) {
            return;
        }
        VersionInfo localInfo = GameBiz.getGameVersionInfo(gameInfo);
        if (localInfo != null) {
            gameInfo.setExistedLocalVersion(localInfo.version);
        } else {
            gameInfo.setExistedLocalVersion("");
        }
        gameInfoMap.put(gameInfo.getId(), gameInfo);
        // The entry was just replaced, so the bundled version check for game "10" runs again on
        // the new object.
        if ("10".equals(gameInfo.getId())) {
            loadLocalConfig("10");
        }

        List<GameInfo> addList = new ArrayList<>(1);
        addList.add(gameInfo);
        EventBusUtils.post(new GameChangeListDelta(addList, null));
    }

    /**
     * Only active games are removed; a game found only in the offline map is ignored and no event
     * is posted.
     */
    public void removeGameInfo(GameInfo gameInfo) {
        if (gameInfo == null || !gameInfoMap.containsKey(gameInfo.getId())) {
            return;
        }
        gameInfoMap.remove(gameInfo.getId());

        List<GameInfo> delList = new ArrayList<>(1);
        delList.add(gameInfo);
        EventBusUtils.post(new GameChangeListDelta(null, delList));
    }

    /**
     * Blanks the installed version of an active game; offline games are not touched.
     */
    public void clearGameVersion(String gameId) {
        if (TextUtils.isEmpty(gameId) || !gameInfoMap.containsKey(gameId)) {
            return;
        }
        GameInfo gameInfo = gameInfoMap.get(gameId);
        gameInfo.setExistedLocalVersion("");
        gameInfoMap.put(gameId, gameInfo);
    }

    /**
     * Priority 10 delivers this before lower-priority subscribers in the same thread mode;
     * BACKGROUND keeps its storage reads off the main thread.
     */
    @Subscribe(priority = 10, threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TypedGameEvent event) {
        // Only first-type events are handled; the game part and the engine part are checked
        // separately, so one event can trigger both.
        if (event == null || !event.isFirstType()) {
            return;
        }
        if (event.getGameInfo() != null) {
            // a download just installed it: its installed version is read again
            addGameInfo(event.getGameInfo());
            postGameListChanged(Collections.singletonList(event.getGameInfo()));
        }
        if (event.getFilter() != null) {
            addGameLevel(event.getFilter());
            // An engine event changes the games that run on that engine.
            List<GameInfo> engineGames = new ArrayList<>();
            for (GameInfo gameInfo : getAllGames()) {
                if (gameInfo != null && gameInfo.getGameEngineType() == event.getFilter().getEngineType()) {
                    engineGames.add(gameInfo);
                }
            }
            postGameListChanged(engineGames);
        }
    }

    public boolean isLoaded(int displayType) {
        return LOAD_STATE_DEFAULT_LEVEL_FETCHED == displayType;
    }

    /**
     * loadState values: NONE until refreshAll runs, which sets 1 and then 2.
     */
    private static final int LOAD_STATE_NONE = 0;
    private static final int LOAD_STATE_GAME_LIST_FETCHED = 1;
    private static final int LOAD_STATE_DEFAULT_LEVEL_FETCHED = 2;
    /**
     * 10,800,000 ms, three hours.
     */
    private static final long HOURS_3 = 3 * 60 * 60 * 1000;
}
