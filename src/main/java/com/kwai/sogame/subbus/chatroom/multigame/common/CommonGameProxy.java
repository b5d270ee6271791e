/*
 * Drives the UI of a multiplayer game inside a chat room from room updates. onRoomUpdate records
 * the game status with MultiPlayerGameManager and reacts to status transitions. It then calls
 * updateGameStatus, which either refreshes the prepare screen's player list (status 0 or 1) or
 * launches the game activity (any other status). Prepare, result and, for game id "88", draw
 * game-over fragments replace each other in the activity. Shared fields are read by the callback
 * classes in this package: profiles, cachedProfiles, playerIds, and the flags isResultShown and
 * isGameLaunched, which stop results from being shown twice per round and the game from being
 * launched repeatedly.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.kwailink.PacketDataDispatcher;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.upgrade.AppVersionManager;
import com.kwai.sogame.subbus.chatroom.ChatRoomLogControl;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomGameInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessageData2;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomSupportedGameItem;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomUserStatus;
import com.kwai.sogame.subbus.chatroom.enums.ChatRoomLinkMicStatusEnum;
import com.kwai.sogame.subbus.chatroom.enums.ChatRoomUserInGameStatusEnum;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomBooleanEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomEmptyEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomGameResultEvent;
import com.kwai.sogame.subbus.chatroom.multigame.base.AvatarClickListener;
import com.kwai.sogame.subbus.chatroom.multigame.base.BaseChatMultiGameProxy;
import com.kwai.sogame.subbus.chatroom.multigame.base.BasePresenter2;
import com.kwai.sogame.subbus.chatroom.multigame.base.DrawGameActionListener;
import com.kwai.sogame.subbus.chatroom.multigame.base.DrawGameCloseListener;
import com.kwai.sogame.subbus.chatroom.multigame.base.MultiMatchingCloseListener;
import com.kwai.sogame.subbus.chatroom.multigame.base.OnGameActionListener;
import com.kwai.sogame.subbus.chatroom.multigame.common.compatible.drawguess.DrawGuessPresenter;
import com.kwai.sogame.subbus.chatroom.multigame.common.compatible.drawguess.GameStatusView;
import com.kwai.sogame.subbus.chatroom.multigame.common.data.GameResultData;
import com.kwai.sogame.subbus.chatroom.multigame.common.fragment.CommonGamePrepareFragment;
import com.kwai.sogame.subbus.chatroom.multigame.common.fragment.CommonGameResultFragment;
import com.kwai.sogame.subbus.chatroom.multigame.common.presenter.CommonGamePresenter;
import com.kwai.sogame.subbus.chatroom.multigame.common.result.GameResultView;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.ChatDrawGameOverFragment;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.ChatRoomDrawGuessActivity;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.DrawGameOverDialog.DrawGameOverListener;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.DrawResultDialog.OnResultListener;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.PendingShareData;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomFloatWindowView;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomView;
import com.kwai.sogame.subbus.chatroom.ui.ChatroomProfileDialog;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.cache.GameBiz;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.cache2.MultiPlayerGameManager;
import com.kwai.sogame.subbus.game.data.GameEngine;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.multigame.drawgame.DrawGuessManager;
import com.kwai.sogame.subbus.multigame.drawgame.cache.DrawGameCacheDir;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatData;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;
import com.kwai.sogame.subbus.multigame.drawgame.data.ScoreRecord;
import com.kwai.sogame.subbus.multigame.drawgame.ui.DrawGuessShareView;
import com.kwai.sogame.subbus.playstation.data.StartGameParams;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;
import com.kwai.sogame.subbus.webview.WebViewServerBinder;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonGameProxy extends BaseChatMultiGameProxy implements GameResultView {
    /**
     * The hash code is part of the tag so log lines from different proxy instances can be told
     * apart.
     */
    final String tag;

    /**
     * Non-null only when the game id is "88" (set in the constructor); many methods branch on this
     * field to pick the draw path instead of the common one.
     */
    CommonGameProxy.DrawGuessHelper drawGuessHelper;
    CommonGamePresenter gameController;
    private CommonGamePrepareFragment prepareFragment;
    private CommonGameResultFragment resultFragment;
    private ChatRoomGameInfo gameInfo;
    ChatRoomView chatRoomView;

    private long currentUserId;

    /**
     * Replaced wholesale by updateProfiles and read directly by ProfileClickCallback to build the
     * profile dialog.
     */
    Map<Long, UserProfile> profiles = new HashMap();
    /**
     * Snapshot of profiles taken just before the game activity launches, so result screens can
     * still show players whose entries later disappear from profiles.
     */
    private Map<Long, UserProfile> cachedProfiles = new HashMap();
    /**
     * Rebuilt by refreshPlayerList in seat order, or room list order when no seat map exists, and
     * sent as strings in the game start parameters.
     */
    private List<Long> playerIds = new ArrayList();
    /**
     * Only grows: updateAchievements overwrites entries by uid and nothing here removes them. The
     * same map instance is handed to each new prepare fragment.
     */
    Map<Long, UserAchievementInfo> userInfoMap = new HashMap();
    private boolean isDrawGame;
    private boolean isWaitingStart = true;
    /**
     * Set when a round's result or draw status is first shown and cleared when the room status
     * becomes 2, so each round displays its result once.
     */
    private boolean isResultShown = false;
    /**
     * Guards updateGameStatus so repeated room updates with a non-0/1 status do not relaunch the
     * game. It is cleared on status 0 or 1 and on ChatRoomBooleanEvent.
     */
    private boolean isGameLaunched = false;
    /**
     * The listeners are created once per proxy and given to every fragment and the chat room view,
     * so all screens call back into this instance.
     */
    private OnGameActionListener gameActionListener = new GameActionCallback(this);
    private AvatarClickListener profileListener = new ProfileClickCallback(this);
    ChatroomProfileDialog.OnProfileActionListener cardListener = new ChatRoomListenerForwarder(this);

    public CommonGameProxy(BaseFragmentActivity activity, int gameType,
                           final ChatRoomGameInfo chatGameInfo, MultiMatchingCloseListener gameListener) {
        super(activity, gameType, gameListener);
        this.tag = "CommonGameProxy@" + this.hashCode();
        this.gameInfo = chatGameInfo;
        this.gameController = new CommonGamePresenter(this);
        // The constant is on the left so a null gameId gives false rather than throwing;
        // chatGameInfo itself must be non-null here.
        this.isDrawGame = "88".equals(this.gameInfo.gameId);
        if (this.isDrawGame) {
            this.drawGuessHelper = new CommonGameProxy.DrawGuessHelper();
        }

    }

    /**
     * Registers the action listener on the view; unregisterEventBus and onDestroy set it back to
     * null so the view stops calling into this proxy.
     */
    public void bindChatRoomView(ChatRoomView view) {
        this.chatRoomView = view;
        if (this.chatRoomView != null) {
            this.chatRoomView.setGameActionListener(this.gameActionListener);
        }

    }

    /**
     * Does nothing without an activity. Any result fragment is removed and a fresh prepare
     * fragment is built from the current gameInfo, currentUserId and listeners each time, then the
     * shared achievement map is applied so data loaded earlier shows at once.
     */
    final void addGamePrepareFragment() {
        if (this.activity != null) {
            Logger.verbose(this.tag, "addGamePrepareFragment");
            this.activity.removeFragment("CommonGameResultFragment");
            this.resultFragment = null;
            this.prepareFragment = CommonGamePrepareFragment.newInstance(this.gameInfo, this.isSelfInRoom(),
                    this.currentUserId, this.gameActionListener, this.profileListener);
            this.activity.replaceFragment(this.prepareFragment, this.gameType, "CommonGamePrepareFragment", true);
            this.prepareFragment.setUserInfoMap(this.userInfoMap);
        }
    }

    @Override
    protected BasePresenter2 getGameController() {
        return this.gameController;
    }

    @Override
    protected String getLocalUserId() {
        return this.gameInfo.gameId;
    }

    /**
     * Shows the prepare screen, activates the draw manager for the draw game, and reports game
     * state 0 to the proxy callback.
     */
    @Override
    public void startGame() {
        Logger.debug(this.tag, "initRoomExtra");
        this.addGamePrepareFragment();
        if (this.drawGuessHelper != null) {
            this.drawGuessHelper.startDrawGuess();
        }

        if (this.proxyCallback != null) {
            this.proxyCallback.setGameState(0);
        }

    }

    @Override
    public void onRoomUpdate(ChatRoomMessageData2 roomDetail) {
        // The lines below read the roomDetail field, not the parameter, so this call has to come
        // first.
        super.onRoomUpdate(roomDetail);
        // Transition handling runs only when setState returns true, while updateGameStatus runs on
        // every room update.
        if (MultiPlayerGameManager.getInstance().setState(this.roomDetail.gameInfo.gameStatus)) {
            this.onRoomStatusChanged();
        }
        this.updateGameStatus();
    }

    /**
     * The draw game delegates to its helper. Otherwise status 2 resets the per-round flags. Status
     * 0 right after a status-2 room plays the end sound and requests the round's result. Status 1
     * schedules a game resource check. Example: previous status 2 and new status 0 leads to
     * getGameResult(roomId, gameId).
     */
    private void onRoomStatusChanged() {
        if (DebugUtils.isEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.debug(this.tag, "room status changed, status=" + this.roomDetail.gameInfo.gameStatus);
        }
        if (this.drawGuessHelper != null) {
            CommonGameProxy.this.drawGuessHelper.onDrawRoomStatusChanged();
        } else if (this.roomDetail.gameInfo.gameStatus == 2) {
            this.isWaitingStart = false;
            this.isResultShown = false;
        } else if (this.roomDetail.gameInfo.gameStatus == 0) {
            this.isGameLaunched = false;
            if (this.previousRoomDetail != null && this.previousRoomDetail.gameInfo.gameStatus == 2) {
                this.playSound("assets/sound/draw_5_end.mp3");
                if (this.gameController != null) {
                    this.gameController.getGameResult(this.roomDetail.roomId, this.roomDetail.gameInfo.gameId);
                }
            }
        } else if (this.roomDetail.gameInfo.gameStatus == 1) {
            this.isGameLaunched = false;
            // The resource check, which writes to storage and may start a download, runs through
            // ThreadPools.executeShort instead of the calling thread.
            ThreadPools.executeShort(new CheckGameItemTask(this));
        }

    }

    /**
     * Copies the room's version, upgrade URL and MD5 onto the locally known GameInfo, clears its
     * local path, and stores it through GameBiz and the GameListManager cache. A game engine from
     * the room is stored the same way. A download starts only if needsDownload then says so. A
     * game unknown to GameListManager is skipped entirely.
     */
    void checkDownloadGame(ChatRoomSupportedGameItem gameItem) {
        if (gameItem != null && gameItem.gameResource != null) {
            if (DebugUtils.isEnabled(ChatRoomLogControl.getLogControlTag())) {
                Logger.debug(this.tag, "checkDownloadGame gameItem=" + gameItem.gameId);
            }

            GameInfo gameInfo = GameListManager.getInstance().getGameInfo(gameItem.gameId);
            if (gameInfo == null) {
                return;
            }

            gameInfo.setGameVersion(gameItem.gameResource.version);
            gameInfo.setUpgradeUrl(gameItem.gameResource.upgradeUrl);
            gameInfo.setMd5(gameItem.gameResource.md5);
            gameInfo.setLocalPath(null);
            GameBiz.updateGameInfo(gameInfo);
            GameListManager.getInstance().addGameInfo(gameInfo);
            if (gameItem.gameResource.engineResource != null) {
                GameEngine level = gameItem.gameResource.engineResource.toEngineInfo();
                GameBiz.updateGameEngine(level);
                GameListManager.getInstance().addGameLevel(level);
            }

            if (GameDownloadManager.getInstance().needsDownload(gameInfo)) {
                GameDownloadManager.getInstance().startDownload(this.activity, gameInfo, true, false);
            }
        }

    }

    /**
     * Statuses 0 and 1 keep the prepare screen current. Any other status stops play, cancels the
     * countdown, clears draw picture records and, unless a launch already happened, starts the
     * game activity.
     */
    final void updateGameStatus() {
        if (this.roomDetail != null && this.roomDetail.gameInfo != null) {
            if (this.roomDetail.gameInfo.gameStatus == 0 || this.roomDetail.gameInfo.gameStatus == 1) {
                if (this.drawGuessHelper != null) {
                    this.drawGuessHelper.resumeDrawGuess();
                }
                // The user status list can be null here; updatePrepareUsers passes it on
                // unchecked.
                this.updatePrepareUsers(this.roomDetail.users);
            } else {
                this.isPlaying = false;
                this.cancelCountDown();
                if (this.drawGuessHelper != null) {
                    this.drawGuessHelper.resetPictureRecords();
                }

                if (!this.isGameLaunched) {
                    ChatRoomFloatWindowView.dismissWithReason(2);
                    // Profiles are snapshotted before launch so collectAllProfiles can still find
                    // them when the result arrives.
                    this.cachedProfiles.clear();
                    this.cachedProfiles.putAll(this.profiles);
                    WebViewServerBinder.getInstance().notifyClose();
                    Logger.info(this.tag, "start game related activity");
                    this.startGameActivity(this.activity);
                }
            }

        }
    }

    /**
     * Three cases: id "88" with a draw helper opens the draw activity, id "89" launches nothing,
     * and any other id posts a PSGameStartEvent. The event is posted only if the game is known to
     * GameListManager. isGameLaunched is set only on that last path, so a missing GameInfo leaves
     * it false and the next qualifying update tries again.
     */
    private void startGameActivity(Activity activity) {
        if ("88".equals(this.roomDetail.gameInfo.gameId) && this.drawGuessHelper != null) {
            ChatRoomDrawGuessActivity.start(activity, this.roomDetail.roomId, this.roomDetail.linkMicId,
                    drawGuessHelper.getDrawGuessManager());
        } else if (!"89".equals(this.roomDetail.gameInfo.gameId)) {
            GameInfo gameInfo = GameListManager.getInstance().getGameInfo(this.roomDetail.gameInfo.gameId);
            if (gameInfo != null) {
                // Player ids come from the last refreshPlayerList; if it never ran, the array is
                // empty.
                String[] players = this.getPlayerIds();
                Logger.info(this.tag, "player ids length=" + players.length);
                PSGameStartEvent event = new PSGameStartEvent(activity, new StartGameParams(gameInfo.getId(),
                        this.roomDetail.roomId, gameInfo.getGameVersion(), GameBiz.getGamePath(gameInfo), players, 0L,
                        GameManager.getInstance().isAdPending(), AppVersionManager.getInstance().getVersionCode(), 1, null),
                        "", 1, true, !LinkMicManager.getInstance().isSpeakerOpen() || gameInfo.getAutoLinkMicDisable(),
                        gameInfo.getAutoEnableSpeaker(), gameInfo.getHorizontalScreen(), "", "",
                        gameInfo.getGameMatchType(), null, this.isAllUsersIdle());
                EventBusUtils.post(event);
                this.isGameLaunched = true;
            }
        }

    }

    /**
     * Converts playerIds in order to decimal strings; an empty list gives an empty array.
     */
    private String[] getPlayerIds() {
        String[] strArr = new String[this.playerIds.size()];

        for (int i = 0; i < this.playerIds.size(); ++i) {
            strArr[i] = String.valueOf(this.playerIds.get(i));
        }

        return strArr;
    }

    /**
     * A missing room or status list counts as idle. Only an entry whose userId is the logged-in
     * account can make this return false, and it is judged by that entry's userInGameStatus.
     */
    private boolean isAllUsersIdle() {
        if (this.roomDetail != null && this.roomDetail.users != null) {
            Iterator iterator = this.roomDetail.users.iterator();

            while (iterator.hasNext()) {
                ChatRoomUserStatus linkMicInfo = (ChatRoomUserStatus) iterator.next();
                if (AccountManager.getInstance().isUserId(linkMicInfo.uid)
                        && ChatRoomUserInGameStatusEnum.isPlaying(linkMicInfo.userInGameStatus)) {
                    return false;
                }
            }
        }

        return true;
    }

    private void updatePrepareUsers(List<ChatRoomUserStatus> userStatusList) {
        if (this.prepareFragment != null) {
            this.refreshPlayerList();
            this.prepareFragment.setUserStatuses(userStatusList);
        }

    }

    /**
     * The seat map, if present, decides the players, sorted by seat number: {3:C, 1:A} gives [A,
     * C]. Without it, users whose in-game status is ready or playing are taken in room order, and
     * other on-mic users are only logged. Users without a cached profile stay in playerIds but are
     * left out of the displayed list.
     */
    private void refreshPlayerList() {
        if (this.roomDetail != null) {
            long hostId = this.roomDetail.ownerUid;
            List idlesUserIds = new ArrayList();
            if (this.roomDetail.gameInfo != null && this.roomDetail.gameInfo.position != null) {
                Map seatUserMap = this.roomDetail.gameInfo.position;
                List seats = new ArrayList(seatUserMap.keySet());
                Collections.sort(seats);
                for (Integer seat : (List<Integer>) seats) {
                    idlesUserIds.add(seatUserMap.get(seat));
                }
            } else if (this.roomDetail.users != null) {
                for (ChatRoomUserStatus userStatus : this.roomDetail.users) {
                    if (ChatRoomUserInGameStatusEnum.isReady(userStatus.userInGameStatus)) {
                        idlesUserIds.add(userStatus.uid);
                    } else if (ChatRoomUserInGameStatusEnum.isPlaying(userStatus.userInGameStatus)) {
                        idlesUserIds.add(userStatus.uid);
                    } else if (ChatRoomLinkMicStatusEnum.isOnMic(userStatus.linkMicStatus)
                            && DebugUtils.isEnabled(ChatRoomLogControl.getLogControlTag())) {
                        Logger.debug(this.tag, "userId=" + userStatus.uid + ", status=" + userStatus.userInGameStatus);
                    }
                }
            }

            // playerIds is updated even when no prepare fragment exists, so a later launch uses
            // the latest player list.
            this.playerIds.clear();
            this.playerIds.addAll(idlesUserIds);
            UserProfile hostProfile = null;
            List<UserProfile> userProfiles = new ArrayList<>();

            for (Long userId : (List<Long>) idlesUserIds) {
                UserProfile profile = this.profiles.get(userId);
                if (profile != null) {
                    // The host is held aside rather than added in seat order.
                    if (hostId == profile.getUid()) {
                        hostProfile = profile;
                    } else if (userId.longValue() == profile.getUid()) {
                        userProfiles.add(profile);
                    }
                }
            }

            // the host is always shown first
            if (hostProfile != null) {
                userProfiles.add(0, hostProfile);
            }

            if (this.prepareFragment != null) {
                this.prepareFragment.setUserList(userProfiles);
            }

        }
    }

    /**
     * A null or empty map is ignored and the old profiles stay; otherwise the map is replaced
     * entirely and the player list rebuilt.
     */
    public void updateProfiles(Map<Long, UserProfile> userProfileMap) {
        if (userProfileMap != null && !userProfileMap.isEmpty()) {
            this.profiles.clear();
            this.profiles.putAll(userProfileMap);
            this.refreshPlayerList();
        }

    }

    /**
     * Merges by uid, so a later entry for the same uid replaces the earlier one; null or empty
     * input changes nothing.
     */
    public void updateAchievements(List<UserAchievementInfo> data) {
        if (data != null && !data.isEmpty()) {
            Iterator iterator = data.iterator();

            while (iterator.hasNext()) {
                UserAchievementInfo one = (UserAchievementInfo) iterator.next();
                this.userInfoMap.put(one.getUid(), one);
            }

            if (this.prepareFragment != null) {
                this.prepareFragment.setUserInfoMap(this.userInfoMap);
            }
        }

    }

    /**
     * Only refreshes voice textures on a visible prepare fragment; no fragment is removed.
     */
    public void dismissPrepareFragment() {
        if (this.prepareFragment != null && this.prepareFragment.isVisible()) {
            this.prepareFragment.updateVoiceTextures();
        }

    }

    @Override
    protected void showCountDown(int second) {
        // Values of 100 or more are not shown: 99 updates the countdown, 100 does not.
        if (second < 100 && this.prepareFragment != null && this.prepareFragment.isVisible()) {
            this.prepareFragment.updateCountdown(second);
        }

    }

    /**
     * Forwards the playing flag to whichever of the prepare, result and draw game-over screens
     * currently exist.
     */
    @Override
    protected void setPlayingState(boolean playing) {
        if (this.prepareFragment != null && this.prepareFragment.isVisible()) {
            this.prepareFragment.setRefreshing(playing);
        }

        if (this.resultFragment != null && this.resultFragment.isVisible()) {
            this.resultFragment.setRefreshing(playing);
        }

        if (this.drawGuessHelper != null) {
            this.drawGuessHelper.setGameOverVisible(playing);
        }

    }

    @Override
    public void unregisterEventBus() {
        super.unregisterEventBus();
        if (this.chatRoomView != null) {
            this.chatRoomView.setGameActionListener(null);
        }

        // Removes the draw manager from PacketDataDispatcher, undoing the registration made when
        // the helper was built.
        if (this.drawGuessHelper != null) {
            this.drawGuessHelper.unregisterDrawGuess();
        }

    }

    /**
     * The draw path removes its fragments through the helper; the common path removes the prepare
     * and result fragments. Both paths report game state 1. The activity is used without a null
     * check.
     */
    @Override
    protected void onDestroy() {
        if (this.chatRoomView != null) {
            this.chatRoomView.setGameActionListener(null);
        }

        if (this.drawGuessHelper != null) {
            this.drawGuessHelper.clearDrawGameFragments();
        } else {
            this.activity.removeFragment("CommonGamePrepareFragment");
            this.prepareFragment = null;
            this.activity.removeFragment("CommonGameResultFragment");
            this.resultFragment = null;
            if (this.proxyCallback != null) {
                this.proxyCallback.setGameState(1);
            }

        }
    }

    /**
     * The id is also passed to prepare fragments created later in addGamePrepareFragment; 0 marks
     * it cleared.
     */
    public void setCurrentUserId(long userId) {
        this.currentUserId = userId;
        if (this.prepareFragment != null) {
            this.prepareFragment.setGiftTargetUserId(userId);
        }

    }

    public void clearCurrentUserId() {
        this.currentUserId = 0L;
        if (this.prepareFragment != null) {
            this.prepareFragment.clearGiftTarget();
        }

    }

    /**
     * Null when no prepare fragment exists.
     */
    public int[] getPrepareSeats() {
        return this.prepareFragment != null ? this.prepareFragment.getLinePositions() : null;
    }

    @Override
    public void showResult(final GameResultData result, final boolean refresh) {
        // result must be non-null: its records are read for this log line before any check.
        Logger.info(this.tag, "onGetGameResult isShowedResult=" + this.isResultShown + ", isPush=" + refresh
                + ", size=" + result.getAllRecords().size());
        // The result is shown only when the manager state is 0, there is at least one record, and
        // this round's result has not been shown yet. A resumed result fragment is updated in
        // place; otherwise a new one replaces the prepare screen.
        if (MultiPlayerGameManager.getInstance().getState() == 0 && result.getAllRecords().size() > 0
                && !this.isResultShown) {
            this.isResultShown = true;
            if (this.resultFragment != null && this.resultFragment.isResumed()) {
                this.resultFragment.setUserList(this.collectAllProfiles().values());
                this.resultFragment.setResultData(result);
            } else {
                this.showGameResultFragment(result);
            }
        }
    }

    /**
     * The prepare fragment is removed and its field nulled so later prepare-only updates skip it;
     * the result fragment goes into android.R.id.content.
     */
    private void showGameResultFragment(GameResultData result) {
        this.activity.removeFragment("CommonGamePrepareFragment");
        this.prepareFragment = null;
        this.resultFragment = CommonGameResultFragment.newInstance(result, this.isSelfInRoom(), this.getSelfStatus(),
                this.gameActionListener, this.profileListener);
        this.resultFragment.setUserList(this.collectAllProfiles().values());
        this.activity.replaceFragment(this.resultFragment, android.R.id.content, "CommonGameResultFragment", true);
    }

    /**
     * cachedProfiles is added second, so on a duplicate uid the launch-time snapshot wins: uid 7
     * in both maps yields the cached profile.
     */
    private Map<Long, UserProfile> collectAllProfiles() {
        Map profiles = new HashMap();
        profiles.putAll(this.profiles);
        profiles.putAll(this.cachedProfiles);
        return profiles;

    }

    /**
     * The draw game highlights the user on its game-over fragment; other games mark the gift
     * target on the result fragment.
     */
    public void setGiftTargetUserId(long userId) {
        if (this.drawGuessHelper != null) {
            this.drawGuessHelper.setGameOverUserId(userId);
        } else if (this.resultFragment != null) {
            this.resultFragment.setGiftTargetUserId(userId);
        }

    }

    @Override
    public void showShareInfo(ThirdPartyShareInfo info) {
        if (this.drawGuessHelper != null) {
            this.drawGuessHelper.onShareInfo(info);
        }

    }

    /**
     * Work bound with this transformer stops when the activity is destroyed.
     */
    @Override
    public LifecycleTransformer provideLifecycle() {
        return this.activity.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(ChatRoomBooleanEvent event) {
        if (DebugUtils.isEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.debug(this.tag, "onEvent ChatRoomGameQuitEvent");
        }

        this.isGameLaunched = false;
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(ChatRoomEmptyEvent event) {
        if (DebugUtils.isEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.debug(this.tag, "onEvent ChatRoomDrawGuessStartEvent");
        }

        this.isGameLaunched = true;
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(ChatRoomGameResultEvent event) {
        if (DebugUtils.isEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.debug(this.tag, "onEvent ChatRoomGameResultEvent");
        }

        if (event != null) {
            // Passing true as refresh only changes showResult's log line; the display conditions
            // are the same.
            this.showResult(event.value, true);
        }

    }

    /**
     * Exists only for game id "88". It registers its DrawGuessManager with PacketDataDispatcher
     * when built, acts as the status view for DrawGuessPresenter, and manages the draw game-over
     * fragment and share state. It reads and writes the outer proxy's flags directly.
     */
    class DrawGuessHelper implements DrawGameCloseListener, DrawGameActionListener, GameStatusView, DrawGameOverListener, OnResultListener {
        private ChatDrawGameOverFragment gameOverFragment;
        private ArrayList<PictureRecord> pictureRecords;
        PendingShareData pendingCallback;
        final CommonGameProxy proxy = CommonGameProxy.this;
        ThirdPartyShareInfo shareInfo;
        Bitmap shareBitmap;
        private DrawGuessManager drawGuessManager = new DrawGuessManager();
        private DrawGuessPresenter compatibleController;

        public DrawGuessHelper() {
            PacketDataDispatcher.getInstance().addHandler(this.drawGuessManager);
            this.compatibleController = new DrawGuessPresenter(this);
        }

        public DrawGuessManager getDrawGuessManager() {
            return this.drawGuessManager;
        }


        public void startDrawGuess() {
            this.drawGuessManager.activate();
        }

        public void resumeDrawGuess() {
            this.drawGuessManager.reset();
        }

        public void unregisterDrawGuess() {
            PacketDataDispatcher.getInstance().removeHandler(this.drawGuessManager);
        }

        public void clearDrawGameFragments() {
            CommonGameProxy.this.activity.removeFragment("CommonGamePrepareFragment");
            CommonGameProxy.this.activity.removeFragment("ChatDrawGameOverFragment");
            CommonGameProxy.this.activity.removeFragment("fragment_tag_chat_draw_game_result");
            if (CommonGameProxy.this.proxyCallback != null) {
                CommonGameProxy.this.proxyCallback.setGameState(1);
            }

        }

        /**
         * Uses the same once-per-round guard as showResult. Null data still marks the round as
         * shown, so a later status in the same round cannot open the game-over screen.
         */
        @Override
        public void showStatus(GameStatData drawData) {
            Logger.info(CommonGameProxy.this.tag, "onSyncGameStatus");
            if (drawData != null) {
                if (MultiPlayerGameManager.getInstance().getState() == 0 && !CommonGameProxy.this.isResultShown) {
                    CommonGameProxy.this.isResultShown = true;
                    // The score array is copied into a list because the fragment factory takes an
                    // ArrayList.
                    ArrayList scoreRecords = new ArrayList(drawData.scoreRecords.length);
                    scoreRecords.addAll(Arrays.asList(drawData.scoreRecords));
                    this.showGameOverFragment(scoreRecords);
                }
            } else if (MultiPlayerGameManager.getInstance().getState() == 0 && !CommonGameProxy.this.isResultShown) {
                CommonGameProxy.this.isResultShown = true;
            }

        }

        /**
         * Mirrors showGameResultFragment: the prepare fragment is removed, the game-over fragment
         * fills android.R.id.content, and player profiles include the launch snapshot.
         */
        private void showGameOverFragment(ArrayList<ScoreRecord> records) {
            Logger.info(CommonGameProxy.this.tag, "showGameOverFragment");

            CommonGameProxy.this.activity.removeFragment("CommonGamePrepareFragment");
            CommonGameProxy.this.prepareFragment = null;
            this.gameOverFragment = ChatDrawGameOverFragment.newInstance(records, CommonGameProxy.this.isSelfInRoom(),
                    CommonGameProxy.this.getSelfStatus(), CommonGameProxy.this.gameActionListener, CommonGameProxy.this.profileListener);
            this.gameOverFragment.setPlayers(CommonGameProxy.this.collectAllProfiles().values());
            CommonGameProxy.this.activity.replaceFragment(this.gameOverFragment, android.R.id.content, "ChatDrawGameOverFragment", true);
        }

        /**
         * Called by GameActionCallback.onTimerReset before the prepare screen is added again.
         */
        final void closeGameOverFragment() {
            Logger.info(CommonGameProxy.this.tag, "closeGameOverFragment");
            CommonGameProxy.this.activity.removeFragment("ChatDrawGameOverFragment");
            this.gameOverFragment = null;
        }

        @Override
        public void onClose() {
            CommonGameProxy.this.showCloseGameDialog();
        }

        @Override
        public void onDrawAction(int action) {
            CommonGameProxy.this.onGameStateClick(action);
        }

        /**
         * The pending data is kept until onShareInfo delivers a reply to loadShareInfo. Without
         * room data no fetch is made, so the loading indicator is dismissed here instead.
         */
        @Override
        public void onResult(PendingShareData pendingData) {
            if (CommonGameProxy.this.roomDetail != null && CommonGameProxy.this.roomDetail.gameInfo != null) {
                this.pendingCallback = pendingData;
                CommonGameProxy.this.getGameController().loadShareInfo(CommonGameProxy.this.roomDetail.gameInfo.gameId);
            } else {
                CommonGameProxy.this.activity.dismissLoading3();
            }

        }

        @Override
        public void onUserCleared(long userId) {
            CommonGameProxy.this.onUserCleared(userId);
        }

        public void setGameOverUserId(long userId) {
            if (this.gameOverFragment != null) {
                this.gameOverFragment.highlightUser(userId);
            }

        }

        public void setGameOverVisible(boolean visible) {
            if (this.gameOverFragment != null && this.gameOverFragment.isVisible()) {
                this.gameOverFragment.setRefreshing(visible);
            }

        }

        /**
         * A null reply is ignored, so pendingCallback and any loading indicator stay as they are.
         * Otherwise the info is kept for showShareView and its image is loaded asynchronously.
         */
        public void onShareInfo(ThirdPartyShareInfo info) {
            if (info != null) {
                this.shareInfo = info;
                FrescoImageWorker.loadBitmap(info.image, new ShareBitmapCallback(this));
            }

        }

        /**
         * Without share info from onShareInfo, the loading indicator is dismissed and a failure
         * tip is shown instead.
         */
        final void showShareView(Bitmap bm, String title, boolean isQq, int module) {
            if (this.shareInfo != null) {
                DrawGuessShareView shareView = DrawGuessShareView.show(CommonGameProxy.this.activity);
                shareView.getViewTreeObserver().addOnGlobalLayoutListener(new ShareLayoutListener(this,
                        shareView, title, bm, isQq, module));
            } else {
                Logger.info(CommonGameProxy.this.tag, "shareInfo empty!");
                CommonGameProxy.this.activity.dismissLoading3();
                CommonGameProxy.this.activity.showTip(R.string.draw_game_share_fail);
            }

        }

        /**
         * Creates the list lazily on first use, afterwards clears it in place.
         */
        private void resetPictureRecords() {
            if (this.pictureRecords == null) {
                this.pictureRecords = new ArrayList();
            } else {
                this.pictureRecords.clear();
            }

        }

        /**
         * Follows onRoomStatusChanged with three differences. Status 2 also deletes the cached
         * drawing file. Status 0 after status 2 syncs through the compatible presenter instead of
         * requesting a result. Status 1 schedules no resource check.
         */
        private void onDrawRoomStatusChanged() {
            if (CommonGameProxy.this.roomDetail.gameInfo.gameStatus == 2) {
                CommonGameProxy.this.isWaitingStart = false;
                CommonGameProxy.this.isResultShown = false;
                this.shareDrawingImage();
            } else if (CommonGameProxy.this.roomDetail.gameInfo.gameStatus == 0) {
                CommonGameProxy.this.isGameLaunched = false;
                if (CommonGameProxy.this.previousRoomDetail != null && CommonGameProxy.this.previousRoomDetail.gameInfo.gameStatus == 2) {
                    CommonGameProxy.this.playSound("assets/sound/draw_5_end.mp3");
                    if (this.compatibleController != null) {
                        this.compatibleController.syncGameStatus(CommonGameProxy.this.roomDetail.roomId);
                    }
                }
            } else if (CommonGameProxy.this.roomDetail.gameInfo.gameStatus == 1) {
                CommonGameProxy.this.isGameLaunched = false;
            }

        }

        /**
         * An empty cache path is skipped. The file URI is evicted from the Fresco cache before
         * deletion so a later load of the same path does not come from a stale cached image.
         */
        private void shareDrawingImage() {
            String pathOfBuilder = DrawGameCacheDir.getDrawGameCachePath();
            if (!TextUtils.isEmpty(pathOfBuilder)) {
                FrescoImageWorker.evictFromCache2(Uri.parse("file://" + pathOfBuilder));
                FileUtils.deleteFile(new File(pathOfBuilder));
            }

        }

    }
}
