/*
 * Runs one multiplayer game session inside a chat room. Each heartbeat goes through onRoomUpdated.
 * A status change handled in onRoomStatusChanged can play a sound, fetch a result or check a
 * download. refreshGameState then either feeds statuses and a countdown to the prepare fragment or
 * launches the game screen. Player order and profiles are rebuilt from seat or status data and
 * pushed to whichever fragment is showing. The flags isResultShown and isGameLaunching are shared
 * by the heartbeat path, the EventBus handlers and the result callbacks. When the game id is "88",
 * the inner helper takes over status handling, the game-over screen, sharing and teardown.
 */
package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewTreeObserver;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.mylogger.TraceFlagRegistry;
import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.kwailink.PacketDataDispatcher;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.share.ShareManager;
import com.kwai.sogame.combus.share.ShareUtils;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.chatroom.ChatRoomLogControl;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomGameInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomHeartbeat;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomSupportedGameItem;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomUserStatus;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;
import com.kwai.sogame.subbus.chatroom.enums.ChatRoomLinkMicStatusEnum;
import com.kwai.sogame.subbus.chatroom.enums.ChatRoomUserInGameStatusEnum;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomEmptyEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomFlagEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomGameResultEvent;
import com.kwai.sogame.subbus.chatroom.multigame.base.BaseChatMultiGameProxy;
import com.kwai.sogame.subbus.chatroom.multigame.base.BaseMultiGamePresenter;
import com.kwai.sogame.subbus.chatroom.multigame.base.CountListener;
import com.kwai.sogame.subbus.chatroom.multigame.base.GameDisposable;
import com.kwai.sogame.subbus.chatroom.multigame.base.GameStatusListener;
import com.kwai.sogame.subbus.chatroom.multigame.base.OnGameActionListener;
import com.kwai.sogame.subbus.chatroom.multigame.base.UserActionListener;
import com.kwai.sogame.subbus.chatroom.multigame.common.data.GameResultData;
import com.kwai.sogame.subbus.chatroom.multigame.common.fragment.CommonGamePrepareFragment;
import com.kwai.sogame.subbus.chatroom.multigame.common.fragment.CommonGameResultFragment;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.ChatDrawGameOverFragment;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.ChatDrawGameResultFragment;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.ChatDrawResultDetailDialog;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.ChatRoomDrawGuessActivity;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.DrawGameOverDialog;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.DrawShareData;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomFloatWindowView;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomView;
import com.kwai.sogame.subbus.chatroom.ui.ChatroomProfileDialog;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.EngineUpgradeInfo;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager2;
import com.kwai.sogame.subbus.multigame.drawgame.DrawGuessManager;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatData;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;
import com.kwai.sogame.subbus.multigame.drawgame.data.ScoreRecord;
import com.kwai.sogame.subbus.multigame.drawgame.ui.DrawGuessShareView;
import com.kwai.sogame.subbus.playstation.data.StartGameParams;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonGameProxy extends BaseChatMultiGameProxy implements ChatRoomGameResultListener {
    /**
     * Appending hashCode lets log lines from two proxy instances that exist at the same time be
     * told apart.
     */
    private final String logTag = "CommonGameProxy@" + hashCode();
    //用户信息
    private Map<Long, UserProfile> userProfiles = new HashMap<>();
    /**
     * Snapshot of userProfiles taken just before a game screen is launched. getAllProfiles merges
     * it last, so on a shared uid the snapshot wins over the live profile.
     */
    private Map<Long, UserProfile> cachedProfiles = new HashMap<>();
    /**
     * Ordered uids rebuilt by refreshPlayerList on every status update. They follow seat order
     * when seats are known and are passed as strings to a launched game.
     */
    private List<Long> playerIds = new ArrayList<>();
    //成就信息
    private Map<Long, UserAchievementInfo> roomUserInfos = new HashMap<>();
    /**
     * Gift target carried into each new prepare fragment; clearPendingTargetId resets it to 0.
     */
    private long pendingTargetId;
    //游戏运行状态
    private ChatRoomGameInfo gameInfo;
    private boolean isRoomIdle = true;
    /**
     * Reset to false when status becomes 2. The first result accepted in onGameResult or
     * onGameStatus sets it true, so any later push or fetch in the same round is ignored.
     */
    private boolean isResultShown = false;
    /**
     * Set true after a start event is posted or on ChatRoomEmptyEvent. Cleared on status 0 or 1 or
     * on ChatRoomFlagEvent. While it is true, refreshGameState does not open the game screen
     * again.
     */
    private boolean isGameLaunching = false;
    //UI
    private CommonGamePrepareFragment prepareFragment;
    private CommonGameResultFragment resultFragment;
    //控制器
    private CommonGamePresenter gameController;
    private ChatRoomView chatRoomView;

    //you draw i text
    private DrawGameHelper drawHelper;
    private boolean isDrawGuess;
    /**
     * Played when the status goes from 2 to 0, on both the plain path and the draw-guess path.
     */
    private static final String drawEndSoundPath = "assets/sound/draw_5_end.mp3";

    /**
     * gameInfo must be non-null because its id is read here. drawHelper exists only for id "88",
     * so every later null check on drawHelper selects the draw-guess path.
     */
    public CommonGameProxy(BaseFragmentActivity activity, int gameType, ChatRoomGameInfo gameInfo, GameStatusListener view) {
        super(activity, gameType, view);
        this.gameInfo = gameInfo;
        this.gameController = new CommonGamePresenter(this);
        this.isDrawGuess = "88".equals(this.gameInfo.gameId);
        if (isDrawGuess) {
            drawHelper = new DrawGameHelper();
        }
    }

    /**
     * Passing null only clears the stored view; the previous view keeps its listener until
     * unregisterEvents or onUnregister clears it.
     */
    public void bindChatRoomView(ChatRoomView view) {
        chatRoomView = view;
        if (chatRoomView != null) {
            chatRoomView.setGameActionListener(gameActionListener);
        }
    }

    /**
     * Does nothing without an activity. The result fragment is removed and its reference dropped
     * first, so onGameResult cannot update a detached fragment. Achievement data is applied after
     * replaceFragment, on the new instance.
     */
    private void showPrepareFragment() {
        if (activity == null) {
            return;
        }
        // Order matters: the result screen is taken down before the prepare screen is added under
        // its own tag.
        activity.removeFragmentAndPop("CommonGameResultFragment");
        resultFragment = null;
        prepareFragment = CommonGamePrepareFragment.newInstance(gameInfo, isInGame(),
                pendingTargetId, gameActionListener, gameUserListener);
        activity.replaceFragment(prepareFragment, gameType, "CommonGamePrepareFragment", true);
        prepareFragment.setUserGameInfos(roomUserInfos);
    }

    @Override
    protected BaseMultiGamePresenter getPresenter() {
        return gameController;
    }

    @Override
    protected String getGameCode() {
        return gameInfo.gameId;
    }

    @Override
    protected void onGameInfo(final ChatRoomGameInfo gameInfo) {
    }

    /**
     * Order: prepare screen first, then the draw model is initialised, then status 0 is reported
     * to the listener; onUnregister reports 1.
     */
    @Override
    public void onRegister() {
        showPrepareFragment();
        if (drawHelper != null) {
            drawHelper.startGameModel();
        }
        if (view != null) {
            view.onStatusChanged(0);
        }
    }

    /**
     * super runs first and currentDetail is read afterwards. onRoomStatusChanged runs only when
     * the manager's updateState returns true for the heartbeat's status, while refreshGameState
     * runs on every heartbeat.
     */
    @Override
    public void onRoomUpdated(ChatRoomHeartbeat heartbeat) {
        super.onRoomUpdated(heartbeat);
        //status handler
        if (MultiPlayerGameManager.getInstance().updateState(currentDetail.game.status)) {
            onRoomStatusChanged();
        }
        refreshGameState();
    }

    /**
     * Draw-guess sessions hand the whole change to the helper and return. Otherwise, status 2
     * re-arms result display. A move from 2 to 0 plays the end sound and asks the presenter for
     * the result, which comes back through onGameResult. Status 1 starts a download check.
     */
    private void onRoomStatusChanged() {
        if (TraceFlagRegistry.isTraceEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.v(logTag, "room status changed, status=" + currentDetail.game.status);
        }
        if (drawHelper != null) {
            drawHelper.onStatusChanged();
            return;
        }
        if (currentDetail.game.status == 2) {
            isRoomIdle = false;
            isResultShown = false;
        } else if (currentDetail.game.status == 0) {
            isGameLaunching = false;
            // previousDetail is null on the first heartbeat, so no sound or fetch happens then
            // even if the status is 0.
            if (previousDetail != null && previousDetail.game.status == 2) {
                playSound(drawEndSoundPath);
                if (gameController != null)
                    gameController.fetchGameResult(currentDetail.roomId, currentDetail.game.gameId);
            }
        } else if (currentDetail.game.status == 1) {
            isGameLaunching = false;
            // The check runs on the short-task pool. The runnable reads currentDetail when it
            // runs, not when it was queued, so it checks whatever game item is current at that
            // moment.
            ThreadPoolManager.executeShort(new Runnable() {
                @Override
                public void run() {
                    if (currentDetail != null && currentDetail.game != null)
                        checkDownloadGame(currentDetail.game.gameItem);
                }
            });
        }
    }

    /**
     * Copies the server's version, upgrade URL and md5 onto the locally cached GameInfo and stores
     * it. Engine info is copied too when present. A download starts only if the download manager
     * reports one is needed. A game with no cached GameInfo is left untouched.
     */
    private void checkDownloadGame(ChatRoomSupportedGameItem gameItem) {
        if (gameItem == null || gameItem.gameResource == null) return;
        if (TraceFlagRegistry.isTraceEnabled(ChatRoomLogControl.getLogControlTag()))
            Logger.v(logTag, "checkDownloadGame gameItem=" + gameItem.gameId);
        GameInfo gameInfo = GameInfoCache.getInstance().loadGameInfo(gameItem.gameId);
        if (gameInfo == null) return;

        gameInfo.setGameVersion(gameItem.gameResource.gameVersion);
        gameInfo.setUpgradeUrl(gameItem.gameResource.upgradeUrl);
        gameInfo.setMd5(gameItem.gameResource.md5);
        gameInfo.setLocalVersion(null);

        GameBiz.updateGameInfo(gameInfo);
        GameInfoCache.getInstance().putGameInfo(gameInfo);
        if (gameItem.gameResource.engineInfo != null) {
            EngineUpgradeInfo upgradeInfo = gameItem.gameResource.engineInfo.toUpgradeInfo();
            GameBiz.updateEngineInfo(upgradeInfo);
            GameInfoCache.getInstance().putVersionInfo(upgradeInfo);
        }

        if (GameDownloadManager.getInstance().needsDownload(gameInfo)) {
            GameDownloadManager.getInstance().startDownload(activity, gameInfo);
        }
    }

    /**
     * Does nothing until a detail with a game exists. For status 0 or 1, the prepare screen gets
     * statuses and the countdown. For any other status, the session is marked not in game, the
     * timer stops, picture records reset and, unless a launch is pending, the game screen opens.
     */
    private void refreshGameState() {
        if (currentDetail == null || currentDetail.game == null) {
            return;
        }
        if (currentDetail.game.status == 0 || currentDetail.game.status == 1) {
            if (drawHelper != null) {
                drawHelper.stopGameModel();
            }
            onUserStatusUpdate(currentDetail.userStatuses);
            // The heartbeat's countdown is shown at once, before the timer started on the next
            // line produces its own ticks.
            onCountDownTick(currentDetail.game.countdown);
            startCountDown(currentDetail.game.countdown);
        } else {
            inGame = false;
            cancelCountDown();
            if (drawHelper != null) {
                drawHelper.resetPictureRecords();
            }
            // Heartbeats keep arriving with the same status while a game runs; without this guard
            // each one would open the game screen again.
            if (!isGameLaunching) {
                ChatRoomFloatWindowView.dismissWithReason(2);
                // The snapshot keeps profiles of the players present at launch, so result screens
                // built from getAllProfiles still show them if userProfiles is replaced later.
                cachedProfiles.clear();
                cachedProfiles.putAll(userProfiles);
                WebViewServerBinder.getInstance().notifyClose();
                Logger.d(logTag, "start game related activity");
                startGameActivity(activity);
            }
        }
    }

    /**
     * Id "88" opens the draw-guess screen with the helper's model. Id "89" opens nothing. Any
     * other id needs a cached GameInfo: without one, nothing is posted and isGameLaunching stays
     * false, so the next heartbeat tries again.
     */
    private void startGameActivity(Activity activity) {
        if ("88".equals(currentDetail.game.gameId)) {
            ChatRoomDrawGuessActivity.start(activity, currentDetail.roomId, currentDetail.roomInfo,
                    drawHelper.getGameModel());
        } else if (!"89".equals(currentDetail.game.gameId)) {
            GameInfo gameInfo = GameInfoCache.getInstance().loadGameInfo(currentDetail.game.gameId);
            if (gameInfo != null) {
                String[] playerIds = getPlayerIdArray();
                Logger.d(logTag, "player ids length=" + playerIds.length);
                // Audio is requested when link mic is off or the game requires audio. The last
                // argument comes from isNoUserInGame.
                PSGameStartEvent event = new PSGameStartEvent(activity,
                        new StartGameParams(gameInfo.getGameId(), currentDetail.roomId, gameInfo.getGameName(),
                                GameBiz.getGamePath(gameInfo), playerIds, 0L, GameManager.getInstance().takePendingSync(),
                                AppVersionChangeManager.getInstance().getCurrentVersionCode(), 1),
                        "", 1, true,
                        !LinkMicManager2.getInstance().isLinkMicOn() || gameInfo.isAudioRequired(),
                        gameInfo.getScreenMode(), "", "", gameInfo.getExtraConfig(), null, isNoUserInGame());
                EventBusHelper.post3(event);
                // Set only after the event is posted, so a missing GameInfo never blocks later
                // attempts.
                isGameLaunching = true;
            }
        }
    }

    /**
     * For example, playerIds [101, 205] gives {"101", "205"}, and an empty list gives an empty
     * array.
     */
    private String[] getPlayerIdArray() {
        String[] playerIds = new String[this.playerIds.size()];
        for (int i = 0; i < this.playerIds.size(); i++) {
            playerIds[i] = String.valueOf(this.playerIds.get(i));
        }
        return playerIds;
    }

    /**
     * This returns true when there is no detail. It returns false only when the current account's
     * entry passes isInGame on its userInGameStatus.
     */
    private boolean isNoUserInGame() {
        if (currentDetail == null || currentDetail.userStatuses == null) {
            return true;
        }
        for (ChatRoomUserStatus status : currentDetail.userStatuses) {
            // Entries for other accounts are skipped, so an empty status list also yields true.
            if (AccountManager2.getInstance().isUserId(status.uid)
                    && ChatRoomUserInGameStatusEnum.isInGame(status.userInGameStatus)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Skipped when no prepare screen exists. The player list is refreshed before the statuses are
     * set, so profiles and statuses come from the same heartbeat.
     */
    private void onUserStatusUpdate(List<ChatRoomUserStatus> statusList) {
        if (prepareFragment != null) {
            refreshPlayerList();
            prepareFragment.setUserStatuses(statusList);
        }
    }

    /**
     * Seat data wins: seats {3: 30, 1: 10} sort by key to [10, 30]. Without seats, ready or
     * in-game users are taken in status-list order; users who are only on mic are logged, not
     * added. The owner's profile is then moved to the front of the displayed list.
     */
    private void refreshPlayerList() {
        if (currentDetail != null) {
            long botUserId = currentDetail.ownerId;
            List<Long> readyList = new ArrayList<>();
            if (currentDetail.game != null && currentDetail.game.seatPlayers != null) {
                Map<Integer, Long> temp = currentDetail.game.seatPlayers;
                List<Integer> keys = new ArrayList<>(temp.keySet());
                Collections.sort(keys);
                for (Integer key : keys) {
                    readyList.add(temp.get(key));
                }
            } else if (currentDetail.userStatuses != null) {
                for (ChatRoomUserStatus status : currentDetail.userStatuses) {
                    if (ChatRoomUserInGameStatusEnum.isReady(status.userInGameStatus)) {
                        readyList.add(status.uid);
                    } else if (ChatRoomUserInGameStatusEnum.isInGame(status.userInGameStatus)) {
                        readyList.add(status.uid);
                    } else if (ChatRoomLinkMicStatusEnum.isOnMic(status.linkMicStatus)) {
                        if (TraceFlagRegistry.isTraceEnabled(ChatRoomLogControl.getLogControlTag())) {
                            Logger.v(logTag, "userId=" + status.uid + ", status=" + status.userInGameStatus);
                        }
                    }
                }
            }
            // playerIds is replaced even when no prepare screen exists, so a later launch always
            // uses the latest order.
            playerIds.clear();
            playerIds.addAll(readyList);
            UserProfile profile = null;
            List<UserProfile> displayed = new ArrayList<>();
            // uids without a profile stay in playerIds but are left out of the displayed list.
            for (Long uid : readyList) {
                UserProfile userProfile = userProfiles.get(uid);
                if (userProfile != null) {
                    // With readyList [10, 30] and owner 30, the displayed list becomes [profile
                    // 30, profile 10].
                    if (botUserId == userProfile.getUid()) {
                        profile = userProfile;
                    } else if (uid == userProfile.getUid()) {
                        displayed.add(userProfile);
                    }
                }
            }
            if (profile != null) {
                displayed.add(0, profile);
            }
            if (prepareFragment != null) {
                prepareFragment.setProfiles(displayed);
            }
        }
    }

    /**
     * A null or empty map is ignored and the old profiles remain. Otherwise the map is replaced as
     * a whole and the player list is recomputed.
     */
    public void setUserProfiles(Map<Long, UserProfile> profiles) {
        if (profiles == null || profiles.isEmpty()) {
            return;
        }
        userProfiles.clear();
        userProfiles.putAll(profiles);
        refreshPlayerList();
    }

    /**
     * Merges by uid rather than replacing, so entries for users missing from infos remain. The
     * whole map is handed to the prepare screen.
     */
    public void setRoomUserInfos(List<UserAchievementInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        for (UserAchievementInfo info : infos) {
            roomUserInfos.put(info.getUid(), info);
        }
        if (prepareFragment != null) {
            prepareFragment.setUserGameInfos(roomUserInfos);
        }
    }

    public void refreshPrepareFragment() {
        if (prepareFragment != null && prepareFragment.isVisible()) {
            prepareFragment.refreshVoiceTextures();
        }
    }

    /**
     * Values of 100 or more are not shown: 120 is dropped, while 99 is displayed.
     */
    @Override
    protected void onCountDownTick(int leftSecond) {
        if (leftSecond < 100) {
            if (prepareFragment != null && prepareFragment.isVisible()) {
                prepareFragment.setCountdown(leftSecond);
            }
        }
    }

    /**
     * The in-game flag becomes the input-enabled state of every visible game fragment, including
     * the helper's game-over screen.
     */
    @Override
    protected void onInGameChanged(boolean inGame) {
        if (prepareFragment != null && prepareFragment.isVisible()) {
            prepareFragment.setInputEnabled(inGame);
        }
        if (resultFragment != null && resultFragment.isVisible()) {
            resultFragment.setInputEnabled(inGame);
        }
        if (drawHelper != null) {
            drawHelper.setOverlayVisible(inGame);
        }
    }

    /**
     * The packet listener added in the helper's constructor is removed here, so the draw model
     * stops receiving data.
     */
    @Override
    public void unregisterEvents() {
        super.unregisterEvents();
        if (chatRoomView != null) {
            chatRoomView.setGameActionListener(null);
        }
        if (drawHelper != null) {
            drawHelper.unregisterModel();
        }
    }

    /**
     * The draw-guess path delegates teardown to exitDrawGame, which removes its own fragment tags
     * and reports status 1. The plain path removes both of its fragments and reports 1.
     */
    @Override
    protected void onUnregister() {
        if (chatRoomView != null) {
            chatRoomView.setGameActionListener(null);
        }
        if (drawHelper != null) {
            drawHelper.exitDrawGame();
            return;
        }
        activity.removeFragmentAndPop("CommonGamePrepareFragment");
        prepareFragment = null;
        activity.removeFragmentAndPop("CommonGameResultFragment");
        resultFragment = null;
        if (view != null) {
            view.onStatusChanged(1);
        }
    }

    public void setPendingTargetId(long targetId) {
        pendingTargetId = targetId;
        if (prepareFragment != null) {
            prepareFragment.setGiftTarget(targetId);
        }
    }

    public void clearPendingTargetId() {
        pendingTargetId = 0L;
        if (prepareFragment != null) {
            prepareFragment.clearGiftTarget();
        }
    }

    /**
     * Returns null when no prepare screen exists, so callers must handle null.
     */
    public int[] getPrepareSeats() {
        if (prepareFragment != null) {
            return prepareFragment.getSelectedSeats();
        }
        return null;
    }

    /**
     * resultData must be non-null because the log reads it. A result is accepted only when the
     * manager's state is 0, it has at least one record and none was shown this round. A resumed
     * result fragment is updated in place; otherwise a new one is shown. isPush only appears in
     * the log.
     */
    @Override
    public void onGameResult(GameResultData resultData, boolean isPush) {
        Logger.d(logTag, "onGetGameResult" + " isShowedResult=" + isResultShown
                + ", isPush=" + isPush + ", size=" + resultData.getAllRecords().size());
        if (MultiPlayerGameManager.getInstance().getState() == 0
                && resultData.getAllRecords().size() > 0) {
            if (!isResultShown) {
                isResultShown = true;
                if (resultFragment != null && resultFragment.isResumed()) {
                    resultFragment.setProfiles(getAllProfiles().values());
                    resultFragment.setResultData(resultData);
                } else {
                    showResultFragment(resultData);
                }
            }
        }
    }

    /**
     * The result fragment goes into android.R.id.content, whereas showPrepareFragment passes
     * gameType in that position.
     */
    private void showResultFragment(GameResultData resultData) {
        activity.removeFragmentAndPop("CommonGamePrepareFragment");
        prepareFragment = null;
        resultFragment = CommonGameResultFragment.newInstance(resultData, isInGame(),
                getOwnSeatStatus(), gameActionListener, gameUserListener);
        resultFragment.setProfiles(getAllProfiles().values());
        activity.replaceFragment(resultFragment, android.R.id.content, "CommonGameResultFragment", true);
    }

    /**
     * userProfiles is copied first and cachedProfiles second, so if uid 7 is in both, the
     * snapshot's profile is returned.
     */
    private Map<Long, UserProfile> getAllProfiles() {
        Map<Long, UserProfile> allProfiles = new HashMap<>();
        allProfiles.putAll(userProfiles);
        allProfiles.putAll(cachedProfiles);
        return allProfiles;
    }


    /**
     * Draw-guess sessions forward the followed id to the game-over screen; other sessions update
     * the result screen.
     */
    @Override
    public void markFollowed(long userId) {
        if (drawHelper != null) {
            drawHelper.notifyOverlayUserId(userId);
            return;
        }
        if (resultFragment != null) {
            resultFragment.markFollowed(userId);
        }
    }

    @Override
    public void onShareInfoLoaded(ThirdPartyShareInfo shareInfo) {
        if (drawHelper != null) {
            drawHelper.loadShareInfo(shareInfo);
        }
    }

    /**
     * Subscriptions tied to this transformer end when the activity is destroyed.
     */
    @Override
    public LifecycleTransformer getRxLifecycle() {
        return activity.bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * Clears the launch guard, so the next heartbeat with a non-idle status can open the game
     * screen again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomFlagEvent event) {
        if (TraceFlagRegistry.isTraceEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.v(logTag, "onEvent ChatRoomGameQuitEvent");
        }
        isGameLaunching = false;
    }

    /**
     * Sets the launch guard, so refreshGameState will not open a game screen until a status of 0
     * or 1 or a ChatRoomFlagEvent clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomEmptyEvent event) {
        if (TraceFlagRegistry.isTraceEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.v(logTag, "onEvent ChatRoomDrawGuessStartEvent");
        }
        isGameLaunching = true;
    }

    /**
     * Results from this event go through the same checks as fetched ones, marked as pushed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomGameResultEvent event) {
        if (TraceFlagRegistry.isTraceEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.v(logTag, "onEvent ChatRoomGameResultEvent");
        }
        if (event != null) {
            onGameResult(event.result, true);
        }
    }


    /**
     * Actions from the prepare, result and game-over screens. onRestart exits the game, onExit
     * applies to join, onStart watches, and onGameOver sends a ready request with true. The two
     * reset actions rebuild the prepare screen.
     */
    private OnGameActionListener gameActionListener = new OnGameActionListener() {
        @Override
        public void onRestart() {
            Logger.d(logTag, "onCloseGame");
            exitGame();
        }

        @Override
        public void onExit() {
            Logger.d(logTag, "onApplyJoinGame");
            // Join, watch and ready requests are silently dropped until a detail with a game has
            // arrived.
            if (currentDetail != null && currentDetail.game != null) {
                gameController.applyJoinGame(currentDetail.roomId,
                        currentDetail.game.gameId);
            }
        }

        @Override
        public void onStart() {
            Logger.d(logTag, "onWatchGame");
            if (currentDetail != null && currentDetail.game != null) {
                gameController.watchGame(currentDetail.roomId,
                        currentDetail.game.gameId);
            }
        }

        @Override
        public void onGameOver() {
            Logger.d(logTag, "onReadyGame");
            if (currentDetail != null && currentDetail.game != null) {
                getPresenter().readyGame(currentDetail.game.gameId, currentDetail.roomId, true);
            }
        }

        @Override
        public void onPlayerAction(int action) {
            Logger.d(logTag, "onGameOver");
            resetViews();
            // For action 2, the views are reset and then the ready request from onGameOver is also
            // sent; any other action only resets.
            if (action == 2) {
                onGameOver();
            }
        }

        @Override
        public void onChooseItem(int state) {
            Logger.d(logTag, "onCompactGameOver");
            // The draw-guess game-over screen is removed before the prepare screen is rebuilt.
            if (drawHelper != null) {
                drawHelper.closeOverFragment();
            }
            resetViews();
            if (state == 2) {
                onGameOver();
            }

        }

        @Override
        public void onInvite() {
            Logger.d(logTag, "onTouchDown");
            if (chatRoomView != null) {
                chatRoomView.onGameTouchDown();
            }
        }

        // Builds a fresh prepare screen and immediately reapplies the current heartbeat. If the
        // status is neither 0 nor 1 and no launch is pending, this also opens the game screen.
        private void resetViews() {
            showPrepareFragment();
            refreshGameState();
        }


    };

    /**
     * Clicks on player rows. A follow is also reported with source "2" when a game is known. An
     * avatar click opens the profile dialog unless the bound view intercepts it.
     */
    private UserActionListener gameUserListener = new UserActionListener() {
        @Override
        public void onFollowClick(long userId) {
            followUser(userId);
            if (currentDetail != null && currentDetail.game != null) {
                RelationUtils.reportFollowUser("2", null,
                        currentDetail.game.gameId, null, userId, null);
            }
        }

        @Override
        public void onAvatarClick(long userId) {
            if (chatRoomView != null) {
                // The profile may be null for an unknown uid; it is passed on unchanged to both
                // interceptProfileClick and the dialog.
                if (!chatRoomView.interceptProfileClick(userProfiles.get(userId))) {
                    ChatroomProfileDialog dialog = new ChatroomProfileDialog(activity);
                    dialog.bindData(isInGame(), true, userProfiles.get(userId),
                            roomUserInfos.get(userId), chatRoomUserActionListener).setFromGame(true).show();
                }
            }
        }
    };

    /**
     * Forwards profile-dialog actions to the bound room view; each action does nothing while no
     * view is bound.
     */
    private ChatroomProfileDialog.ProfileActionListener chatRoomUserActionListener = new ChatroomProfileDialog.ProfileActionListener() {
        @Override
        public void onAvatarClick(UserProfile profile) {
            if (chatRoomView != null) {
                chatRoomView.onAvatarClick(profile);
            }
        }

        @Override
        public void onKnockout(long userId) {
            if (chatRoomView != null) {
                chatRoomView.knockout(userId);
            }
        }

        @Override
        public void onKickout(long userId) {
            if (chatRoomView != null) {
                chatRoomView.kickout(userId);
            }
        }

        @Override
        public void onInvite(int state, long userId) {
            if (chatRoomView != null) {
                // State 0 invites with true, state 1 with false, and any other state reports that
                // inviting is unavailable.
                if (state == 0) {
                    chatRoomView.inviteToSeat(true, userId);
                } else if (1 == state) {
                    chatRoomView.inviteToSeat(false, userId);
                } else {
                    chatRoomView.onInviteUnavailable();
                }
            }
        }

        @Override
        public void onReport(long userId) {
            if (chatRoomView != null) {
                chatRoomView.reportUser(userId);
            }
        }

        @Override
        public void onAddFriend(UserProfile targetProfile) {
            if (chatRoomView != null && targetProfile != null) {
                chatRoomView.addFriend(targetProfile.getUid());
            }
        }

        @Override
        public void onSendGift(UserProfile targetProfile) {
            if (chatRoomView != null) {
                chatRoomView.sendGift(targetProfile);
            }
        }
    };


    //class below is draw guess pic module

    private class DrawGameHelper implements GameDisposable, CountListener,
            DrawGameOverDialog.OnFollowListener, ChatDrawResultDetailDialog.ResultCallback, DrawGameStatusListener {
        /**
         * Registered with the packet dispatcher in the constructor and removed in unregisterModel.
         * It is also handed to the draw-guess screen when that screen starts.
         */
        private DrawGuessManager gameModel;
        /**
         * Created or emptied by resetPictureRecords on every heartbeat whose status is neither 0
         * nor 1.
         */
        private ArrayList<PictureRecord> pictureRecords;
        private ChatDrawGameOverFragment overFragment;
        private ChatDrawGameResultFragment resultFragment;
        private ThirdPartyShareInfo shareInfo;
        private Bitmap shareBitmap;
        /**
         * A share request held until share info arrives; loadShareInfo replays it once the
         * background bitmap has loaded.
         */
        private DrawShareData pendingCallback;
        private CompatibleDrawGuessPresenter syncHelper;

        /**
         * Registration happens at construction, so packets reach the model before startGameModel
         * calls init.
         */
        public DrawGameHelper() {
            gameModel = new DrawGuessManager();
            PacketDataDispatcher.getInstance().addListener(gameModel);
            syncHelper = new CompatibleDrawGuessPresenter(this);
        }

        //region model api
        public DrawGuessManager getGameModel() {
            return gameModel;
        }

        public void startGameModel() {
            gameModel.init();
        }

        public void stopGameModel() {
            gameModel.markFinished();
        }

        public void unregisterModel() {
            PacketDataDispatcher.getInstance().removeListener(gameModel);
        }

        public void exitDrawGame() {
            activity.removeFragmentAndPop("CommonGamePrepareFragment");
            activity.removeFragmentAndPop("ChatDrawGameOverFragment");
            activity.removeFragmentAndPop("fragment_tag_chat_draw_game_result");
            if (view != null) {
                view.onStatusChanged(1);
            }
        }

        @Override
        public void onGameStatus(GameStatData status) {
            Logger.d(logTag, "onSyncGameStatus");
            if (status != null) {
                if (MultiPlayerGameManager.getInstance().getState() == 0) {
                    if (!isResultShown) {
                        isResultShown = true;
                        ArrayList<ScoreRecord> records = new ArrayList<>(status.scoreRecords.length);
                        records.addAll(Arrays.asList(status.scoreRecords));
                        showGameOverFragment(records);
                    }
                }
            } else {
                if (MultiPlayerGameManager.getInstance().getState() == 0) {
                    if (!isResultShown) {
                        isResultShown = true;
                    }
                }
            }
        }

        private void showPictureResult(ArrayList<PictureRecord> pictureRecords) {
            beforeStart();
            resultFragment = ChatDrawGameResultFragment.newInstance(getOwnSeatStatus(),
                    pictureRecords, isInGame(), true, this, this, this, gameActionListener);
            activity.replaceFragment(resultFragment, gameType, "fragment_tag_chat_draw_game_result", true);
        }

        /**
         * Replaces the prepare screen over android.R.id.content and shows profiles from
         * getAllProfiles, which includes the snapshot taken at launch.
         */
        private void showGameOverFragment(ArrayList<ScoreRecord> scoreRecords) {
            Logger.d(logTag, "showGameOverFragment");
            activity.removeFragmentAndPop("CommonGamePrepareFragment");
            prepareFragment = null;
            overFragment = ChatDrawGameOverFragment.newInstance(scoreRecords,
                    isInGame(), getOwnSeatStatus(), gameActionListener, gameUserListener);
            overFragment.setProfiles(getAllProfiles().values());
            activity.replaceFragment(overFragment, android.R.id.content, "ChatDrawGameOverFragment", true);
        }

        /**
         * Only the over-fragment reference is cleared; the prepare screen is rebuilt separately by
         * resetViews.
         */
        private void closeOverFragment() {
            Logger.d(logTag, "closeGameOverFragment");
            activity.removeFragmentAndPop("ChatDrawGameOverFragment");
            overFragment = null;
        }
        //endregion

        //region dispose
        @Override
        public void dispose() {
            exitGame();
        }
        //endregion

        //region count listener
        @Override
        public void onCountChanged(int second) {
            handleCount(second);
        }
        //endregion

        //region compat download auto share
        @Override
        public void onResult(DrawShareData info) {
            if (currentDetail != null && currentDetail.game != null) {
                pendingCallback = info;
                getPresenter().fetchShareInfo(currentDetail.game.gameId);
            } else {
                activity.dismissLoading3();
            }
        }
        //endregion

        //region follow api
        @Override
        public void followUser(long uid) {
            CommonGameProxy.this.followUser(uid);
        }

        public void notifyOverlayUserId(long uid) {
            if (overFragment != null) {
                overFragment.setPlayerId(uid);
            }
        }
        //endregion

        //region share api
        public void setOverlayVisible(boolean isVisible) {
            if (overFragment != null && overFragment.isVisible()) {
                overFragment.setInputEnabled(isVisible);
            }
        }

        /**
         * A null shareInfo is ignored. On bitmap success, a null bitmap keeps the previous
         * background, but the pending request is still replayed. On failure, only the loading
         * indicator is dismissed.
         */
        public void loadShareInfo(ThirdPartyShareInfo shareInfo) {
            if (shareInfo != null) {
                this.shareInfo = shareInfo;
                FrescoImageWorker.loadBitmap(shareInfo.imageUrl, new FrescoImageWorker.BitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (bitmap != null) {
                            shareBitmap = bitmap;
                        }
                        if (pendingCallback != null) {
                            shareDrawResult(pendingCallback.bitmap, pendingCallback.tip,
                                    pendingCallback.share, pendingCallback.platform);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (activity != null) {
                            activity.dismissLoading3();
                        }
                        Logger.e(logTag, "fail to download bitmap bg");
                    }
                });
            }
        }

        /**
         * Without share info, a failure tip is shown. Otherwise a share view is shown, filled on
         * its first layout with a non-zero size, and captured 500 ms later through the activity's
         * task queue.
         */
        private void shareDrawResult(final Bitmap bitmap, final String tip,
                                     final boolean share, final int platform) {
            if (shareInfo == null) {
                Logger.d(logTag, "shareInfo empty!");
                activity.dismissLoading3();
                activity.showTipRes(R.string.draw_game_share_fail);
                return;
            }

            final DrawGuessShareView shareView = DrawGuessShareView.show(activity);
            ViewTreeObserver vto = shareView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // A product of zero means one side is still 0 (for example 0 by 1080), so the
                    // listener waits for a later layout pass.
                    if (shareView.getHeight() * shareView.getWidth() != 0) {
                        Logger.i("share -- onGlobalLayout");
                        if (shareBitmap != null) {
                            shareView.setBackgroundBitmap(shareBitmap);
                        }
                        shareView.bindProfile(AccountHelper.getProfile(), shareInfo, tip, bitmap, false);
                        activity.postTask(new Runnable() {
                            @Override
                            public void run() {
                                ShareUtils.saveShareImage(activity, "", shareView, share, false, "share.jpg", new ShareUtils.ShareCallback() {
                                    @Override
                                    public void onSuccess(String imgPath) {
                                        // If share is true, the saved image path is shared to the
                                        // chosen platform; otherwise a saved toast appears. In
                                        // both cases the view is hidden and loading dismissed on a
                                        // posted task.
                                        if (share) {
                                            Logger.i("share -- img generate succ, imgPath = " + imgPath);
                                            PicInfo info = new PicInfo();
                                            info.setImageUrl(imgPath);
                                            ShareManager.getInstance().shareByPlatform(platform, activity, info);
                                        } else {
                                            AppUtils.showToast(R.string.image_save_success);
                                        }
                                        activity.postTask(() -> {
                                            if (activity != null) {
                                                DrawGuessShareView.hide(activity);
                                                activity.dismissLoading3();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure() {
                                        Logger.d("share -- img generate fail");
                                        activity.postTask(() -> {
                                            if (activity != null) {
                                                DrawGuessShareView.hide(activity);
                                                activity.dismissLoading3();
                                                activity.showTipRes(R.string.image_save_fail);
                                            }
                                        });
                                    }
                                });
                            }
                        }, 500);

                        // Removing the listener after the first sized layout means binding and
                        // capture happen only once per share.
                        shareView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
        //endregion

        //region room status related
        private void resetPictureRecords() {
            if (pictureRecords == null) {
                pictureRecords = new ArrayList<>();
            } else {
                pictureRecords.clear();
            }
        }

        /**
         * Mirrors the plain status handling with three differences. Status 2 also deletes cached
         * share images. A move from 2 to 0 asks syncHelper for game status instead of fetching a
         * result. Status 1 starts no download check.
         */
        private void onStatusChanged() {
            if (currentDetail.game.status == 2) {
                isRoomIdle = false;
                isResultShown = false;
                clearCachedImage();
            } else if (currentDetail.game.status == 0) {
                isGameLaunching = false;
                if (previousDetail != null && previousDetail.game.status == 2) {
                    playSound(drawEndSoundPath);
                    if (syncHelper != null)
                        syncHelper.syncGameStatus(currentDetail.roomId);
                }
            } else if (currentDetail.game.status == 1) {
                isGameLaunching = false;
            }
        }

        /**
         * The Fresco cache entry for the directory URI is evicted before the files are deleted; an
         * empty directory path skips both steps.
         */
        private void clearCachedImage() {
            String shareDir = ShareCard.getShareDirectory();
            if (!TextUtils.isEmpty(shareDir)) {
                FrescoImageWorker.evictCache(Uri.parse("file://" + shareDir));
                FileUtils.deleteRecursively(new File(shareDir));
            }
        }
        //endregion
    }
}
