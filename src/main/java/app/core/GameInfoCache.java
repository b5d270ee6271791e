/*
 * Keeps an in-memory catalog of games, engine versions and game-hall groups. It is filled either
 * from GameCacheUtils' lists (refreshAll) or from GameBiz hall data (refreshIfStale,
 * syncGameList), and patched one game at a time by loadGameInfo, putGameInfo and accepted invites.
 * Games that drop out of a full list, or that a single query returns with the local flag, move to
 * the offline map, and lookups check the online map first. Additions and removals made through
 * putGameInfos, putGameInfo and removeGameInfo post a GameInfoSyncEvent. Hall fetches are
 * serialized by the refreshing flag, and single-game queries are de-duplicated through pendingIds.
 */
package app.core;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.DynamicGameInfo;
import com.kwai.sogame.subbus.game.data.EngineUpgradeInfo;
import com.kwai.sogame.subbus.game.data.GameGroup;
import com.kwai.sogame.subbus.game.data.GameHallData;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.VersionInfo;
import com.kwai.sogame.subbus.game.enums.GameBuiltInListEnum;
import com.kwai.sogame.subbus.game.enums.GameEngineTypeEnum;
import com.kwai.sogame.subbus.game.event.GameCenterListChangeEvent;
import com.kwai.sogame.subbus.game.event.GameInfoHolderEvent;
import com.kwai.sogame.subbus.game.event.GameInfoSyncEvent;
import com.kwai.sogame.subbus.game.event.GameInviteEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GameInfoCache {

    /**
     * Games from full lists or single puts, keyed by game id; containsGameInfo, getOnlineGameInfo,
     * getGameInfosByIds and findEngineGameInfo read only this map.
     */
    private final ConcurrentMap<String, GameInfo> gameInfos;
    /**
     * Games no longer in the online list, or returned with the local flag set; getGameInfo and
     * loadGameInfo consult it only when the online map misses.
     */
    private final ConcurrentMap<String, GameInfo> offlineGameInfos;
    /**
     * Engine upgrade data keyed by engine type; each entry's local path is taken from the version
     * in that engine's config file when one can be read.
     */
    private final ConcurrentMap<Integer, EngineUpgradeInfo> versionInfos;
    /**
     * Game ids with a background query in flight; the contains-then-add check runs under the
     * list's own lock, so two callers cannot both queue the same id.
     */
    private final List<String> pendingIds;
    /**
     * Game-hall groups from the last non-empty group list; the contents are replaced as a whole,
     * never merged.
     */
    private final List<GameGroup> dynamicInfos;
    /**
     * Epoch millis of the last hall refresh; starting at 0 makes the first refreshIfStale call
     * always fetch.
     */
    private long lastRefreshTime;
    /**
     * Set under the instance lock by fetchGameData and cleared in its finally block, so at most
     * one hall fetch runs at a time.
     */
    private volatile boolean refreshing;

    /**
     * Created eagerly, so the constructor's event bus registration happens when the class is first
     * initialized.
     */
    private static final GameInfoCache INSTANCE = new GameInfoCache();

    public static final GameInfoCache getInstance() {
        return INSTANCE;
    }

    private GameInfoCache() {
        gameInfos = new ConcurrentHashMap<>(32);
        versionInfos = new ConcurrentHashMap<>();
        offlineGameInfos = new ConcurrentHashMap<>();
        pendingIds = Collections.synchronizedList(new LinkedList<>());
        dynamicInfos = Collections.synchronizedList(new ArrayList<>());
        lastRefreshTime = 0;
        refreshing = false;
        EventBusHelper.register(this);
    }

    /**
     * Returns a new list on each call; the GameInfo objects inside are the cached instances
     * themselves.
     */
    public List<GameInfo> getGameInfos() {
        return new ArrayList<>(gameInfos.values());
    }

    public List<GameInfo> getOfflineGameInfos() {
        return new ArrayList<>(offlineGameInfos.values());
    }

    private List<EngineUpgradeInfo> getVersionInfos() {
        return new ArrayList<>(versionInfos.values());
    }

    /**
     * Returns null, not an empty list, while no online game is cached, even if groups were already
     * loaded.
     */
    public List<GameGroup> getDynamicInfos() {
        if (gameInfos.isEmpty()) {
            return null;
        }
        return new ArrayList<>(dynamicInfos);
    }

    /**
     * Order matters here: games are put before autoDownloadGames reads the snapshot, and engines
     * are replaced before autoDownloadEngines. Stale-file cleanup runs last on the short pool,
     * using snapshots of both maps.
     */
    public void refreshAll() {
        putGameInfos(GameCacheUtils.getGameList());
        GameDownloadManager.getInstance().autoDownloadGames(getGameInfos());
        replaceVersionInfos(GameCacheUtils.getEngineList());
        GameDownloadManager.getInstance().autoDownloadEngines(getVersionInfos());
        setDynamicInfos(GameCacheUtils.getLevelList());
        ThreadPoolManager.executeShort(() -> GameCacheUtils.cleanStaleFiles(getGameInfos(), getVersionInfos()));
    }

    /**
     * A null or empty id yields null; otherwise the online entry wins and the offline map is
     * checked only on a miss.
     */
    public GameInfo getGameInfo(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return null;
        }
        GameInfo gameInfo = gameInfos.get(gameId);
        if (gameInfo == null) {
            gameInfo = offlineGameInfos.get(gameId);
        }
        return gameInfo;
    }

    /**
     * Returns whatever is cached right now, possibly null, and on a miss starts at most one
     * background query per id. The queried result is not returned; it arrives later through
     * GameInfoHolderEvent.
     */
    public GameInfo loadGameInfo(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return null;
        }
        GameInfo gameInfo = gameInfos.get(gameId);
        if (gameInfo == null) {
            gameInfo = offlineGameInfos.get(gameId);
        }
        boolean queued = false;
        if (gameInfo == null) {
            synchronized (pendingIds) {
                // add runs only when the id is not already pending, so only one caller sees queued
                // true until the id is removed again.
                queued = !pendingIds.contains(gameId) && pendingIds.add(gameId);
            }
        }
        if (queued) {
            ThreadPoolManager.executeLong(() -> {
                try {
                GameInfo queriedInfo = GameBiz.getGameInfo(gameId);
                if (queriedInfo != null) {
                    // A local-flagged result leaves the online map, which posts a removal sync
                    // event, and is then stored offline.
                    if (queriedInfo.isLocalFlag()) {
                        removeGameInfo(queriedInfo);
                        offlineGameInfos.put(queriedInfo.getGameId(), queriedInfo);
                    } else {
                        // An online result is first taken out of the offline map so that both maps
                        // do not hold it. It is then put online with a sync event and prepared for
                        // download when auto download is set.
                        if (offlineGameInfos.containsKey(queriedInfo.getGameId())) {
                            offlineGameInfos.remove(queriedInfo.getGameId());
                        }
                        putGameInfo(queriedInfo);
                        if (queriedInfo.isAutoDownload()) {
                            GameDownloadManager.getInstance().prepareGame(queriedInfo);
                        }
                    }
                    EventBusHelper.post(new GameInfoHolderEvent(queriedInfo));
                }
                } finally {
                    // Removed even when the query throws or returns null, so a later call can
                    // retry the same id.
                    pendingIds.remove(gameId);
                }
            });
        }
        return gameInfo;
    }

    /**
     * Entry for engine type 1; this is null until engine data has been loaded.
     */
    public EngineUpgradeInfo getDefaultVersionInfo() {
        return versionInfos.get(1);
    }

    public EngineUpgradeInfo getVersionInfo(int engineType) {
        return versionInfos.get(engineType);
    }

    public boolean hasVersionInfo(int engineType) {
        return versionInfos.containsKey(engineType);
    }

    public boolean containsGameInfo(String gameId) {
        return gameInfos.containsKey(gameId);
    }

    public GameInfo getOnlineGameInfo(String gameId) {
        return gameInfos.get(gameId);
    }

    /**
     * Returns null for null or empty input. Otherwise it returns only the ids found in the online
     * map, in input order, so the list may be shorter than the input or empty.
     */
    public List<GameInfo> getGameInfosByIds(List<String> gameIds) {
        if (gameIds == null || gameIds.isEmpty()) {
            return null;
        }
        List<GameInfo> result = new ArrayList<>(gameIds.size());
        for (String id : gameIds) {
            if (containsGameInfo(id)) {
                result.add(getOnlineGameInfo(id));
            }
        }
        return result;
    }

    /**
     * Goes straight to GameBiz; nothing is read from or written to this cache.
     */
    public List<DynamicGameInfo> getDynamicGameInfos(String[] gameIds) {
        return GameBiz.getDynamicGameList(gameIds);
    }

    /**
     * lastRefreshTime is set before fetching, so a fetch that fails, or is skipped because another
     * fetch is running, still postpones the next attempt for the full interval.
     */
    public void refreshIfStale() {
        // refresh at most once every three hours
        if (System.currentTimeMillis() - lastRefreshTime > 10800000L) {
            lastRefreshTime = System.currentTimeMillis();
            List<GameInfo> list = fetchGameData();
            postGameListChanged(list);
        }
    }

    /**
     * A null list from a skipped or failed fetch posts nothing.
     */
    private void postGameListChanged(List<GameInfo> gameInfos) {
        if (gameInfos == null || gameInfos.isEmpty()) {
            return;
        }
        EventBusHelper.post(new GameCenterListChangeEvent(gameInfos));
    }

    /**
     * Unlike refreshIfStale, this always attempts a fetch and returns its games. It returns null
     * when another fetch is running or the server sent no games, and it resets the staleness timer
     * either way.
     */
    public List<GameInfo> syncGameList() {
        List<GameInfo> list = fetchGameData();
        lastRefreshTime = System.currentTimeMillis();
        return list;
    }

    /**
     * Ids come from GameCacheUtils.getGameList, not from the in-memory map.
     */
    public PbResult<GameLevelInfo> getGameLevelInfos() {
        List<GameInfo> gameInfos = GameCacheUtils.getGameList();
        return fetchLevelInfos(gameInfos);
    }

    /**
     * Builds the id array in list order and queries levels for the current user; a null list
     * returns null without any query.
     */
    private PbResult<GameLevelInfo> fetchLevelInfos(List<GameInfo> gameInfos) {
        if (gameInfos == null) {
            return null;
        }
        String[] gameIds = new String[gameInfos.size()];
        for (int i = 0; i < gameInfos.size(); i++) {
            GameInfo info = gameInfos.get(i);
            gameIds[i] = info.getGameId();
        }
        return GameManager.getInstance().queryGameLevels(UserAccountManager.getInstance().getUserId(), gameIds);
    }

    /**
     * The check and set of refreshing happen in one synchronized block; a concurrent second caller
     * returns null at once instead of waiting.
     */
    private List<GameInfo> fetchGameData() {
        synchronized (this) {
            if (refreshing) {
                return null;
            }
            refreshing = true;
        }
        List<GameInfo> result = null;
        try {
        GameHallData hallData = GameBiz.getAdjustableGameList();
        if (hallData != null) {
            List<GameGroup> groupInfos = hallData.groups;
            // Groups, games and engines are each applied only when their list is non-empty, so an
            // empty part of the response keeps the previously cached values.
            updateDynamicInfos(groupInfos);
            List<GameInfo> gameInfos = hallData.games;
            if (gameInfos != null && !gameInfos.isEmpty()) {
                updateGameInfos(gameInfos);
                // Only the games list is returned; the group and engine updates are side effects.
                result = gameInfos;
            }
            List<EngineUpgradeInfo> engineInfos = hallData.engines;
            if (engineInfos != null && !engineInfos.isEmpty()) {
                GameCacheUtils.hasEngineList();
                // Engines are saved, put into the map and then handed to auto download, in that
                // order.
                GameCacheUtils.saveEngines(engineInfos);
                replaceVersionInfos(engineInfos);
                GameDownloadManager.getInstance().autoDownloadEngines(engineInfos);
            }
        }
        } finally {
            refreshing = false;
        }
        return result;
    }

    /**
     * Passes the groups to GameCacheUtils.saveLevelList before replacing the in-memory list.
     */
    private void updateDynamicInfos(List<GameGroup> groupInfos) {
        if (groupInfos == null || groupInfos.isEmpty()) {
            return;
        }
        GameCacheUtils.hasLevelList();
        GameCacheUtils.saveLevelList(groupInfos);
        setDynamicInfos(groupInfos);
    }

    /**
     * Null or empty input keeps the current groups instead of clearing them.
     */
    private void setDynamicInfos(List<GameGroup> groupInfos) {
        if (groupInfos == null || groupInfos.isEmpty()) {
            return;
        }
        dynamicInfos.clear();
        dynamicInfos.addAll(groupInfos);
    }

    /**
     * Saves the list, merges it into the maps and then triggers auto download, in that order.
     */
    private void updateGameInfos(List<GameInfo> gameInfos) {
        if (gameInfos == null || gameInfos.isEmpty()) {
            return;
        }
        GameCacheUtils.hasGameList();
        GameCacheUtils.saveGames(gameInfos);
        putGameInfos(gameInfos);
        GameDownloadManager.getInstance().autoDownloadGames(gameInfos);
    }

    /**
     * Adds or replaces one engine entry and leaves the others in place, unlike
     * replaceVersionInfos.
     */
    public void putVersionInfo(EngineUpgradeInfo engineInfo) {
        if (engineInfo != null) {
            VersionInfo info = GameCacheUtils.readGameConfig(GameCacheUtils.getEngineFile(engineInfo));
            if (info != null) {
                engineInfo.setLocalPath(info.version);
            }
            versionInfos.put(engineInfo.getEngineType(), engineInfo);
        }
    }

    /**
     * Only games in the online map are considered; the engine entry they use keeps its other data,
     * but its local path becomes empty.
     */
    public void clearVersionInfo(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        GameInfo gameInfo = getOnlineGameInfo(gameId);
        if (gameInfo != null && versionInfos.containsKey(gameInfo.getGameEngineType())) {
            EngineUpgradeInfo engineUpgradeInfo = versionInfos.get(gameInfo.getGameEngineType());
            engineUpgradeInfo.setLocalPath("");
            versionInfos.put(gameInfo.getGameEngineType(), engineUpgradeInfo);
        }
    }

    /**
     * A null or empty list leaves the map untouched. Otherwise the whole map is replaced, so
     * engine types absent from the list are dropped.
     */
    private void replaceVersionInfos(List<EngineUpgradeInfo> engineInfos) {
        if (engineInfos == null || engineInfos.isEmpty()) {
            return;
        }
        versionInfos.clear();
        for (EngineUpgradeInfo engineInfo : engineInfos) {
            if (engineInfo != null) {
                VersionInfo info = GameCacheUtils.readGameConfig(GameCacheUtils.getEngineFile(engineInfo));
                if (info != null) {
                    engineInfo.setLocalPath(info.version);
                }
                versionInfos.put(engineInfo.getEngineType(), engineInfo);
            }
        }
    }

    private void loadVersionConfig(int engineType) {
        String path = "";
        if (1 == engineType) {
            path = "Cocos/config.json";
        } else if (2 == engineType) {
            path = "";
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        BufferedReader reader = null;
        try {
            AssetManager assetManager = AppContext.getContext().getAssets();
            StringBuilder builder = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(assetManager.open(path)));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            JSONObject object = new JSONObject(builder.toString().trim());
            String version = object.optString("version");
            if (TextUtils.isEmpty(version)) {
                return;
            }
            if (versionInfos.containsKey(engineType)) {
                String upgradeVersion = versionInfos.get(engineType).getVersion();
                if (AppUtils.isVersionAtLeast(version, upgradeVersion)) {
                    EngineUpgradeInfo engineUpgradeInfo = versionInfos.get(engineType);
                    engineUpgradeInfo.setVersion(version);
                    engineUpgradeInfo.setLocalPath(version);
                    engineUpgradeInfo.setDownloaded(true);
                    versionInfos.put(engineType, engineUpgradeInfo);
                }
            } else {
                EngineUpgradeInfo engineUpgradeInfo = new EngineUpgradeInfo();
                engineUpgradeInfo.setLocalPath(version);
                engineUpgradeInfo.setVersion(version);
                engineUpgradeInfo.setDownloaded(true);
                engineUpgradeInfo.setEngineType(engineType);
                versionInfos.put(engineType, engineUpgradeInfo);
            }
        } catch (IOException e) {
            Logger.error(e);
        } catch (JSONException e) {
            Logger.error(e);
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }

    /**
     * Merges the new list into the online map, sets each game's local version from its config, and
     * then moves out the games the list no longer contains.
     */
    private void putGameInfos(List<GameInfo> gameInfos) {
        if (gameInfos == null || gameInfos.isEmpty()) {
            return;
        }
        Set<String> onlineIds = new HashSet<>(gameInfos.size());
        for (GameInfo gameInfo : gameInfos) {
            if (gameInfo != null) {
                VersionInfo info = GameCacheUtils.loadGameConfig(gameInfo);
                if (info != null) {
                    gameInfo.setLocalVersion(info.version);
                }
                this.gameInfos.put(gameInfo.getGameId(), gameInfo);
                onlineIds.add(gameInfo.getGameId());
            }
        }
        // games missing from the new list move to the offline map
        if (!onlineIds.isEmpty()) {
            // ConcurrentHashMap iterators tolerate removals made during iteration, so removing
            // entries inside this loop does not throw.
            Iterator<String> keys = this.gameInfos.keySet().iterator();
            String key;
            while (keys.hasNext()) {
                key = keys.next();
                if (!onlineIds.contains(key)) {
                    GameInfo gameInfo = this.gameInfos.get(key);
                    if (gameInfo != null) {
                        gameInfo.setLocalFlag(true);
                        // For example, with A and B cached and a new list of A and C, the online
                        // map ends holding A and C, and B is stored offline with its local flag
                        // set.
                        offlineGameInfos.put(key, gameInfo);
                        this.gameInfos.remove(key);
                    }
                }
            }
        }
        // Runs after the merge, so the bundled config's version can override the fields just set
        // for game id "10" from the new list.
        loadFaceDanceConfig("10");
        // The event carries the incoming list as added entries; the games moved offline are not
        // reported in it.
        EventBusHelper.post(new GameInfoSyncEvent(gameInfos, null));
    }

    /**
     * Only a built-in game id gets an asset path; any other id returns without reading anything.
     */
    private void loadFaceDanceConfig(String gameId) {
        String path = "";
        if (GameBuiltInListEnum.isBuiltInGameId(gameId)) {
            path = "FaceMagic/facedance/config.json";
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        BufferedReader reader = null;
        try {
            AssetManager assetManager = AppContext.getContext().getAssets();
            StringBuilder builder = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(assetManager.open(path)));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            JSONObject object = new JSONObject(builder.toString().trim());
            String version = object.optString("version");
            if (!TextUtils.isEmpty(version)) {
                if (gameInfos.containsKey(gameId)) {
                    String upgradeVersion = gameInfos.get(gameId).getGameVersion();
                    // The cached game adopts the bundled version as both its game and local
                    // version, and gets its local state flag set. This happens only when the game
                    // is in the online map and AppUtils.isVersionAtLeast(bundled, cached) holds.
                    if (AppUtils.isVersionAtLeast(version, upgradeVersion)) {
                        GameInfo gameInfo = gameInfos.get(gameId);
                        gameInfo.setGameVersion(version);
                        gameInfo.setLocalVersion(version);
                        gameInfo.setLocalStateFlag(true);
                        gameInfos.put(gameId, gameInfo);
                    }
                }
            }
        } catch (IOException e) {
            Logger.error(e);
        } catch (JSONException e) {
            Logger.error(e);
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }

    /**
     * Stores or replaces one online game and posts a sync event listing it as added; the offline
     * map is not touched.
     */
    public void putGameInfo(GameInfo gameInfo) {
        if (gameInfo != null) {
            VersionInfo info = GameCacheUtils.loadGameConfig(gameInfo);
            if (info != null) {
                gameInfo.setLocalVersion(info.version);
            }
            gameInfos.put(gameInfo.getGameId(), gameInfo);
            if ("10".equals(gameInfo.getGameId())) {
                loadFaceDanceConfig("10");
            }
            List<GameInfo> list = new ArrayList<>(1);
            list.add(gameInfo);
            EventBusHelper.post(new GameInfoSyncEvent(list, null));
        }
    }

    /**
     * Posts a removal event only when the id was actually in the online map.
     */
    public void removeGameInfo(GameInfo gameInfo) {
        if (gameInfo != null && gameInfos.containsKey(gameInfo.getGameId())) {
            gameInfos.remove(gameInfo.getGameId());
            List<GameInfo> list = new ArrayList<>(1);
            list.add(gameInfo);
            EventBusHelper.post(new GameInfoSyncEvent(null, list));
        }
    }

    /**
     * Clears only the local version string of an online game; its other fields stay.
     */
    public void clearGameInfoExtra(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        if (gameInfos.containsKey(gameId)) {
            GameInfo gameInfo = gameInfos.get(gameId);
            gameInfo.setLocalVersion("");
            gameInfos.put(gameId, gameInfo);
        }
    }

    /**
     * Scans the online map and returns the first game that uses a package engine and has a
     * matching package name; when several games match, which one is returned is not defined.
     */
    public GameInfo findEngineGameInfo(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        Iterator<Map.Entry<String, GameInfo>> iterator = gameInfos.entrySet().iterator();
        for (; iterator.hasNext(); ) {
            GameInfo gameInfo = iterator.next().getValue();
            if (gameInfo != null && GameEngineTypeEnum.isPackageEngine(gameInfo.getGameEngineType())
                    && packageName.equals(gameInfo.getPackageName())) {
                return gameInfo;
            }
        }
        return null;
    }

    /**
     * ASYNC mode makes EventBus deliver this on a background thread. Only accepted invites update
     * the cache, and the game and the engine are each applied only when present.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(GameInviteEvent event) {
        if (event == null || !event.isAccept()) {
            return;
        }
        if (event.getGameInfo() != null) {
            putGameInfo(event.getGameInfo());
        }
        if (event.getEngineInfo() != null) {
            putVersionInfo(event.getEngineInfo());
        }
    }

}
