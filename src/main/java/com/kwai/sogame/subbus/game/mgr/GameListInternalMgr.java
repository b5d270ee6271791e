/*
 * Keeps the app's in-memory game catalogue: online games, disabled games, game engines and
 * home-screen groups. init() loads these from the local database, and server syncs replace them.
 * Server data passes through getGameListFromServer into the database, the caches and
 * auto-download. Additions and removals of games are posted as GameListChangeEvent. Lookups check
 * the online cache before the disabled one; getGameInfo fetches a missing id in the background and
 * posts the result later. A stored config lists ids that checkAndUpdateGameInfo re-fetches on
 * every call, and download-complete events refresh the locally installed versions.
 */
package com.kwai.sogame.subbus.game.mgr;

import android.content.res.AssetManager;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import com.kwai.sogame.subbus.game.enums.GameEngineTypeEnum;

import com.kwai.chat.components.appbiz.kvt.PreferenceKvtBiz;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mygson.MyGson;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.CloseUtils;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.config.gameapp.AppConfigBiz;
import com.kwai.sogame.combus.config.gameapp.GameAppConfig;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.biz.GameBiz;
import com.kwai.sogame.subbus.game.data.DynamicGameInfo;
import com.kwai.sogame.subbus.game.data.GameAdjustableResult;
import com.kwai.sogame.subbus.game.data.GameEngineInfo;
import com.kwai.sogame.subbus.game.data.GameGroup;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.GameResourceConfig;
import com.kwai.sogame.subbus.game.enums.GameBuiltInListEnum;
import com.kwai.sogame.subbus.game.event.GameCenterListChangeEvent;
import com.kwai.sogame.subbus.game.event.GameDownloadStatusChangeEvent;
import com.kwai.sogame.subbus.game.event.GameEngineChangeEvent;
import com.kwai.sogame.subbus.game.event.GameInfoObtainEvent;
import com.kwai.sogame.subbus.game.event.GameListChangeEvent;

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

/**
 * One shared instance whose fields are read and written from callers' threads, background tasks
 * and EventBus background delivery, hence the concurrent maps and synchronized lists.
 */
public class GameListInternalMgr {

    /**
     * Created eagerly when the class loads, so the constructor's EventBus registration happens on
     * the first getInstance call.
     */
    private static final GameListInternalMgr sInstance = new GameListInternalMgr();

    /**
     * Keyed by game id. A list sync puts each listed game here and removes it from the disabled
     * map; ids missing from that list move the other way.
     */
    private final ConcurrentMap<String, GameInfo> mOnlineGameInfoCache = new ConcurrentHashMap<>(32); //在线游戏列表(正常在线游戏+内置游戏)
    /**
     * Keyed by engine type; key 1 is the entry getCocosGameEngineInfo returns.
     */
    private final ConcurrentMap<Integer, GameEngineInfo> mGameEngineInfoCache = new ConcurrentHashMap<>(); //游戏引擎列表
    private final ConcurrentMap<String, GameInfo> mDisableGameInfoCache = new ConcurrentHashMap<>(); //禁用游戏列表
    /**
     * Ids with a background fetch in flight from getGameInfo; each id is removed when its fetch
     * ends, whether or not a game came back.
     */
    private final List<String> mRequestingGameList = Collections.synchronizedList(new LinkedList<String>()); //防止多次请求同一个游戏信息
    /**
     * Always replaced whole by addHomeGameListInfoInCache, never merged.
     */
    private final List<GameGroup> mHomeGameGroup = Collections.synchronizedList(new ArrayList<GameGroup>()); //首页游戏列表
    private static final String UPDATE_GAME_INFO_CONFIG_KEY = "gameInfoGet";
    /**
     * Guarded by synchronizing on the list itself, not by a synchronized wrapper;
     * parseGameUpdateConfig replaces its contents.
     */
    private List<String> mUpdateEveryTimesList = new ArrayList<>();    //每次都需要更新游戏信息的游戏id

