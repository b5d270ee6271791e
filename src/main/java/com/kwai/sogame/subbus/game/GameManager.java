/*
 * Acts as the single entry point for game features. It starts a game by checking availability and
 * pending downloads, then may show a preview or a video-record prompt before routing to the right
 * screen by launch type, match type, game id and engine. It keeps pending invites in a shared
 * static map, cancels them, and reports invite, click and playback statistics. It also forwards
 * invite, query, level and stat requests to the sub managers and GameBiz. Room type, max players
 * and a one-shot ad flag are held in memory, written to storage in the background, and reloaded by
 * initSubManagers; until that load finishes the getters return 0 and false.
 */
package com.kwai.sogame.subbus.game;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kuaishou.im.game.nano.ImGameHall;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.async.ThreadHandler;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.advertisement.AdsManager;
import com.kwai.sogame.combus.antiaddiction.AntiAddictionManager;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.promotion.PromotionManager;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.ChatRoomShowActivity;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomFlagEvent;
import com.kwai.sogame.subbus.game.cache.GameBiz;
import com.kwai.sogame.subbus.game.biz.BaseGameBiz;
import com.kwai.sogame.subbus.game.data.InviteGameResult;
import com.kwai.sogame.subbus.game.data.UserFightStat;
import com.kwai.sogame.subbus.game.mgr.GameExtraInternalMgr;
import com.kwai.sogame.subbus.game.mgr.GameListInternalMgr;
import com.kwai.sogame.subbus.game.mgr.MutiPlayerGameInternalMgr;
import com.kwai.sogame.subbus.game.mgr.OneVsOneGameInternalMgr;
import com.kwai.sogame.subbus.game.mgr.TeamGameInternalMgr;
import com.kwai.sogame.subbus.game.mgr.UserFightStatsInternalMgr;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.subbus.game.cache.GameResourceCache;
import com.kwai.sogame.subbus.game.cache2.GameCountHelper;
import com.kwai.sogame.subbus.game.cache2.GameDataManager;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.cache2.GamePushMessageInternal;
import com.kwai.sogame.subbus.game.cache2.GameRecordManager;
import com.kwai.sogame.subbus.game.cache2.GameVideoRecordManager;
import com.kwai.sogame.subbus.game.cache2.MultiPlayerGameManager;
import com.kwai.sogame.subbus.game.cache2.SingleGameManager;
import com.kwai.sogame.subbus.game.data.DynamicGameInfo;
import com.kwai.sogame.subbus.game.data.GameCardInfo;
import com.kwai.sogame.subbus.game.data.GameEngine;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameInfoCursor;
import com.kwai.sogame.subbus.game.data.GameInvite;
import com.kwai.sogame.subbus.game.data.GameInviteEntry;
import com.kwai.sogame.subbus.game.data.GameInviteResult;
import com.kwai.sogame.subbus.game.data.GameInviteable;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.FightRecord;
import com.kwai.sogame.subbus.game.data.MultiPlayerInviteResult;
import com.kwai.sogame.subbus.game.data.TeamInviteInfo;
import com.kwai.sogame.subbus.game.data.TeamInviteResult;
import com.kwai.sogame.subbus.game.data.UserGameStat;
import com.kwai.sogame.subbus.game.enums.GameEngineTypeEnum;
import com.kwai.sogame.subbus.game.enums.GameLaunchTypeEnum;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;
import com.kwai.sogame.subbus.game.event.GameLaunchPushDataEvent;
import com.kwai.sogame.subbus.game.event.MatchResultEvent;
import com.kwai.sogame.subbus.game.ui.GameMatchUserActivity;
import com.kwai.sogame.subbus.game.ui.GameMultiMatchActivity;
import com.kwai.sogame.subbus.game.ui.GamePreviewActivity;
import com.kwai.sogame.subbus.game.ui.VideoRecordPermissionDialog;
import com.kwai.sogame.subbus.multigame.drawgame.DrawGuessActivity;
import com.kwai.sogame.subbus.multigame.whospy.WhoSpyActivity;
import com.kwai.sogame.subbus.playstation.Intermodalh5.JointOperationH5GameActivity;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONArray;

/**
 * 游戏总管理类。
 */
public class GameManager {

    /**
     * Eagerly built singleton, so the constructor runs once, on first use of the class.
     */
    private static final GameManager instance = new GameManager();
    private static final String TAG = "GameManager";

    public static GameManager getInstance() {
        return instance;
    }