    /**
     * Starting at 0 means the first syncGameList call always passes the three-hour check.
     */
    private long mLastSyncGameListTime = 0; // 上次同步游戏列表时间
    /**
     * Tested and set under the instance lock in getGameListFromServer, so at most one server fetch
     * runs at a time.
     */
    private volatile boolean mSyncingGameList = false;//正在从后台拉取gamelist

    /**
     * 0 before init, 1 while init loads from the database, 2 once the caches are filled; isInited
     * tests for 2.
     */
    private volatile int mInitialStatus = 0;// 初始化状态
    /**
     * Stops syncGameUpdateConfig from queuing a second request while one is still running.
     */
    private volatile boolean mIsGettingConfig = false;

    /**
     * Empty until the first successful server sync, then set from the response code on each
     * successful sync.
     */
    private String mGameListUnicode = ""; // 后台返回的游戏列表编码

    public static final GameListInternalMgr getInstance() {
        return sInstance;
    }

    /**
     * Registering here lets onEvent receive download events for the whole life of the instance.
     */
    private GameListInternalMgr() {
        EventBusProxy.register(this);
    }

    /**
     * 获取后台编码
     *
     * @return
     */
    public String getGameListUnicode() {
        return mGameListUnicode;
    }

    /**
     * 获取在线游戏列表和内置游戏
     *
     * @return
     */
    public List<GameInfo> getOnlineGameList() {
        // A copy, so later cache changes do not alter the returned list.
        return new ArrayList<>(mOnlineGameInfoCache.values());
    }

    /**
     * 获取禁用游戏列表
     *
     * @return
     */
    public List<GameInfo> getDisableGameList() {
        return new ArrayList<>(mDisableGameInfoCache.values());
    }

    /**
     * 游戏引擎列表
     *
     * @return
     */
    private List<GameEngineInfo> getGameEngineList() {
        return new ArrayList<>(mGameEngineInfoCache.values());
    }

    @WorkerThread
    public List<GameGroup> getHomeGameList(int displayType) {
        // Returning null tells callers the game catalogue is not loaded yet, as distinct from an
        // empty group list.
        if (mOnlineGameInfoCache.isEmpty()) {
            return null;
        }
        // Loads from the database only while memory is empty. Once filled, later calls return the
        // in-memory groups whatever displayType is passed, until a sync replaces them. An empty
        // database result leaves the list empty, so the next call queries again.
        if (mHomeGameGroup.isEmpty()) {
            addHomeGameListInfoInCache(GameBiz.getHomeGameGroupFromDB(displayType));
        }
        return new ArrayList<>(mHomeGameGroup);
    }

    /**
     * 拉取数据
     */
    public void init() {
        // Games go into the cache before auto-download reads them back, so the download manager
        // gets entries whose existing local version was already filled in; engines follow the same
        // order.
        mInitialStatus = 1;
        addOnlineGameInfoInCache(GameBiz.getGameListFromDB());
        GameDownloadManager.getInstance().autoDownloadGames(getOnlineGameList());
        addGameEngineInfoInCache(GameBiz.getGameEngineInfoListFromDB());
        GameDownloadManager.getInstance().autoDownloadEngines(getGameEngineList());
        mInitialStatus = 2;

        // Posted with a null list after status reaches 2, rather than with the games just loaded.
        EventBusProxy.post(new GameCenterListChangeEvent(null));
        // Restores the re-fetch id list from preferences without any network call.
        initGameUpdateConfig();
        // The cleanup task takes its snapshots when it runs, so it sees whatever the caches hold
        // at that moment.
        AsyncTaskManager.exeShortTimeConsumingTask(() -> {
            GameBiz.clearExpireGameResource(getOnlineGameList(), getGameEngineList());
        });
    }

    public int getInitStatus() {
        return mInitialStatus;
    }

    private void initGameUpdateConfig() {
        // Same preference key that syncGameUpdateConfig writes after a successful update.
        String configJson = PreferenceKvtBiz.getSettingString(UPDATE_GAME_INFO_CONFIG_KEY, "");
        if (!TextUtils.isEmpty(configJson)) {
            GameAppConfig gameAppConfig = MyGson.fromJson(configJson, GameAppConfig.class);
            if (gameAppConfig != null) {
                parseGameUpdateConfig(gameAppConfig.getContent());
            }
        }
    }

    public void syncGameUpdateConfig() {
        // Returns at once while an earlier request runs; the task clears the flag when it
        // finishes.
        if (mIsGettingConfig) {
            return;
        }
        mIsGettingConfig = true;
        AsyncTaskManager.exeLongTimeConsumingTask(() -> {
            // An empty version is sent when no config has been stored yet.
            String version = "";
            String configJson = PreferenceKvtBiz.getSettingString(UPDATE_GAME_INFO_CONFIG_KEY, "");
            if (!TextUtils.isEmpty(configJson)) {
                GameAppConfig gameAppConfig = MyGson.fromJson(configJson, GameAppConfig.class);
                if (gameAppConfig != null) {
                    version = gameAppConfig.getVersion();
                }
            }
            GlobalPBParseResponse<GameAppConfig> config = AppConfigBiz.getConfig(UPDATE_GAME_INFO_CONFIG_KEY, version);
            // Content is parsed and stored only when the server marks the data as an update;
            // otherwise the stored config and current id list stay as they are.
            if (config != null && config.isSuccess() && config.getData() != null && config.getData().isUpdate()) {
                parseGameUpdateConfig(config.getData().getContent());
                PreferenceKvtBiz.setSettingString(UPDATE_GAME_INFO_CONFIG_KEY, MyGson.toJson(config.getData()));
            }
            mIsGettingConfig = false;
        });
    }