    /**
     * Passed as the listener to the single-game, record and multi-player managers in
     * initSubManagers.
     */
    private GamePushMessageInternal logger;
    private int gameMode;
    /**
     * Handler that runs the persist tasks posted by setRoomType and setMaxPlayers, so callers
     * never wait on storage.
     */
    private ThreadHandler taskQueue;
    /**
     * Static live map shared by every accessor below, so entries removed here vanish for all
     * callers. cancelGameInvites and reportInviteStatistics look entries up by game id.
     */
    private static ConcurrentMap<String, GameInviteable> inviteMap = new ConcurrentHashMap<>(5);
    /**
     * User id mapped to the game ids from that user's last successful loadUserGames, read back by
     * getCachedUserGames.
     */
    private static ConcurrentMap<Long, List<String>> userGameCache = new ConcurrentHashMap<>(10);
    /**
     * Both values are set at once in memory by their setters and persisted on the task queue;
     * refreshGameStatus reloads them from storage.
     */
    private int roomType = 0;
    private int maxPlayers = 0;
    /**
     * One-shot flag: isAdPending returns true at most once per stored true value.
     */
    private boolean adPending = false;
    /**
     * Cursor for a launch still in progress; stays null until createPendingLaunch gets a non-null
     * game and is reset only by clearPendingLaunch.
     */
    private GameInfoCursor pendingLaunch = null;

    public GamePushMessageInternal getLogger() {
        return logger;
    }

    private GameManager() {
        logger = new GamePushMessageInternal(TAG);
        taskQueue = new ThreadHandler("gamemanager.queue");
    }

    /**
     * Order is register, refresh the list, attach listeners, then start the background status
     * load. Code that reads room type, max players or the ad flag right after this call may still
     * see 0 or false.
     */
    public void initSubManagers() {
        GameDataManager.getInstance().register();
        GameListManager.getInstance().refreshAll();
        SingleGameManager.getInstance().setListener(logger);
        GameRecordManager.getInstance().setListener(logger);
        MultiPlayerGameManager.getInstance().setListener(logger);
        refreshGameStatus();
    }

    public void setGameMode(int mode) {
        this.gameMode = mode;
    }

    public int getGameMode() {
        return gameMode;
    }

    public void createPendingLaunch(GameInfo game, boolean first) {
        if (game == null) {
            return;
        }
        // A cursor is created only when none exists. A later call with a different game id bumps
        // its counter instead, and the same id leaves it as is. For example, launching A, then B,
        // then C gives one cursor for A with the counter incremented twice.
        if (pendingLaunch == null) {
            pendingLaunch = new GameInfoCursor(game, first);
        } else if (pendingLaunch.getGameInfo() != null
                && !game.getId().equals(pendingLaunch.getGameInfo().getId())) {
            pendingLaunch.getAndIncrementCounter();
        }
    }

    /**
     * Hides a cursor that was not created as the first launch; callers get null in that case.
     */
    public GameInfoCursor getPendingLaunch() {
        if (pendingLaunch != null && pendingLaunch.isFirst()) {
            return pendingLaunch;
        }
        return null;
    }

    public void clearPendingLaunch() {
        pendingLaunch = null;
    }

    private void refreshGameStatus() {
        // Runs on the short pool, so the three fields keep their previous values until the task
        // finishes.
        ThreadPools.executeShort(() -> {
            maxPlayers = GameBiz.loadMaxPlayers();
            roomType = GameBiz.loadRoomType();
            adPending = GameBiz.loadAdPending();
        });
    }

    /**
     * Reading a true value clears it in memory at once and in storage in the background. A second
     * call therefore returns false until the flag is stored again.
     */
    public boolean isAdPending() {
        if (adPending) {
            resetAdPending();
            return true;
        } else {
            return adPending;
        }
    }

    private void resetAdPending() {
        adPending = false;
        ThreadPools.executeShort(() -> GameBiz.clearAdPending());
    }

    /**
     * The in-memory value changes before the persist task runs, so getRoomType reflects it at
     * once.
     */
    public void setRoomType(int type) {
        this.roomType = type;
        taskQueue.post(new SetRoomTypeTask(this, type));
    }

    public void setMaxPlayers(int count) {
        this.maxPlayers = count;
        taskQueue.post(new SetMaxPlayersTask(this, count));
    }