    /**
     * Content is a JSON object whose "data" array holds game id strings. Ids replace the previous
     * list and empty ones are skipped. On a parse error it logs, and ids added before the error stay.
     */
    private void parseGameUpdateConfig(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // A missing or empty array leaves the previous id list untouched; for example
            // {"data":[]} keeps the old ids rather than clearing them.
            if (jsonArray != null && jsonArray.length() > 0) {
                synchronized (mUpdateEveryTimesList) {
                    mUpdateEveryTimesList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String gameId = jsonArray.getString(i);
                        if (!TextUtils.isEmpty(gameId)) {
                            mUpdateEveryTimesList.add(gameId);
                        }
                    }
                }
            }
        } catch (Exception e) {
            MyLog.e("GameListInternalMgr", "parseGameUpdateConfig e=" + e.getMessage());
        }
    }

    /**
     * Never starts a fetch; the disabled cache is consulted only when the online cache misses.
     */
    public GameInfo getGameInfoOnlyInCache(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return null;
        }
        GameInfo gameInfo = mOnlineGameInfoCache.get(gameId);
        if (gameInfo == null) {
            gameInfo = mDisableGameInfoCache.get(gameId);
        }
        return gameInfo;
    }

    public void checkAndUpdateGameInfo(final String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        boolean updateEveryTimes = false;
        // Only membership is read under the lock; the fetch itself runs outside it.
        synchronized (mUpdateEveryTimesList) {
            if (mUpdateEveryTimesList.contains(gameId)) {
                updateEveryTimes = true;
            }
        }
        if (updateEveryTimes) {
            // For listed ids the game is fetched, written to the database and re-cached on every
            // call, even when it is already cached; ids not in the list do nothing.
            AsyncTaskManager.exeLongTimeConsumingTask(() -> {
                GameInfo gameInfo = GameBiz.getGameInfo(gameId);
                GameBiz.insertGameInfo(gameInfo);
                addOnlineGameInfoInCache(gameInfo);
            });
        }
    }

    /**
     * The return value comes only from the caches. On a miss it returns null now, and the fetched
     * game arrives later as GameInfoObtainEvent.
     */
    public GameInfo getGameInfo(final String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return null;
        }
        GameInfo gameInfo = mOnlineGameInfoCache.get(gameId);
        if (gameInfo == null) {
            gameInfo = mDisableGameInfoCache.get(gameId);
        }
        if (gameInfo == null) {
            // A second call for the same id while the first fetch is in flight queues nothing
            // more.
            if (!mRequestingGameList.contains(gameId)) {
                mRequestingGameList.add(gameId);
                AsyncTaskManager.exeLongTimeConsumingTask(() -> {
                    GameInfo info = GameBiz.getGameInfo(gameId);
                    if (info != null) {
                        // A disabled result leaves the online cache (posting a removal event) and
                        // enters the disabled cache. An enabled result leaves the disabled cache
                        // and is added online (posting an add event).
                        if (info.isDisable()) {
                            deleteOnlineGameInfoInCache(info);
                            mDisableGameInfoCache.put(info.getId(), info);
                        } else {
                            if (mDisableGameInfoCache.containsKey(info.getId())) {
                                mDisableGameInfoCache.remove(info.getId());
                            }
                            addOnlineGameInfoInCache(info);
                            // Auto-downloads only this one game, not the whole list.
                            if (info.getAutoDownload()) {
                                GameDownloadManager.getInstance().autoDownloadGames(java.util.Collections.singletonList(info));
                            }
                        }
                        EventBusProxy.post(new GameInfoObtainEvent(info));
                    }
                    // Also runs after a null result, so a later getGameInfo for the same id tries
                    // again.
                    mRequestingGameList.remove(gameId);
                });
            }
        }
        return gameInfo;
    }

    /**
     * 获得cocos游戏引擎
     *
     * @return
     */
    public GameEngineInfo getCocosGameEngineInfo() {
        return mGameEngineInfoCache.get(1);
    }

    /**
     * 根据引擎类型获取引擎信息
     *
     * @param engineType
     * @return
     */
    public GameEngineInfo getGameEngineInfo(int engineType) {
        return mGameEngineInfoCache.get(engineType);
    }

    /**
     * 根据引擎类型判断引擎是否存在
     *
     * @param engineType
     * @return
     */
    public boolean existGameEngineInfo(int engineType) {
        return mGameEngineInfoCache.containsKey(engineType);
    }

    /**
     * 根据游戏id判断游戏是否存在
     *
     * @param gameId
     * @return
     */
    public boolean existOnlineGameInfo(String gameId) {
        return mOnlineGameInfoCache.containsKey(gameId);
    }

    /**
     * 根据游戏id获取在线游戏信息
     *
     * @param gameId
     * @return
     */
    public GameInfo getOnlineGameInfo(String gameId) {
        return mOnlineGameInfoCache.get(gameId);
    }

    /**
     * The online game whose installed package has this name, for package-engine games only.
     */
    public GameInfo findEngineGameInfo(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        // Linear scan that returns the first match in map iteration order.
        for (GameInfo gameInfo : mOnlineGameInfoCache.values()) {
            if (gameInfo != null && GameEngineTypeEnum.isPackageEngine(gameInfo.getGameEngineType())
                    && packageName.equals(gameInfo.getPackageName())) {
                return gameInfo;
            }
        }
        return null;
    }

    public List<GameInfo> getOnlineGameInfo(List<String> gameIdList) {
        // Returns null for null or empty input but an empty list when no id is cached. Results
        // follow input order and unknown ids are skipped; for example ["a","x"] with only "a"
        // online gives [info of a].
        if (gameIdList == null || gameIdList.isEmpty()) {
            return null;
        }
        List<GameInfo> gameInfoList = new ArrayList<>(gameIdList.size());
        for (String gameId : gameIdList) {
            if (existOnlineGameInfo(gameId)) {
                GameInfo gameInfo = getOnlineGameInfo(gameId);
                gameInfoList.add(gameInfo);
            }
        }
        return gameInfoList;
    }

    /**
     * 获取游戏在线人数
     *
     * @return
     */
    public List<DynamicGameInfo> getGameOnlineCount(String[] gameId) {
        // Direct network request; no cache is read or written.
        return GameBiz.sendGameListDynamicRequest(gameId);
    }


    /**
     * 同步游戏列表(注意：必须在非主线程执行)
     *
     * @param scene
     */
    public void syncGameList(int scene) {
        // 3 * 60 * 60 * 1000 = 10,800,000 ms, three hours; a call two hours after the last sync
        // does nothing. The time is recorded before the fetch, so a failed fetch, or one skipped
        // because another sync is running, still starts a new three-hour window.
        if (System.currentTimeMillis() - mLastSyncGameListTime > 3 * 60 * 60 * 1000) {
            mLastSyncGameListTime = System.currentTimeMillis();
            notifyGameCenterListRefresh(getGameListFromServer(scene));
        }
    }

    private void notifyGameCenterListRefresh(List<GameInfo> gameInfoList) {
        // No event when the fetch was skipped or failed, or returned no games.
        if (gameInfoList == null || gameInfoList.isEmpty()) {
            return;
        }
        EventBusProxy.post(new GameCenterListChangeEvent(gameInfoList));
    }

    /**
     * 强制同步服务端游戏列表(注意：必须在非主线程执行)
     */
    public List<GameInfo> forceSyncGameList(int scene) {
        // Ignores the three-hour window but restarts it; still returns null when another sync is
        // already running.
        List<GameInfo> result = getGameListFromServer(scene);
        mLastSyncGameListTime = System.currentTimeMillis();
        return result;
    }

    public GlobalPBParseResponse<GameLevelInfo> getGameLevelInfo() {
        // Reads game ids from the database, not from the in-memory cache.
        return getGameLevelInfo(GameBiz.getGameListFromDB());
    }

    private GlobalPBParseResponse<GameLevelInfo> getGameLevelInfo(List<GameInfo> gameInfoList) {
        if (gameInfoList == null) {
            return null;
        }
        // Ids keep the list's order.
        String[] gameIds = new String[gameInfoList.size()];
        for (int i = 0; i < gameInfoList.size(); i++) {
            gameIds[i] = gameInfoList.get(i).getId();
        }
        return GameManager.getInstance().getGameLevelInfo(MyAccountManager.getInstance().getUserId(), gameIds);
    }

    private List<GameInfo> getGameListFromServer(int scene) {
        List<GameInfo> result = null;
        boolean canSync;
        // Check and set happen together under the lock, so two threads cannot both see the flag
        // false.
        synchronized (this) {
            canSync = !mSyncingGameList;
            mSyncingGameList = true;
        }
        if (canSync) {

            GlobalPBParseResponse<GameAdjustableResult> adjustResponse
                    = GameBiz.sendGameListRequest(scene);
            if (adjustResponse != null
                    && adjustResponse.isSuccess()
                    && adjustResponse.getData() != null) {
                GameAdjustableResult adjustResult = adjustResponse.getData();
                mGameListUnicode = StringUtils.getStringNotNull(adjustResult.code);

                //保存分组信息
                saveHomeGroupData(adjustResult.displayType, adjustResult.group);


                List<GameInfo> gameList = adjustResult.game;
                // An empty game list keeps the previous database rows and caches, and result stays
                // null, so no refresh event is posted.
                if (gameList != null && !gameList.isEmpty()) {
                    result = gameList;
                    //保存游戏
                    saveGameData(gameList);
                }

                List<GameEngineInfo> gameEngineList = adjustResult.engine;
                if (gameEngineList != null && !gameEngineList.isEmpty()) {
                    //保存引擎
                    GameBiz.deleteAllGameEngineInfo();
                    GameBiz.bulkInsertGameEngineInfo(gameEngineList);
                    addGameEngineInfoInCache(gameEngineList);
                    GameDownloadManager.getInstance().autoDownloadEngines(gameEngineList);
                }
            }

            // Cleared only on the path that set it, so a caller that found a sync running leaves
            // the flag to the thread that owns it.
            mSyncingGameList = false;
        }
        return result;
    }

    private void saveHomeGroupData(int displayType, List<GameGroup> gameGroupList) {
        // An empty group list keeps the stored groups for that display type.
        if (gameGroupList == null || gameGroupList.isEmpty()) {
            return;
        }
        GameBiz.deleteHomeGameGroup(displayType);
        GameBiz.bulkInsertHomeGameGroup(displayType, gameGroupList);
        addHomeGameListInfoInCache(gameGroupList);
    }

    private void addHomeGameListInfoInCache(List<GameGroup> groups) {
        if (groups == null || groups.isEmpty()) {
            return;
        }
        mHomeGameGroup.clear();
        mHomeGameGroup.addAll(groups);
    }

    private void saveGameData(List<GameInfo> gameInfoList) {
        if (gameInfoList == null || gameInfoList.isEmpty()) {
            return;
        }
        // Replaces every stored game; the cache step then moves games missing from this list into
        // the disabled cache.
        GameBiz.deleteAllGameInfo();
        GameBiz.bulkInsertGameInfo(gameInfoList);
        addOnlineGameInfoInCache(gameInfoList);
        GameDownloadManager.getInstance().autoDownloadGames(gameInfoList);
    }

    public void addGameEngineInfoInCache(GameEngineInfo gameEngineInfo) {
        if (gameEngineInfo == null) {
            return;
        }
        // Local installed version comes from the engine's file on disk; when none is found the
        // entry keeps whatever existing version it already had.
        GameResourceConfig gameResourceConfig = GameBiz.getExistedGameVersion(GameBiz.getGameEngineFile(gameEngineInfo));
        if (gameResourceConfig != null) {
            gameEngineInfo.setExistedLocalVersion(gameResourceConfig.version);
        }
        mGameEngineInfoCache.put(gameEngineInfo.getEngineType(), gameEngineInfo);
        // The path is computed from the cache entry just stored.
        EventBusProxy.post(new GameEngineChangeEvent(gameEngineInfo.getEngineType(),
                GameBiz.getGameEngineFilePath(getGameEngineInfo(gameEngineInfo.getEngineType()))));
    }

    /**
     * 清空版本号
     *
     * @param gameId
     */
    public void clearGameEngineExistVersionInCache(String gameId) {
        // Takes a game id, not an engine type: the engine is found through the online game's
        // engine type. Disabled games or an uncached engine type do nothing.
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        GameInfo gameInfo = getOnlineGameInfo(gameId);
        if (gameInfo != null) {
            if (mGameEngineInfoCache.containsKey(gameInfo.getGameEngineType())) {
                GameEngineInfo gameEngineInfo = mGameEngineInfoCache.get(gameInfo.getGameEngineType());
                gameEngineInfo.setExistedLocalVersion("");
                mGameEngineInfoCache.put(gameInfo.getGameEngineType(), gameEngineInfo);
            }
        }
    }

    /**
     * Unlike the single-item overload, no GameEngineChangeEvent is posted. The cache is cleared
     * first, so engine types absent from the list disappear; a null or empty list keeps the cache
     * as is.
     */
    private void addGameEngineInfoInCache(List<GameEngineInfo> gameEngineInfoList) {
        if (gameEngineInfoList == null || gameEngineInfoList.isEmpty()) {
            return;
        }
        mGameEngineInfoCache.clear();
        for (GameEngineInfo gameEngineInfo : gameEngineInfoList) {
            if (gameEngineInfo == null) {
                continue;
            }
            GameResourceConfig gameResourceConfig = GameBiz.getExistedGameVersion(GameBiz.getGameEngineFile(gameEngineInfo));
            if (gameResourceConfig != null) {
                gameEngineInfo.setExistedLocalVersion(gameResourceConfig.version);
            }
            mGameEngineInfoCache.put(gameEngineInfo.getEngineType(), gameEngineInfo);
        }
    }

    //从asset中读取可能存在的版本
    private void addAssetGameEngineInfoInCache(int engineType) {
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
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            AssetManager assetManager = GlobalData.app().getAssets();
            reader = new BufferedReader(new InputStreamReader(assetManager.open(path)));
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            JSONObject jsonObject = new JSONObject(sb.toString().trim());
            String version = jsonObject.optString("version");
            if (!TextUtils.isEmpty(version)) {
                GameEngineInfo info;
                if (mGameEngineInfoCache.containsKey(engineType)) {
                    if (BizUtils.isNotLessThan(version, mGameEngineInfoCache.get(engineType).getVersion())) {
                        info = mGameEngineInfoCache.get(engineType);
                        info.setVersion(version);
                        info.setExistedLocalVersion(version);
                        info.setInAsset(true);
                    } else {
                        return;
                    }
                } else {
                    info = new GameEngineInfo();
                    info.setExistedLocalVersion(version);
                    info.setVersion(version);
                    info.setInAsset(true);
                    info.setEngineType(engineType);
                }
                mGameEngineInfoCache.put(engineType, info);
            }
        } catch (IOException e) {
            MyLog.e(e);
        } catch (JSONException e) {
            MyLog.e(e);
        } finally {
            CloseUtils.closeQuietly(reader);
        }

    }

    private void addOnlineGameInfoInCache(List<GameInfo> gameInfoList) {
        if (gameInfoList == null || gameInfoList.isEmpty()) {
            return;
        }

        // Collects the ids in this list so the pass below can tell which cached games were
        // dropped.
        Set<String> onlineGameIdSet = new HashSet<>(gameInfoList.size());
        for (GameInfo info : gameInfoList) {
            if (info == null) {
                continue;
            }
            GameResourceConfig gameResourceConfig = GameBiz.getExistedGameVersion(info);
            if (gameResourceConfig != null) {
                info.setExistedLocalVersion(gameResourceConfig.version);
            }
            mOnlineGameInfoCache.put(info.getId(), info); // 正常游戏缓存
            // Removing from the disabled map keeps a re-enabled game from sitting in both maps.
            mDisableGameInfoCache.remove(info.getId());
            onlineGameIdSet.add(info.getId()); // 本次列表中的游戏id
        }

        if (!onlineGameIdSet.isEmpty()) {
            // Example: cache {a,b,c} and list {a,b}; c is marked disabled and moved to the
            // disabled map. Removing keys while iterating is allowed on a ConcurrentHashMap key
            // set. The set is empty only if every list element was null, and then nothing moves.
            for (String key : mOnlineGameInfoCache.keySet()) {
                if (!onlineGameIdSet.contains(key)) {
                    GameInfo info = mOnlineGameInfoCache.get(key);
                    info.setDisable(true);
                    mDisableGameInfoCache.put(key, info);
                    mOnlineGameInfoCache.remove(key); // 正常游戏列表中去掉删除禁用的游戏
                }
            }
        }

        // Asset AR游戏配置覆盖
        addAssetGameInfoInCache("10");
        // The event carries the whole incoming list as added; games moved to disabled are not
        // listed as removed.
        EventBusProxy.post(new GameListChangeEvent(gameInfoList, null));
    }

    private void addAssetGameInfoInCache(String gameId) {
        String path = "";
        // Only ids that GameBuiltInListEnum accepts read the asset config; any other id returns
        // here.
        if (GameBuiltInListEnum.isBuiltInList(gameId)) {
            path = "FaceMagic/facedance/config.json";
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }

        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            AssetManager assetManager = GlobalData.app().getAssets();
            reader = new BufferedReader(new InputStreamReader(assetManager.open(path)));
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            JSONObject jsonObject = new JSONObject(sb.toString().trim());
            String version = jsonObject.optString("version");
            if (!TextUtils.isEmpty(version)) {
                // Only updates a game already in the online cache; a game not cached is not added.
                // When the asset version is not less than the cached game version, the asset
                // version becomes both game and local version and the entry is marked as in-asset.
                if (mOnlineGameInfoCache.containsKey(gameId)) {
                    if (BizUtils.isNotLessThan(version, mOnlineGameInfoCache.get(gameId).getGameVersion())) {
                        GameInfo gameInfo = mOnlineGameInfoCache.get(gameId);
                        gameInfo.setGameVersion(version);
                        gameInfo.setExistedLocalVersion(version);
                        gameInfo.setInAsset(true);
                        mOnlineGameInfoCache.put(gameId, gameInfo);
                    } else {
                        return;
                    }
                }
            }
        } catch (IOException e) {
            MyLog.e(e);
        } catch (JSONException e) {
            MyLog.e(e);
        } finally {
            CloseUtils.closeQuietly(reader);
        }
    }

    /**
     * 1. from 游戏下载完成回调 (保底更新)
     * 2. from 拉取单个游戏信息add
     *
     * @param gameInfo
     */
    public void addOnlineGameInfoInCache(GameInfo gameInfo) {
        if (gameInfo == null) {
            return;
        }
        // Unlike the list overload, resets the local version to "" when no local resource is
        // found, so a game with no files on disk shows nothing installed.
        GameResourceConfig gameResourceConfig = GameBiz.getExistedGameVersion(gameInfo);
        if (gameResourceConfig != null) {
            gameInfo.setExistedLocalVersion(gameResourceConfig.version);
        } else {
            gameInfo.setExistedLocalVersion("");
        }
        // Leaves the disabled map and other cached entries untouched.
        mOnlineGameInfoCache.put(gameInfo.getId(), gameInfo);

        // Applies the same asset override as the list path, for this one id.
        if ("10".equals(gameInfo.getId())) {
            addAssetGameInfoInCache("10");
        }

        List<GameInfo> list = new ArrayList<>(1);
        list.add(gameInfo);
        EventBusProxy.post(new GameListChangeEvent(list, null));
    }

    /**
     * 清除不能正常显示的游戏
     *
     * @param gameInfo
     */
    public void deleteOnlineGameInfoInCache(GameInfo gameInfo) {
        if (gameInfo == null) {
            return;
        }
        // An event is posted only when the game was present; the game is not moved to the disabled
        // map here.
        if (mOnlineGameInfoCache.containsKey(gameInfo.getId())) {
            mOnlineGameInfoCache.remove(gameInfo.getId());
            List<GameInfo> list = new ArrayList<>(1);
            list.add(gameInfo);
            EventBusProxy.post(new GameListChangeEvent(null, list));
        }
    }

    /**
     * 清空版本号
     *
     * @param gameId
     */
    public void clearOnlineGameExistVersionInCache(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        if (mOnlineGameInfoCache.containsKey(gameId)) {
            GameInfo gameInfo = mOnlineGameInfoCache.get(gameId);
            gameInfo.setExistedLocalVersion("");
            mOnlineGameInfoCache.put(gameId, gameInfo);
        }
    }

    /**
     * Delivered on an EventBus background thread; priority 10 puts it ahead of lower-priority
     * subscribers of the same event.
     */
    @Subscribe(priority = 10, threadMode = ThreadMode.BACKGROUND)
    public void onEvent(GameDownloadStatusChangeEvent statusChangeEvent) {
        if (statusChangeEvent == null) {
            return;
        }
        // Only completed downloads count; when an event carries both a game and an engine, both
        // are refreshed.
        if (statusChangeEvent.isDownloadCompletedStatus()) {
            if (statusChangeEvent.getGameInfo() != null) {
                addOnlineGameInfoInCache(statusChangeEvent.getGameInfo());
            }

            if (statusChangeEvent.getGameEngineInfo() != null) {
                addGameEngineInfoInCache(statusChangeEvent.getGameEngineInfo());
            }
        }
    }

    /**
     * 拉取数据完成
     *
     * @param status
     * @return
     */
    public boolean isInited(int status) {
        // Tests the argument, not the field, so callers pass getInitStatus().
        return 2 == status;
    }
}