    public int getRoomType() {
        return roomType;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    /**
     * 刷新游戏列表和推广信息
     *
     * @param subAct code
     */
    public void finishGameSession(int subAct) {
        // Both refreshes run on the long pool, list first and promotions second, so the caller
        // never blocks.
        ThreadPools.executeLong(() -> {
            GameListManager.getInstance().refreshGameListIfExpired(subAct);
            PromotionManager.getInstance().fetchPromotionsIfDue();
        });
    }

    /**
     * 发送游戏数据
     *
     * @param gameId   游戏id
     * @param gameData 游戏数据
     */
    public void sendGameData(String gameId, String gameData) {
        ThreadPools.executeLong(() -> GameBiz.cancelGameMatch(gameId, gameData));
    }

    /**
     * 启动游戏
     *
     * @param context 上下文
     * @param game    game info
     * @return state
     */
    public boolean startGame(Context context, final GameInfo game, int gameFrom) {
        if (null == game) {
            return false;
        }
        // Uses the game's own match type and no preview, background or remote-notify flags.
        return startGameWithOptions(context, game, false, game.getGameMatchType(), false, false, gameFrom);
    }

    /** Starts the game from its preview page with the given match type, without the preview. */
    public boolean startMatch(Activity activity, GameInfo game, int matchType) {
        // Passes the current game mode as gameFrom, so the mode set by the last startGame stays
        // unchanged.
        return startGameWithOptions(activity, game, false, matchType, false, false, getGameMode());
    }

    /** The preview page's quick match: a one-to-one match (type 1) whatever the game's own type. */
    public boolean startQuickMatch(Activity activity, GameInfo game) {
        return startMatch(activity, game, 1);
    }

    /**
     * 启动游戏
     *
     * @param context      上下文
     * @param game         game info
     * @param showPreview  show preview
     * @param matchType    match type
     * @param bgRunning    bg running
     * @param remoteNotify remote notify
     * @param gameFrom     game from
     * @return state
     */
    public boolean startGameWithOptions(Context context, final GameInfo game, final boolean showPreview,
                                        final int matchType, final boolean bgRunning, final boolean remoteNotify,
                                        int gameFrom) {
        // Returns the download call's result only when the game still needs a download. Every
        // other path launches or previews and then returns false.
        if (null == game) {
            return false;
        }
        String gameId = game.getId();
        boolean isActivity = context instanceof Activity;
        Logger.d(TAG, "startGame gameId:" + gameId + " context instanceof Activity:" + (context instanceof Activity)
                + " gameFrom:" + gameFrom);
        // The availability check may itself open a verification or anti-addiction screen, and it
        // runs before anything else, including setting the mode.
        if (!isGameAvailable(game.getId())) {
            return false;
        }
        // Must happen before launch: showAdIfNeeded reads this mode to decide on ads.
        setGameMode(gameFrom);
        if (GameDownloadManager.getInstance().needsDownload(game)) {
            return GameDownloadManager.getInstance().startDownload(context, game, bgRunning, remoteNotify);
        } else if (showPreview) {
            // The preview path casts the context, so showPreview needs an Activity context.
            GamePreviewActivity.start((Activity) context, game);
        } else if (isActivity) {
            // Only an Activity can host the video-record dialog; other contexts go straight to
            // launchGame.
            checkVideoRecordAndStart((Activity) context, game, matchType);
        } else {
            launchGame(context, game, matchType);
        }
        return false;
    }

    /**
     * 检查视频权限，并启动游戏
     *
     * @param gameActivity activity
     * @param gameInfo     gameinfo
     * @param matchType    match type
     */
    private void checkVideoRecordAndStart(Activity gameActivity, final GameInfo gameInfo, int matchType) {
        // On the very first launch the game starts at once and the flag is then cleared. The
        // prompt logic below therefore applies from the second launch on.
        boolean firstClick = PrefsHelper.getBoolean2("KEY_VIDEO_RECORD_EXPERIENCE_FIRST_CLICK", true);
        if (!firstClick) {
            // The A/B config value only provides the default for the stored permission flag; an
            // explicit user choice overrides it.
            boolean supportExperiece = AbTestFlags.isOneEpsilon(ABConfigManager.getInstance().getConfigValue("supportRecord", 0));
            boolean status = PrefsHelper.getBoolean2("KEY_ALLOW_VIDEO_RECORD", supportExperiece);
            if (!status || !gameInfo.getPlayback()) {  //没问则直接进游戏
                Logger.d(TAG, "checkVideoRecordAndStartGame do not support video record");
                launchGame(gameActivity, gameInfo, matchType);
                return;
            }
            Logger.d(TAG, "checkVideoRecordAndStartGame support video record");
            // Popup action codes are 1 for shown, 2 for accept (VideoRecordPromptClickListener)
            // and 3 for cancel (VideoRecordCancelClickListener).
            boolean hasShow = PrefsHelper.getBoolean2("KEY_VIDEO_RECORD_EXPERIENCE_HAS_SHOW", false);
            // In both branches below the game launches later from a callback, not before this
            // method returns.
            GameVideoRecordManager.getInstance().start();
            if (hasShow) { //已经弹过弹窗
                GameVideoRecordManager.getInstance().requestPermission(gameActivity,
                        new VideoRecordLaunchCallback(this, gameActivity, gameInfo, matchType));
            } else {//弹窗弹出，需要埋点
                reportPlaybackPopup(1); //上报弹窗曝光
                // Marked before the dialog appears, so the dialog is offered only once. Later
                // launches go straight to the permission request.
                PrefsHelper.putBoolean2("KEY_VIDEO_RECORD_EXPERIENCE_HAS_SHOW", true);
                VideoRecordPermissionDialog.show(gameActivity, new VideoRecordPromptClickListener(this, gameActivity, gameInfo, matchType), new VideoRecordCancelClickListener(this, gameActivity, gameInfo, matchType));
            }
        } else { //第一次不问直接开游戏
            launchGame(gameActivity, gameInfo, matchType);
            PrefsHelper.putBoolean2("KEY_VIDEO_RECORD_EXPERIENCE_FIRST_CLICK", false);
            return;
        }
    }

    @AnyThread
    public boolean isGameAvailable(String gameId) {
        // The verification check comes first, so unverified users are blocked even for the three
        // exempt games.
        if (!AntiAddictionManager.getInstance().checkVerifiedOrStartActivity()) {
            //1. 该用户没通过认证
            return false;
        }

        //70、84、87 不受防沉迷影响
        if ((!TextUtils.isEmpty(gameId)
                && ("70".equals(gameId) || "84".equals(gameId) || "87".equals(gameId)))) {
            return true;
        }

        //2. 通过认证，检查防沉迷状态
        return AntiAddictionManager.getInstance().checkNotAntiAddictionOrStartActivity();

    }


    /**
     * Sends the popup event with subAct as its only parameter.
     */
    public void reportPlaybackPopup(int subAct) {
        Map<String, String> params = new HashMap<>();
        params.put("subAct", String.valueOf(subAct));
        StatisticsReporter.report("GAME_PLAYBACK_FRESH_POPUP", params);
    }

    /**
     * 启动游戏
     *
     * @param context   上下文
     * @param game      game
     * @param matchType match type
     */
    void launchGame(Context context, final GameInfo game, int matchType) {
        if (null == game) {
            return;
        }
        Logger.d(TAG, "launchGame gameId:" + game.getId());
        //游戏录像
        reportPlaybackRecord(game);

        // Checked first, so these cases win over the id checks below. For example, game 70 with
        // match type 9 posts a start event instead of opening the draw-guess screen. The 9 and 8
        // checks read the matchType argument, while the type-four check below reads the game's own
        // match type.
        if (GameLaunchTypeEnum.isLaunchTypeOne(game.getGameLaunchType())
                || GameMatchTypeEnum.isMatchTypeNine(matchType) || GameMatchTypeEnum.isMatchTypeEight(matchType)) {
            EventBusUtils.post(PSGameStartEvent.createFromGameInfo(game));
        } else if ("70".equals(game.getId())) {
            DrawGuessActivity.start(context, 0);
        } else if ("84".equals(game.getId())) {
            WhoSpyActivity.start(context, 0);
        } else if ("87".equals(game.getId())) {
            ChatRoomShowActivity.start(context);
        } else if ("20001".equals(game.getId())) {
            GameMatchUserActivity.start(context);
        } else if ("20000".equals(game.getId())) {
            ModActions.execute(ModActionRequest.obtain()
                    .setActionName("DiandianActionProvider")
                    .setTarget("OpenDiandianActivityAction")
                    .setPayload(context));
        } else if (GameMatchTypeEnum.isMatchTypeFour(game.getGameMatchType())) {
            // Every branch, including this one, falls through to showAdIfNeeded after the switch.
            ChatRoomManager.getInstance().syncPendingRoom(game.getId());
        } else if (GameEngineTypeEnum.isEngineTypeFive(game.getGameEngineType())) {
            launchH5Game(context, game);
        } else {
            GameMultiMatchActivity.startMatch(context, game);
        }
        //游戏启动时是否需要显示广告
        showAdIfNeeded(game);
    }


    /**
     * 游戏启动时是否需要显示广告
     */
    private void showAdIfNeeded(final GameInfo game) {
        // Ads on return only when the game mode is 0 and the game is not 70, 84 or 87. For
        // example, gameFrom 0 with game "5" sets the flag, while gameFrom 0 with game "84" does
        // not.
        if (getGameMode() == 0
                && !"70".equals(game.getId())
                && !"84".equals(game.getId())
                && !"87".equals(game.getId())) {
            AdsManager.getInstance().setShowAdsWhenBack(true);
        }
    }

    /**
     * H5游戏启动入口
     *
     * @param context 上下文
     * @param game    game
     */
    private void launchH5Game(Context context, final GameInfo game) {
        //H5游戏拉起广告
        AdsManager.getInstance().preloadAds(game.getId());
        // Ads are preloaded before the screen opens. The last argument is the inverse of the
        // horizontal-screen flag.
        JointOperationH5GameActivity.start(context, AccountHelper.getUserId(), game.getId(), game.getLinkUrl(), game.getGameEngineType(), !game.getHorizontalScreen());
    }


    /**
     * @param gameId
     * @return
     */
    public GameInfo getGameInfo(String gameId) {
        return GameListManager.getInstance().getOrFetchGameInfo(gameId);
    }

    /**
     * 从缓存中查找
     *
     * @param gameId gameId
     * @return game info
     */
    public GameInfo findGameInfo(String gameId) {
        return GameListManager.getInstance().getCachedGameInfo(gameId);
    }

    /**
     * 根据id查询游戏服务端动态内容
     *
     * @param gameIds ids
     * @return list
     */
    public List<DynamicGameInfo> getDynamicGameInfos(String[] gameIds) {
        return GameListManager.getInstance().getDynamicGameInfos(gameIds);
    }

    /**
     * Empty ids are skipped, so the result can be shorter than the input: ("1", "", "2") yields
     * two lookups.
     */
    public List<GameInfo> getGameInfos(@NonNull String... gameIds) {
        List<GameInfo> ret = new ArrayList<>(gameIds.length);
        for (int i = 0; i < gameIds.length; i++) {
            String id = gameIds[i];
            if (!TextUtils.isEmpty(id)) {
                ret.add(getGameInfo(id));
            }
        }
        return ret;
    }

    public String getGameJsonById(int id) {
        return GameBiz.toJson(GameListManager.getInstance().getLevelInfo(id));
    }

    public List<FightRecord> getGameUsers(List<Long> userIds, boolean useCache) {
        return GameCountHelper.getCountsList(userIds, useCache);
    }

    public Map<Long, FightRecord> getGameUserMap(List<Long> userIds) {
        return GameCountHelper.getCountMap(userIds);
    }

    /**
     * Returns the live static map, not a copy.
     */
    public static ConcurrentMap<String, GameInviteable> getInviteMap() {
        return inviteMap;
    }

    public void setUserOnline(long userId, boolean isOnline) {
        GameCountHelper.recordPlayCount(userId, isOnline);
    }

    public void setUserReady(long userId, boolean ready) {
        GameCountHelper.recordWinCount(userId, ready);
    }

    public void setUserVip(long userId, boolean muted) {
        GameCountHelper.recordLoseCount(userId, muted);
    }

    public void setUserMuted(long userId, boolean muted) {
        GameCountHelper.recordCount(userId, muted);
    }

    public PbResult<MultiPlayerInviteResult> queryGameRecords(String gameId, List<Long> userIds, long chatroomId) {
        return MultiPlayerGameManager.getInstance().joinMultiGame(gameId, userIds, chatroomId);
    }

    public PbResult<GameInviteResult> queryGameRankList(String gameId, List<Long> userIds, int source, long chatroomId) {
        return SingleGameManager.getInstance().joinSingleGame(gameId, userIds, source, chatroomId);
    }

    public PbResult<TeamInviteResult> queryGameScoreList(String gameId, List<Long> userIds, int source,
                                                         long chatRoomId) {
        return GameRecordManager.getInstance().loadRecords(gameId, userIds, source, chatRoomId);
    }

    public PacketResult queryGameRoomInfo(String gameId, String gameCode, int source) {

        return SingleGameManager.getInstance().querySingleGame(gameId, gameCode, source);

    }

    public PacketResult queryGameSettlement(String gameId, String gameCode, int source) {
        return GameRecordManager.getInstance().getRecord(gameId, gameCode, source);
    }

    public PbResult queryGameReplay(String gameId, String gameCode, int source) {
        return MultiPlayerGameManager.getInstance().queryGame(gameId, gameCode, source);
    }

    public PbResult queryGameProgress(String gameId, String gameCode) {
        return SingleGameManager.getInstance().exitSingleGame(gameId, gameCode);
    }

    public PbResult queryGameHistory(String gameId, String gameCode, long roomId, int source) {
        return GameRecordManager.getInstance().createRecord(gameId, gameCode, roomId, source);
    }

    public PbResult queryGameInvite(long roomId, String gameId, String gameCode, String godMsg) {
        return MultiPlayerGameManager.getInstance().exitMultiGame(roomId, gameId, gameCode, godMsg);
    }

    /**
     * 查询等级信息
     *
     * @param cmd_game_id 游戏id
     */

    public PbResult<GameLevelInfo> getGameLevels(long cmd_game_id, String[] levelInfoIds) {

        return GameDataManager.getInstance().fetchGameLevels(cmd_game_id, levelInfoIds);
    }

    public boolean hasLevelData() {
        return GameDataManager.getInstance().isLatestValid();
    }

    public boolean hasLevelUpdate() {
        return GameDataManager.getInstance().isSharing();
    }

    /**
     * @param gameInfo gameinfo
     */
    public boolean checkGameSupport(GameInfo gameInfo) {
        return GameResourceCache.isGameInvalid(gameInfo);
    }

    /**
     * 复制房间码
     *
     * @param gameId   gameId
     * @param gameCode gamecode
     */
    public void copyGameCode(String gameId, String gameCode) {
        AppUtils.copyToClipboard(gameCode, AppContext.getContext());
    }


    public PbResult queryGameRecordsByPage(int page_index, String cmd_game_id, int skin_cnt, boolean is_ingame) {
        return GameDataManager.getInstance().fetchSkinInfo(page_index, cmd_game_id, skin_cnt, is_ingame);
    }

    /**
     * 游戏点击上报
     */
    public void reportGameClick(int subAct, String page, int position, GameInfo gameInfo) {
        // A null game sends no event.
        if (null == gameInfo) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("category", page);
        params.put("type", String.valueOf(1));
        params.put("gameid", gameInfo.getId());
        params.put("position", String.valueOf(position));
        params.put("game_icon", gameInfo.getCoverImgClean());
        params.put("tag_icon", gameInfo.getTagImage());
        params.put("game_name", gameInfo.getName());
        params.put("page", String.valueOf(subAct));
        // The list version is attached so a click can be tied to the list the user saw.
        params.put("code", GameListManager.getInstance().getListVersion());

        StatisticsReporter.report("GAME_LIST_CLICK", params);
    }

    /**
     * 牌局回放上报
     */

    private void reportPlaybackRecord(GameInfo gameInfo) {
        // Reports only from the second launch on, when the A/B flag is on and the game supports
        // playback. Because checkVideoRecordAndStart clears the first-click flag only after
        // launchGame, the first launch never reports.
        boolean firstClick = PrefsHelper.getBoolean2("KEY_VIDEO_RECORD_EXPERIENCE_FIRST_CLICK", true);
        boolean supportExperience = AbTestFlags.isOneEpsilon(ABConfigManager.getInstance().getConfigValue("supportRecord", 0));
        if (!gameInfo.getPlayback() || firstClick || !supportExperience) {
            return;
        }
        // Defaults to true here, whereas checkVideoRecordAndStart defaults it to the A/B flag.
        // With no stored choice, the event reports playback 1.
        boolean status = PrefsHelper.getBoolean2("KEY_ALLOW_VIDEO_RECORD", true);
        Map<String, String> params = new HashMap<>();
        params.put("gameId", gameInfo.getId());
        params.put("playback", String.valueOf(status ? 1 : 0));
        StatisticsReporter.report("GAME_PLAYBACK_RECORD", params);
    }

    /**
     * 邀请统计事件上报
     *
     * @param eventId
     */
    public void reportInviteStatistics(String eventId, String gameId) {
        GameInviteable gameInvite = inviteMap.get(gameId);
        // Only invites of match type 1 are reported, and they must be GameInvite instances. A
        // missing entry reports nothing.
        if (gameInvite != null && gameInvite.getMatchType() == 1) {
            GameInvite invite = (GameInvite) gameInvite;
            Map<String, String> params = new HashMap<>();
            params.put("roomid", invite.getRoomId());
            params.put("gameid", invite.getGameId());
            // Each team is a one-element JSON array of the uid as a string, so user 123 gives
            // ["123"]. team1 is the current user and team2 the inviter.
            JSONArray team1 = new JSONArray();
            team1.put(String.valueOf(AccountManager.getInstance().getUserId()));
            params.put("team1", team1.toString());
            JSONArray team2 = new JSONArray();
            team2.put(String.valueOf(invite.getInviterUid()));
            params.put("team2", team2.toString());
            params.put("chatroomid", String.valueOf(invite.getChatRoomId()));

            StatisticsReporter.report(eventId, params);
        }
    }

    /**
     * The game and engine are saved only for a successful result with data. The result is returned
     * unchanged either way.
     */
    public PacketResult<GameLaunchPushDataEvent> handleLaunchPush(String eventString, String extString) {
        PacketResult<GameLaunchPushDataEvent> result = GameBiz.syncGameMatch(eventString, extString);
        if (result != null && result.isSuccess()) {
            GameLaunchPushDataEvent event = result.getData();
            if (event != null) {
                saveGameInfo(event.getGameInfo(), event.getEngineInfo());
            }
        }
        return result;
    }

    /**
     * 保存game info 到本地库表
     *
     * @param gameInfo   gameinfo
     * @param engineInfo engineinfo
     */
    public void saveGameInfo(ImGameHall.GameInfo gameInfo, ImGameHall.GameEngineInfo engineInfo) {
        GameInfo info = GameBiz.toGameInfo(gameInfo);
        GameEngine engine = GameBiz.toGameEngine(engineInfo);
        // Writes the converted game and engine to the local store, then adds them to memory, so
        // cached lookups see them without a list reload.
        GameBiz.saveGameInfo(info);
        GameBiz.saveGameEngine(engine);
        //直接放到内存
        GameListManager.getInstance().addGameInfo(info);
        GameListManager.getInstance().addGameLevel(engine);
    }

    // Invites sent from a chat: a plain 1v1 invite, a team (2v2) invite and a multi-player room
    // invite, each kept as a pending invite by its sub manager (above), and the accept of a plain
    // invite. Each call type and media engine is 1, as in the other invite requests of this module.
    public PbResult<GameInviteResult> inviteGame(String gameId, List<Long> userIds, int requestFrom, long groupId) {
        return queryGameRankList(gameId, userIds, requestFrom, groupId);
    }

    public PbResult<TeamInviteResult> inviteTeamGame(String gameId, List<Long> userIds, int requestFrom, long groupId) {
        return queryGameScoreList(gameId, userIds, requestFrom, groupId);
    }

    public PbResult<MultiPlayerInviteResult> inviteRoomGame(String gameId, List<Long> userIds, long chatRoomId) {
        return queryGameRecords(gameId, userIds, chatRoomId);
    }

    public PbResult acceptGameInvite(String gameId, String roomId) {
        return GameBiz.acceptGameInvite(gameId, roomId, 1, null);
    }

    public void removeInvite(String poolId) {
        removeGameInvite(poolId);
    }

    public void cancelInvites(boolean isInvite, boolean isCancelStart) {
        cancelGameInvites(isInvite, isCancelStart);
    }

    public void removeGameInvite(String poolId) {
        // The map is never null; the size check avoids a remove on an empty map. A null poolId on
        // a non-empty map throws NullPointerException, since ConcurrentHashMap rejects null keys.
        if (inviteMap != null && inviteMap.size() > 0)
            inviteMap.remove(poolId);
    }

    public List<GameCardInfo> getCachedUserGames(long userId) {

        // Returns null when nothing is cached for the user, and an empty list when ids are cached
        // but none is in the game list. Since all of a user's game ids were cached, a game missing
        // at load time can appear here once the list holds it.
        if (userGameCache.containsKey(userId)) {
            List<GameCardInfo> cards = new ArrayList<>();
            List<String> gameIds = userGameCache.get(userId);
            if (gameIds != null && !gameIds.isEmpty()) {
                for (String gid : gameIds) {
                    GameInfo game = GameListManager.getInstance().getCachedGameInfo(gid);
                    if (game != null) {
                        GameCardInfo card = new GameCardInfo();
                        card.setIcon(game.getName());
                        card.setSubtitle(game.getCoverImg());
                        // No stats are cached, so every card gets sort order -1. The field mapping
                        // matches loadUserGames.
                        card.setSortOrder(-1);
                        card.setTitle(game.getId());
                        cards.add(card);
                    }
                }
            }
            return cards;
        }
        return null;
    }

    /**
     * Null or empty stats return null and leave the cache untouched. Otherwise every stat's game
     * id is cached, but a card is built only for games present in the in-memory list.
     */
    public List<GameCardInfo> loadUserGames(long userId) {
        List<UserGameStat> result = GameBiz.getMyAllGameStat(userId);
        if (result != null && !result.isEmpty()) {
            List<GameCardInfo> cards = new ArrayList<>(result.size());
            List<String> gameIds = new ArrayList<>(result.size());
            for (UserGameStat stat : result) {
                gameIds.add(stat.getGameId());
                GameInfo game = GameListManager.getInstance().getCachedGameInfo(stat.getGameId());
                if (game != null) {
                    GameCardInfo card = new GameCardInfo();
                    card.setSortOrder(stat.getWinCount()); // use this as an order
                    card.setIcon(game.getName());
                    card.setSubtitle(game.getCoverImg());
                    card.setTitle(game.getId());
                    cards.add(card);
                }
            }
            userGameCache.put(userId, gameIds);
            return cards;
        }
        return null;
    }

    /**
     * The chat room flag event is posted before the empty check, so it goes out even with no
     * pending invites.
     */
    public void cancelGameInvites(boolean isInvite, boolean isCanelStart) {

        //取消房间邀请
        EventBusUtils.post(new ChatRoomFlagEvent(isInvite));

        if (inviteMap == null || inviteMap.size() <= 0) {
            return;
        }
        Set<String> aduiences = inviteMap.keySet();
        // ConcurrentHashMap's key set is weakly consistent, so removing entries inside this loop
        // does not throw.
        for (String gameid : aduiences) {
            GameInviteable gameInvite = inviteMap.get(gameid);
            // With isInvite true, only invites whose source is the current user are cancelled;
            // with false, all of them are. For example, with my invite A and someone else's B,
            // isInvite true cancels only A.
            boolean isMy = gameInvite != null && (gameInvite.getSourceUid() == AccountManager.getInstance().getUserId());

            if (gameInvite != null && (!isInvite || isMy)) {
                //取消上报，需在移除前查询邀请信息
                if (isCanelStart) {
                    // Must run before the remove below, because reportInviteStatistics looks the
                    // invite up in the map.
                    getInstance().reportInviteStatistics("GAME_INVITE_CANCEL_START", gameid);
                } else {
                    getInstance().reportInviteStatistics("GAME_INVITE_CANCEL_BACK", gameid);
                }
                inviteMap.remove(gameid);
                // Each match type assumes a matching invite class: type three a GameInviteEntry,
                // type two a TeamInviteInfo, and any other a GameInvite. A mismatch throws
                // ClassCastException. Each cancel request uses source 2.
                if (GameMatchTypeEnum.isMatchTypeThree(gameInvite.getMatchType())) {
                    queryGameReplay(gameInvite.getGameId(), ((GameInviteEntry) gameInvite).getRoomId(), 2);
                } else if (GameMatchTypeEnum.isMatchTypeTwo(gameInvite.getMatchType())) {
                    queryGameSettlement(gameInvite.getGameId(), ((TeamInviteInfo) gameInvite).getTeamId(), 2);
                } else {
                    queryGameRoomInfo(gameInvite.getGameId(), ((GameInvite) gameInvite).getRoomId(), 2);
                }
                // Posted per cancelled invite, after its cancel request returns.
                EventBusUtils.post(new MatchResultEvent(gameInvite));
            }
        }
    }

    /* ******** The game screens reach the managers below through this facade. ******** */

    public ConcurrentMap<String, GameInviteable> getInviteGames() {
        // Same live map as getInviteMap and getGameInviteInfoMap.
        return inviteMap;
    }

    public ConcurrentMap<String, GameInviteable> getGameInviteInfoMap() {
        return inviteMap;
    }

    /**
     * Null keys are ignored here, unlike removeGameInvite.
     */
    public void removeTimeOutInviteGame(String key) {
        if (key != null) {
            inviteMap.remove(key);
        }
    }

    public void markAllInviteGameAsCancel(boolean isInvite, boolean isCancelStart) {
        cancelGameInvites(isInvite, isCancelStart);
    }

    public GlobalPBParseResponse<InviteGameResult> gameInviteSync(String gameId, List<Long> targets, int scoreRange,
                                                                  long groupId) {
        return OneVsOneGameInternalMgr.getInstance().gameInviteSync(gameId, targets, scoreRange, groupId);
    }

    public GlobalPBParseResponse acceptInviteSync(String gameId, String inviteKey) {
        return OneVsOneGameInternalMgr.getInstance().acceptInviteSync(gameId, inviteKey);
    }

    public GlobalRawResponse rejectInviteSync(String gameId, String inviteKey, int subType) {
        return OneVsOneGameInternalMgr.getInstance().rejectInviteSync(gameId, inviteKey, subType);
    }

    public GlobalPBParseResponse rejectMultiGameInviteSync(String gameId, String inviteId, int callType) {
        return MutiPlayerGameInternalMgr.getInstance().rejectMultiGameInviteSync(gameId, inviteId, callType);
    }

    public GlobalRawResponse rejectTeamInviteSync(String gameId, String inviteKey, int callType) {
        return TeamGameInternalMgr.getInstance().rejectTeamInviteSync(gameId, inviteKey, callType);
    }

    public List<UserFightStat> getAllUserFightStatFromDBThenServer(List<Long> targetIds, boolean fixTail) {
        return UserFightStatsInternalMgr.getAllUserFightStatFromDBThenServer(targetIds, fixTail);
    }

    public GlobalPBParseResponse<GameLevelInfo> getGameLevelInfo(long uid, String[] gameIds) {
        return GameExtraInternalMgr.getInstance().getGameLevelInfo(uid, gameIds);
    }

    /**
     * Runs the sync on the short pool and returns at once.
     */
    public void syncGameListAsync(final int scene) {
        ThreadPools.executeShort(() -> GameListInternalMgr.getInstance().syncGameList(scene));
    }

    public GlobalRawResponse<GameLaunchPushDataEvent> syncGameMatchReq(String gameId, String clientSeq) {
        return com.kwai.sogame.subbus.game.biz.GameBiz.syncGameMatchRequest(gameId, clientSeq);
    }

    public void gameCancelMatchAsync(final String gameId, final String clientSeq) {
        ThreadPools.executeShort(() -> com.kwai.sogame.subbus.game.biz.GameBiz.sendGameCancelMatchRequest(gameId, clientSeq));
    }

    public boolean isShowMicHelp() {
        return BaseGameBiz.isShowMicHelp();
    }

    /** The match filter's gender, which the match page's filter (GameUserFilterDialog) sets as the room type. */
    public int getGameUserFilterGender() {
        return roomType;
    }

    /** The match filter's age, which the filter sets as the max players. */
    public int getGameUserFilterAge() {
        return maxPlayers;
    }

    // Cancelling an invite is a request by its kind: a single game room, a team or a matched
    // entry, the same requests that cancelGameInvites sends.
    public PacketResult cancelGameInvite(String gameId, String roomId, int source) {
        return queryGameRoomInfo(gameId, roomId, source);
    }

    public PacketResult cancelTeamInvite(String gameId, String teamId, int source) {
        return queryGameSettlement(gameId, teamId, source);
    }

    public PacketResult queryRoomInfo(String gameId, String teamId, int source) {
        return queryGameSettlement(gameId, teamId, source);
    }

    public PbResult cancelMatchInvite(String gameId, String gameCode, int source) {
        return queryGameReplay(gameId, gameCode, source);
    }

    public void reportInviteCancel(String eventId, String inviteKey) {
        reportInviteStatistics(eventId, inviteKey);
    }

    public void reportInviteStats(String eventId, String inviteKey) {
        reportInviteStatistics(eventId, inviteKey);
    }

    public void sendCancelInviteGameMessageStatistic(String eventId, String inviteKey) {
        reportInviteStatistics(eventId, inviteKey);
    }

    public void insertLaunchLatestGameAndEngineInfo(ImGameHall.GameInfo gameInfo, ImGameHall.GameEngineInfo engineInfo) {
        saveGameInfo(gameInfo, engineInfo);
    }

    public void saveGameData(ImGameHall.GameInfo gameInfo, ImGameHall.GameEngineInfo engineInfo) {
        saveGameInfo(gameInfo, engineInfo);
    }
}
