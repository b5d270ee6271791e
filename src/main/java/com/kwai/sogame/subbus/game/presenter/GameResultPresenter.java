/*
 * Drives a post-match result page. It loads and enriches the match result, runs the rematch
 * handshake with one opponent or with a team, and decides when the page switches game, switches
 * opponent or closes. View calls go through a weakly held bridge. Network and database work runs
 * in RxJava chains on background schedulers, delivers on the main thread and is bound to the
 * view's lifecycle. EventBus pushes update shared flags such as isWaitingOpponent, opponentReady
 * and shouldClosePage, and those flags choose the branch later pushes take and the statistics type
 * sent. init replays sticky events through the same handlers, and closeCountdownDisposeable
 * cancels all three tracked countdowns together.
 */
package com.kwai.sogame.subbus.game.presenter;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.advertisement.event.AdsFinishEvent;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkPacketProcessor;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.follow.FollowRelationEnum;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.chat.ChatManager;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.chat.event.TempChatRoomLeaveEvent;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.bridge.IGameResultViewBridge;
import com.kwai.sogame.subbus.game.biz.GameBiz;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.GameWatchAdsAwardInfo;
import com.kwai.sogame.subbus.game.data.InviteGameResult;
import com.kwai.sogame.subbus.game.data.GameResult;
import com.kwai.sogame.subbus.game.data.PlayGameResult;
import com.kwai.sogame.subbus.game.event.GameInvitePushEvent;
import com.kwai.sogame.subbus.game.event.GameLaunchPushDataEvent;
import com.kwai.sogame.subbus.game.event.GameLevelChangeEvent;
import com.kwai.sogame.subbus.game.event.GameMatchSuccessEvent;
import com.kwai.sogame.subbus.game.event.GamePushResultEvent;
import com.kwai.sogame.subbus.game.event.GameResTimelyDownloadCancelEvent;
import com.kwai.sogame.subbus.game.event.GameResTimelyDownloadFailedEvent;
import com.kwai.sogame.subbus.game.event.GameResultSwitchGameEvent;
import com.kwai.sogame.subbus.game.event.GameSwitchGameEvent;
import com.kwai.sogame.subbus.game.event.TeamGameBuildSuccEvent;
import com.kwai.sogame.subbus.game.event.TeamGameReadyEvent;
import com.kwai.sogame.subbus.game.mgr.GameExtraInternalMgr;
import com.kwai.sogame.subbus.linkmic.manager.GameLinkMicManager;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicStatusInternalMgr;
import com.kwai.sogame.subbus.playstation.data.PSGameResult;
import com.kwai.sogame.subbus.playstation.event.PSGameForegroundChangeEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameResultPresenter {
    /**
     * Game and room of the finished match; push handlers act on an event only when both are
     * non-empty and equal to the event's values.
     */
    String gameId = "";
    String roomId = "";
    /**
     * Opponent's user id: the rematch invite goes to it, pushed invites are matched against it as
     * inviter, and it is compared with the local account id to break rematch ties.
     */
    long userId = 0;
    /**
     * Overwritten by every constructor; passed to statistics as the status, where it selects the
     * win, lose or draw result value.
     */
    int lastStatus = -123456;

    private static final int ADD_FRIEND_NEED_VERIFY = 21005;
    /**
     * When false, addClickPoint reports resultAbValue 0 whatever the A/B config says.
     */
    private boolean showSwitchOpponent = true;
    /**
     * Held weakly so pending chains and bus events do not keep the view alive; most methods return
     * early once it has been cleared.
     */
    WeakReference<IGameResultViewBridge> iGameResultViewBridgeWR;
    /**
     * Set at most once, by setPlayGameResultData; its tip list supplies the rematch texts when it
     * has at least two entries.
     */
    private PlayGameResult result;//游戏结果
    /**
     * Set by playAgain and cleared when the opponent invites to a different game; together with
     * opponentReady it picks statistics type 0, 1 or 2.
     */
    private boolean isWaitingOpponent;//等待对手重新邀请
    /**
     * Set by the game launch push and consumed once by the foreground-change handler, which closes
     * the page and resets it.
     */
    private boolean shouldClosePage = false;//是否关闭页面
    /**
     * Set when the opponent re-invites to the same game; it is never cleared here and takes
     * precedence over isWaitingOpponent in statistics.
     */
    private boolean opponentReady = false;//"重新开始"正在切换中
    /**
     * Guards switchGameTimerStart so the countdown starts at most once per presenter, because
     * nothing here resets it.
     */
    private boolean inSwitchingGame = false;//对方在切换游戏倒计时
    /**
     * The three countdown subscriptions are kept so closeCountdownDisposeable can dispose them
     * together.
     */
    private Disposable countdownSwitchGameDispose = null;
    private Disposable countdownPlayAgainDispose = null;
    private Disposable countdownSwitchGameStartDispose = null;

    /**
     * Room created by this side's own rematch invite; kept so that, if the opponent's invite is
     * accepted instead, this room can be rejected.
     */
    String newRoomId = "";
    /**
     * Empty when the shorter constructor is used, which makes both team event handlers ignore
     * every event.
     */
    String teamId;
    /**
     * Chat room id when chatTargetType denotes a chat room; compared with the room in leave events
     * and sent as the follow source.
     */
    long targetId;
    private int chatTargetType;

    /**
     * Delegates with an empty teamId, for one-to-one matches.
     */
    public GameResultPresenter(IGameResultViewBridge bridge, String gameId, String roomId, long userId, boolean showSwitch, int lastStatus, long targetId, int chatTargetType) {
        this(bridge, gameId, roomId, userId, showSwitch, lastStatus, "", targetId, chatTargetType);
    }

    public GameResultPresenter(IGameResultViewBridge bridge, String gameId, String roomId, long userId
            , boolean showSwitch, int lastStatus, String teamId, long targetId, int chatTargetType) {
        this.iGameResultViewBridgeWR = new WeakReference<>(bridge);
        this.gameId = gameId;
        this.roomId = roomId;
        this.userId = userId;
        this.showSwitchOpponent = showSwitch;
        this.lastStatus = lastStatus;
        this.teamId = teamId;
        this.targetId = targetId;
        this.chatTargetType = chatTargetType;
    }

    /**
     * Replays sticky events that may have been posted before the page existed. The order is: the
     * result push, then either team readiness or a one-to-one invite, then opponent switching,
     * then chat room leave. Each handler returns on a null event, so a missing sticky event is a
     * no-op.
     */
    public void init(boolean isGroupPlay) {
        GamePushResultEvent gamePushResultEvent = EventBusProxy.getStickyEvent(GamePushResultEvent.class);
        GameResult pushedResult = gamePushResultEvent != null ? gamePushResultEvent.getPlayGameResult() : null;
        // Uses the same match test as the GamePushResultEvent handler. When it matches, that
        // handler calls initData; otherwise it is called below, so the result is requested exactly
        // once.
        boolean pushedMatches = pushedResult != null
                && !TextUtils.isEmpty(gameId) && gameId.equals(pushedResult.getGameId())
                && !TextUtils.isEmpty(roomId) && roomId.equals(pushedResult.getRoomId());
        if (gamePushResultEvent != null) {
            onEvent(gamePushResultEvent);
        }
        if (!pushedMatches) {
            initData(gameId, roomId);
        }

        // isGroupPlay chooses whether team readiness or a personal invite counts as the opponent
        // asking for a rematch.
        if (isGroupPlay) {
            TeamGameReadyEvent teamGameReadyEvent = EventBusProxy.getStickyEvent(TeamGameReadyEvent.class);
            onEvent(teamGameReadyEvent);
        } else {
            GameInvitePushEvent gameInvitePushEvent = EventBusProxy.getStickyEvent(GameInvitePushEvent.class);
            onEvent(gameInvitePushEvent);
        }

        GameSwitchGameEvent gameSwitchGameEvent = EventBusProxy.getStickyEvent(GameSwitchGameEvent.class);
        onEvent(gameSwitchGameEvent);

        TempChatRoomLeaveEvent tempChatRoomLeaveEvent = EventBusProxy.getStickyEvent(TempChatRoomLeaveEvent.class);
        onEvent(tempChatRoomLeaveEvent);
    }


    /**
     * 初始化
     *
     * @param gameId 游戏id
     * @param roomId 房间号
     */
    public void initData(String gameId, String roomId) {
        // Returns early once the view is gone, because the lifecycle binding below needs it.
        if (iGameResultViewBridgeWR == null || iGameResultViewBridgeWR.get() == null) {
            return;
        }
        // Fetches the result on the network scheduler. A null response emits nothing and never
        // completes, and an unsuccessful one is ignored, so the page keeps what it already shows.
        Observable.create(new ObservableOnSubscribe<GlobalRawResponse<PlayGameResult>>() {
            @Override
            public void subscribe(ObservableEmitter<GlobalRawResponse<PlayGameResult>> emitter)
                    throws Exception {
                GlobalRawResponse<PlayGameResult> result = GameBiz.getGameResult(gameId, roomId);
                if (result != null && !emitter.isDisposed()) {
                    emitter.onNext(result);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(iGameResultViewBridgeWR.get().<GlobalRawResponse<PlayGameResult>>myBindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<GlobalRawResponse<PlayGameResult>>() {
                    @Override
                    public void accept(GlobalRawResponse<PlayGameResult> response) throws Exception {
                        if (response != null && response.isSuccess()) {
                            // The data goes through a second chain for local enrichment before the
                            // view receives it.
                            fillPlayGameResult(response.getData());
                        }
                    }
                });
    }

    /**
     * 再来一局按钮事件
     */
    public void playAgain(final long target, final int chatTargetType) {
        if (iGameResultViewBridgeWR == null || iGameResultViewBridgeWR.get() == null) {
            return;
        }
        MyLog.v("GameResult playAgain start");
        // Records that this side asked for a rematch; opponentInviteAgain uses it to choose
        // between accepting, rejecting or prompting.
        isWaitingOpponent = true;
        String tips = "";
        // Server tips are used only when the list has at least two entries: index 0 for this
        // side's waiting text, index 1 for the opponent's invite prompt. Otherwise a random local
        // tip is used.
        if (result != null && result.getTipList() != null && result.getTipList().size() > 1) {
            tips = result.getTipList().get(0);
        } else {
            tips = getLocalTips();
        }
        iGameResultViewBridgeWR.get().playAgain(tips);
        // The 60 second fallback starts before the request is sent, so it still runs if the invite
        // fails.
        playAgainTimerStart();
        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse<InviteGameResult>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GlobalPBParseResponse<InviteGameResult>> emitter) throws Exception {
                List<Long> users = new ArrayList<>();
                users.add(userId);
                // The chat room id is sent only when the page came from a chat room; otherwise 0
                // is sent. Only the opponent's id is in the invite list.
                long chatRoomId = TargetTypeEnum.isChatRoom(chatTargetType) ? target : 0;
                GlobalPBParseResponse<InviteGameResult> response = GameManager.getInstance().gameInviteSync(gameId, users, 2, chatRoomId);
                if (response != null && !emitter.isDisposed()) {
                    emitter.onNext(response);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    // A null response becomes an error so that the subscriber shows the disconnect
                    // toast.
                    emitter.onError(new Throwable());
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(iGameResultViewBridgeWR.get().<GlobalPBParseResponse<InviteGameResult>>bindToLifecycle())
                .subscribe(new Consumer<GlobalPBParseResponse<InviteGameResult>>() {
                    @Override
                    public void accept(GlobalPBParseResponse<InviteGameResult> response) throws Exception {
                        if (!response.isSuccess()) {
                            // An anti-spam rejection moves on to another opponent, using the
                            // stored targetId, instead of showing the server message.
                            if (KwaiLinkPacketProcessor.isAntiSpamCode(response.getErrorCode())) {
                                switchOpponent(targetId);
                            } else {
                                showToast(response.getMsg());
                            }
                        } else if (response.getData() != null && !TextUtils.isEmpty(response.getData().getRoomId())) {
                            // Kept so that a later accept of the opponent's invite can reject this
                            // room.
                            newRoomId = response.getData().getRoomId();
                            MyLog.v("GameResult get newRoomId=" + newRoomId);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(GlobalData.app().getString(R.string.offline_notification_content_link_disconnect));
                    }
                });

        // Logged as soon as the request is queued, before its outcome is known.
        addClickPoint("GAME_RESULT_PAGE_GAME_AGAIN", userId, gameId, lastStatus, null, null);
    }

    final void showToast(String msg) {
        if (iGameResultViewBridgeWR == null || iGameResultViewBridgeWR.get() == null) {
            return;
        }
        iGameResultViewBridgeWR.get().showToast(msg);
    }

    /**
     * Restarts the 60 second rematch timeout. Any running timer is disposed first, so repeated
     * taps leave only one. When it fires it switches game and logs timeout 1;
     * closeCountdownDisposeable or view destruction cancels it.
     */
    public void playAgainTimerStart() {
        if (iGameResultViewBridgeWR == null || iGameResultViewBridgeWR.get() == null) {
            return;
        }
        if (countdownPlayAgainDispose != null && !countdownPlayAgainDispose.isDisposed()) {
            countdownPlayAgainDispose.dispose();
        }
        // Waits on a new-thread scheduler and delivers on the main thread; the chain ends on
        // DESTROY_VIEW.
        countdownPlayAgainDispose = Observable.timer(60, TimeUnit.SECONDS, RxHelper.getNewThreadScheduler())
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(iGameResultViewBridgeWR.get().<Long>myBindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        //超过60秒，切换游戏
                        switchGame();
                        addClickPoint("GAME_RESULT_PAGE_SWITCH_GAME", userId, gameId, lastStatus, "3", "1");
                    }
                });
    }

    /**
     * 切换游戏
     */
    public void switchGame() {
        // Other subscribers and the view are told first. The server call then runs on the network
        // scheduler without being awaited and without an error handler.
        EventBusProxy.post(new GameResultSwitchGameEvent());
        iGameResultViewBridgeWR.get().switchGame();
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter)
                    throws Exception {
                GameBiz.switchGame(userId, gameId, roomId);
                emitter.onComplete();
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .subscribe();

        // Statistics type is 2 when the opponent had re-invited, 1 when only this side had asked,
        // and 0 otherwise; opponentReady wins when both flags are set.
        if (opponentReady) {
            addClickPoint("GAME_RESULT_PAGE_SWITCH_GAME", userId, gameId, lastStatus, "2", "0");
        } else if (isWaitingOpponent) {
            addClickPoint("GAME_RESULT_PAGE_SWITCH_GAME", userId, gameId, lastStatus, "1", "0");
        } else {
            addClickPoint("GAME_RESULT_PAGE_SWITCH_GAME", userId, gameId, lastStatus, "0", "0");
        }
    }

    /**
     * 倒计时等待对手切换游戏
     */
    public void switchGameTimerStart() {
        if (iGameResultViewBridgeWR == null || iGameResultViewBridgeWR.get() == null || inSwitchingGame) {
            return;
        }
        inSwitchingGame = true;
        // intervalRange(1, 4, 0, 1 s) emits 1, 2, 3, 4 at 0, 1, 2, 3 seconds. The chain ends on
        // PAUSE, and inSwitchingGame stays set, so a paused countdown is not restarted by later
        // calls.
        countdownSwitchGameDispose = Observable.intervalRange(1, 4, 0, 1, TimeUnit.SECONDS, RxHelper.getNewThreadScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(iGameResultViewBridgeWR.get().<Long>myBindUntilEvent(FragmentEvent.PAUSE))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long time) throws Exception {
                        // Seconds left for the view: emissions 1, 2, 3, 4 give 3, 2, 1, 0.
                        long closePage = 4 - time;
                        iGameResultViewBridgeWR.get().configSwitchTime(closePage);
                        MyLog.v("switchGameTimerStart closePage time=" + closePage);
                    }
                });
    }

    /**
     * 接受游戏邀请 进入房间
     */
    public void acceptGameInvite(final String gameId, final String roomId) {
        // Accepts the opponent's room on the network scheduler. A failure shows a toast only when
        // the server sent a message, and a null response shows the disconnect toast; nothing is
        // stored on success.
        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GlobalPBParseResponse> emitter)
                    throws Exception {
                GlobalPBParseResponse response = GameManager.getInstance().acceptInviteSync(gameId, roomId);
                if (response != null && !emitter.isDisposed()) {
                    emitter.onNext(response);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new Throwable());
                }
            }

        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(iGameResultViewBridgeWR.get().<GlobalPBParseResponse>bindToLifecycle())
                .subscribe(new Consumer<GlobalPBParseResponse>() {
                    @Override
                    public void accept(GlobalPBParseResponse response) throws Exception {
                        if (!response.isSuccess() && !TextUtils.isEmpty(response.getMsg())) {
                            showToast(response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(GlobalData.app().getString(R.string.offline_notification_content_link_disconnect));
                    }
                });

        // Logged right away, independent of the accept outcome.
        addClickPoint("GAME_RESULT_PAGE_GAME_AGAIN_ACCEPT", userId, gameId, lastStatus, null, null);
    }

    /**
     * 拒绝游戏邀请
     *
     * @param gameId
     * @param roomId
     */
    public void rejectGameInviteAsync(final String gameId, final String roomId, final int status) {
        // Runs as a long-running background task. The status is passed through unchanged and the
        // response is discarded, so failures are not surfaced.
        AsyncTaskManager.exeLongTimeConsumingTask(() -> GameManager.getInstance().rejectInviteSync(gameId, roomId, status));
    }

    /**
     * 切换对手
     */
    public void switchOpponent(final long target) {
        MyLog.v("GameResultPresenter switchOpponent " + target);
        // The view is told first; link-mic state is then torn down on the calling thread, before
        // any network work.
        iGameResultViewBridgeWR.get().switchOpponent(gameId);
        //断流程
        LinkMicStatusInternalMgr.getInstance().destroy();
        GameLinkMicManager.getInstance().releaseVolumeRecordIfExist();

        // Background steps in order: report the switch to the server, leave the temporary chat
        // room given as target, then mark every pending invite cancelled. Nothing observes the
        // outcome.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter)
                    throws Exception {
                GameBiz.switchGame(userId, gameId, roomId);
                ChatManager.getInstance().leaveTempChatRoom(target);
                GameManager.getInstance().markAllInviteGameAsCancel(true, false);
                emitter.onComplete();
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .subscribe();

        // Recorded with type -1 and the target as the chat room id.
        addActionPoint("GAME_RESULT_PAGE_TO_FIRST_PAGE", userId, gameId, lastStatus, "-1", target);
    }

    /**
     * 处理游戏结果
     */
    final void fillPlayGameResult(final PlayGameResult result) {
        Observable.create(new ObservableOnSubscribe<PlayGameResult>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PlayGameResult> emitter)
                    throws Exception {
                // Database reads and writes in dealPlayGameResult run on the IO scheduler. A null
                // result emits nothing, so the view is not updated.
                PlayGameResult data = dealPlayGameResult(result);
                if (data != null && !emitter.isDisposed()) {
                    emitter.onNext(data);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getIOScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(iGameResultViewBridgeWR.get().<PlayGameResult>myBindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<PlayGameResult>() {
                    @Override
                    public void accept(PlayGameResult result) throws Exception {
                        setPlayGameResultData(result);
                    }
                });
    }

    /**
     * Mutates and returns the same object. Each win-count profile is replaced by the profile
     * stored locally for that user id.
     */
    final PlayGameResult dealPlayGameResult(final PlayGameResult result) {
        if (result == null) {
            return null;
        }

        ArrayList<PlayGameResult.UserWinCount> userWinCountList = result.getUserWinCountList();
        if (userWinCountList != null && !userWinCountList.isEmpty()) {
            for (PlayGameResult.UserWinCount winCount : userWinCountList) {
                Profile profile = winCount.getProfile();
                if (profile != null) {
                    winCount.setProfile(RP.getProfileInDB(profile.getUserId()));
                }
            }
        }

        // The previous level is read from the database before it is overwritten with the new one;
        // swapping these steps would make the last level always equal the new one. Example: stored
        // level 3 and pushed level 4 gives lastLevel 3, stores 4 and posts a change event with 4.
        if (result.getGameLevelChangeInfo() != null && result.getGameLevelChangeInfo().getGameLevelInfo() != null) {
            GameLevelInfo dbLevelInfo = GameExtraInternalMgr.getInstance().getGameLevelInfoDB(gameId);
            if (dbLevelInfo != null) {
                result.getGameLevelChangeInfo().setLastLevel(dbLevelInfo.getLevel());
            } else {
                // With no stored level, the new level is also used as the last one, so both are
                // equal.
                result.getGameLevelChangeInfo().setLastLevel(result.getGameLevelChangeInfo().getGameLevelInfo().getLevel());
            }
            GameExtraInternalMgr.getInstance().updateGameLevelInfo(result.getGameLevelChangeInfo().getGameLevelInfo());
            EventBusProxy.post(new GameLevelChangeEvent(result.getGameLevelChangeInfo().getGameLevelInfo()));
        }
        return result;
    }

    final void setPlayGameResultData(PlayGameResult result) {
        if (iGameResultViewBridgeWR == null || iGameResultViewBridgeWR.get() == null || result == null) {
            return;
        }
        // Only the first non-null result is kept and shown; later ones, for example from a second
        // load, are ignored.
        if (this.result == null) {
            this.result = result;
            iGameResultViewBridgeWR.get().setPlayGameResult(result);
        }
    }

    /**
     * 对方切换游戏
     */
    final void opponentSwitchGame() {
        if (iGameResultViewBridgeWR == null || iGameResultViewBridgeWR.get() == null) {
            return;
        }

        iGameResultViewBridgeWR.get().opponentSwitchGame();//切换游戏
        // The countdown starts only while the page is visible to the user; a hidden page gets only
        // the view update.
        if (iGameResultViewBridgeWR.get().isVisibleToUser()) {
            switchGameTimerStart();//切换游戏倒计时
        }
    }

    /**
     * nextInt(40) yields 0 to 39, and the modulo folds it to 0 to 3; for example, 37 gives 1. The
     * tip array must therefore hold at least four entries.
     */
    private String getLocalTips() {
        Random random = new Random();
        int num = random.nextInt(40);
        num %= 4;
        return GlobalData.app().getResources().getStringArray(R.array.game_result_tip_text_ary)[num];
    }

    /**
     * Handles the opponent's rematch invite. An invite for a different game is treated as the
     * opponent switching game, and this side stops waiting.
     */
    private void opponentInviteAgain(String gameId, String roomId) {

        if (!this.gameId.equals(gameId)) {
            opponentSwitchGame();//切换游戏
            addClickPoint("GAME_RESULT_PAGE_SWITCH_GAME", userId, gameId, lastStatus, "3", "0");
            isWaitingOpponent = false;
            return;
        }

        opponentReady = true;//对方已经准备就绪，重新开始中。对方切换游戏不会触发
        MyLog.v("GameResult userid=" + userId + ", roomId=" + roomId
                + ", Myid=" + MyAccountManager.getInstance().getUserId() + " , newRoomId=" + newRoomId + ", isWaitingOpponent=" + isWaitingOpponent);

        // When both sides asked, the larger user id accepts the opponent's room and withdraws its
        // own invite if one was created; the smaller id rejects the opponent's invite. Both sides
        // apply the same rule to the same two distinct ids, so only one accepts. Example: local id
        // 500 and opponent 300 means this side accepts roomId and rejects newRoomId.
        if (isWaitingOpponent) {
            if (MyAccountManager.getInstance().getUserId() > userId) {//大id主动，accept
                acceptGameInvite(gameId, roomId);//接收对手邀请
                MyLog.v("GameResult accept roomId=" + roomId);
                if (!TextUtils.isEmpty(newRoomId)) {//我之前邀请成功，需要拒绝掉我自己之前的邀请
                    MyLog.v("GameResult cancel roomId=" + newRoomId);
                    rejectGameInviteAsync(gameId, newRoomId, 2);
                }
            } else {//小id 会主动cancel
                //拒绝对手的邀请
                MyLog.v("GameResult cancel opponent roomId=" + roomId);
                rejectGameInviteAsync(gameId, roomId, 4);
            }
        } else {//自己没有表态
            // Only the opponent has asked, so the view shows the invite prompt with tip index 1
            // and the user decides.
            String temp = "";
            if (result != null && result.getTipList() != null && result.getTipList().size() > 1) {
                temp = result.getTipList().get(1);
            } else {
                temp = getLocalTips();
            }
            iGameResultViewBridgeWR.get().opponentInviteAgain(temp, gameId, roomId);
        }

    }


    /**
     * Closes the page after 2.5 seconds on the main thread unless the view is destroyed first. The
     * timer is not stored, so closeCountdownDisposeable does not cancel it.
     */
    private void delayClosePage() {
        Observable.timer(2500, TimeUnit.MILLISECONDS, RxHelper.getNewThreadScheduler())
                .subscribeOn(RxHelper.getIOScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(iGameResultViewBridgeWR.get().<Long>myBindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long time) throws Exception {
                        MyLog.v("GameResultActivity close delay");
                        iGameResultViewBridgeWR.get().closePage();
                    }
                });
    }

    /**
     * 关闭等待对方邀请和对方切换游戏的倒计时
     */
    private void closeCountdownDisposeable() {
        MyLog.v("closeCountdownDisposeable");
        // Each subscription is checked first, so timers that were never started or are already
        // finished are skipped.
        if (countdownPlayAgainDispose != null && !countdownPlayAgainDispose.isDisposed()) {
            countdownPlayAgainDispose.dispose();
        }
        if (countdownSwitchGameDispose != null && !countdownSwitchGameDispose.isDisposed()) {
            countdownSwitchGameDispose.dispose();
        }
        if (countdownSwitchGameStartDispose != null && !countdownSwitchGameStartDispose.isDisposed()) {
            countdownSwitchGameStartDispose.dispose();
        }
    }

    /******************************游戏瞬间关注对方******************************/
    public void followFriend() {
        // Follows the opponent on the network scheduler, sending the chat room id as a string. A
        // null response completes without any toast.
        if (!isValid()) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<GlobalRawResponse<Integer>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GlobalRawResponse<Integer>> emitter) throws Exception {
                GlobalRawResponse<Integer> response = RP.followFriend(-1, userId, 13, String.valueOf(targetId));
                if (!emitter.isDisposed()) {
                    if (response != null) {
                        emitter.onNext(response);
                    }
                    emitter.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(iGameResultViewBridgeWR.get().<GlobalRawResponse<Integer>>myBindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<GlobalRawResponse<Integer>>() {
                    @Override
                    public void accept(@NonNull GlobalRawResponse<Integer> resp) throws Exception {
                        if (resp == null) {
                            return;
                        }
                        if (resp.isSuccess()) {
                            // The toast depends on whether the returned relation is now mutual
                            // friendship.
                            if (FollowRelationEnum.isFriendRelation(resp.getData())) {
                                showToast(GlobalData.app().getString(R.string.follow_be_friend));
                            } else {
                                showToast(GlobalData.app().getString(R.string.follow_suc));
                            }
                            // Checked again because the view may be gone by the time the response
                            // arrives.
                            if (isValid()) {
                                iGameResultViewBridgeWR.get().followFriendSuc();
                            }
                        }
                    }
                });
    }

    /******************************EventBus******************************/
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(GamePushResultEvent event) {
        // Runs on a background thread when delivered by the bus, or on the caller's thread when
        // init calls it. Whether or not the result matches, the sticky copy is removed and a
        // match-success event is posted.
        if (event == null) {
            return;
        }
        GameResult result = event.getPlayGameResult();
        if (result != null
                && !TextUtils.isEmpty(gameId)
                && gameId.equals(result.getGameId())
                && !TextUtils.isEmpty(roomId)
                && roomId.equals(result.getRoomId())) {
            MyLog.v("onEvent GamePushResultEvent");
            // The push carries the result in another form; this page loads its own form of the
            // same result for the game and room.
            initData(gameId, roomId);
        }
        EventBusProxy.removeSticky(event);
        EventBusProxy.post(new GameMatchSuccessEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final GameSwitchGameEvent event) {
        if (event == null) {
            return;
        }
        // The match check and the switch run 500 ms later on the main thread. The timer is stored
        // so that a launch or a partner leave can cancel it; the sticky event is removed at once,
        // before the delay.
        countdownSwitchGameStartDispose = Observable.timer(500, TimeUnit.MILLISECONDS, RxHelper.getNewThreadScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(iGameResultViewBridgeWR.get().<Long>myBindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (!TextUtils.isEmpty(gameId)
                                && gameId.equals(event.getGameId())
                                && !TextUtils.isEmpty(roomId)
                                && roomId.equals(event.getRoomId())) {
                            MyLog.v("onEvent GameSwitchGameEvent");
                            opponentSwitchGame();
                            addClickPoint("GAME_RESULT_PAGE_SWITCH_GAME", userId, gameId, lastStatus, "3", "0");
                        }
                    }
                });
        EventBusProxy.removeSticky(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameLaunchPushDataEvent event) {
        // Only a launch with this opponent as partner counts. Pending countdowns are cancelled so
        // they cannot switch game, and the page is marked for closing and closed after 2.5
        // seconds, or earlier on a foreground change.
        if (event != null && event.isValid() && userId == event.getMyPartner()) {
            closeCountdownDisposeable();
            shouldClosePage = true;
            delayClosePage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameInvitePushEvent event) {
        // Only invites sent by this opponent are handled; other invites stay in the sticky store.
        if (event == null || userId != event.getInviterId()) {
            return;
        }
        MyLog.v("GameResult GameInvitePushEvent=" + event.getRoomId());
        opponentInviteAgain(event.getGameId(), event.getRoomId());

        EventBusProxy.removeSticky(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameForegroundChangeEvent event) {
        // Closes at most once per launch, because the flag is cleared afterwards.
        if (event == null || !shouldClosePage) {
            return;
        }

        iGameResultViewBridgeWR.get().closePage();
        MyLog.d("GameResult close GameForeground");
        shouldClosePage = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameResTimelyDownloadFailedEvent event) {
        // A failed download closes the page at once, as a cancelled one does below.
        if (event == null) {
            return;
        }

        iGameResultViewBridgeWR.get().closePage();
        MyLog.v("GameMatching GameResTimelyDownloadFailedEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameResTimelyDownloadCancelEvent event) {
        if (event == null) {
            return;
        }

        iGameResultViewBridgeWR.get().closePage();
        MyLog.v("GameMatching GameResTimelyDownloadCancelEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TempChatRoomLeaveEvent event) {
        // Acts only when this opponent left the chat room this page came from. Pending countdowns
        // are cancelled before the view offers another opponent.
        if (event != null && event.targetId == userId && TargetTypeEnum.isChatRoom(chatTargetType) && event.roomId == targetId) {
            MyLog.v("GameResult ChatRoomLeaveEvent=" + event.roomId);
            if (isValid()) {
                closeCountdownDisposeable();
                iGameResultViewBridgeWR.get().opponentSwitchOpponent();
            }
        }
        // Every leave event is cleared from the sticky store, whether it matched or not.
        if (event != null) {
            EventBusProxy.removeSticky(event);
        }
    }

    /**
     * Builds the statistics parameters. targetid is always set; gameid, type and timeout are set
     * only when non-empty; result is 1, 2 or 3 from the win, lose or draw test of status, and
     * absent if none match. Example: a win, switchType 3, timeout 1 and AB mode two with switching
     * shown gives result 1, type 3, timeout 1, resultAbValue 2.
     */
    final void addClickPoint(String actionEvent, long userId, String gameId,
                             int status, String switchType, String timeOut) {

        HashMap<String, String> params = new HashMap<>();
        params.put("targetid", String.valueOf(userId));
        if (!TextUtils.isEmpty(gameId)) {
            params.put("gameid", gameId);
        }
        if (!TextUtils.isEmpty(switchType)) {
            params.put("type", switchType);
        }
        if (!TextUtils.isEmpty(timeOut)) {
            params.put("timeout", timeOut);
        }
        if (PSGameResult.isWin(status)) {
            params.put("result", "1");
        } else if (PSGameResult.isLose(status)) {
            params.put("result", "2");
        } else if (PSGameResult.isDraw(status)) {
            params.put("result", "3");
        }

        int abTestMode = ABConfigManager.getInstance().getConfigValue("GameResultPageAb", 0);
        // Accept events carry no A/B value. Other events report 2 or 1 from the config only when
        // showSwitchOpponent is true, and 0 otherwise; two is tested before one.
        if (!TextUtils.equals(actionEvent, "GAME_RESULT_PAGE_GAME_AGAIN_ACCEPT")) {
            if (showSwitchOpponent && AbTestFlags.isTwo(abTestMode)) {
                params.put("resultAbValue", "2");
            } else if (showSwitchOpponent && AbTestFlags.isOne(abTestMode)) {
                params.put("resultAbValue", "1");
            } else {
                params.put("resultAbValue", "0");
            }
        }

        Statistics.onEvent(actionEvent, params);
    }

    /**
     * Unlike addClickPoint, gameid and type are always set even when empty, the chat room id is
     * included, and no A/B value is sent.
     */
    private void addActionPoint(String actionEvent, long userId, String gameId,
                                int status, String switchType, long chatRoomId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("targetid", String.valueOf(userId));
        params.put("gameid", gameId);
        params.put("type", switchType);
        params.put("chatroomid", String.valueOf(chatRoomId));

        if (PSGameResult.isWin(status)) {
            params.put("result", "1");
        } else if (PSGameResult.isLose(status)) {
            params.put("result", "2");
        } else if (PSGameResult.isDraw(status)) {
            params.put("result", "3");
        }

        Statistics.onEvent(actionEvent, params);
    }

    public void addSwitchParterPoint() {
        // Same precedence as switchGame, with opponentReady first and then isWaitingOpponent; the
        // chat room id is always -1.
        if (opponentReady) {
            addActionPoint("GAME_RESULT_PAGE_SWITCH_OPPONENT", userId, gameId, lastStatus, "2", -1);
        } else if (isWaitingOpponent) {
            addActionPoint("GAME_RESULT_PAGE_SWITCH_OPPONENT", userId, gameId, lastStatus, "1", -1);
        } else {
            addActionPoint("GAME_RESULT_PAGE_SWITCH_OPPONENT", userId, gameId, lastStatus, "0", -1);
        }
    }


    /**
     * True while the view behind the weak reference still exists.
     */
    final boolean isValid() {
        return !(iGameResultViewBridgeWR == null || iGameResultViewBridgeWR.get() == null);
    }

    public void getPartnerProfile(final long partnerId) {
        if (!isValid()) {
            return;
        }

        // Reads the partner's profile from the local database on the IO scheduler. If none is
        // stored, nothing is emitted and the view is not called.
        Observable.create(new ObservableOnSubscribe<Profile>() {
            @Override
            public void subscribe(ObservableEmitter<Profile> emitter) throws Exception {
                Profile profiles = RP.getProfileInDB(partnerId);
                if (profiles != null && !emitter.isDisposed()) {
                    emitter.onNext(profiles);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getIOScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(iGameResultViewBridgeWR.get().<Profile>myBindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<Profile>() {
                    @Override
                    public void accept(Profile profile) throws Exception {
                        onPartnerProfileGetSuc(profile);
                    }
                });
    }

    final void onPartnerProfileGetSuc(Profile profiles) {
        if (!isValid()) {
            return;
        }
        iGameResultViewBridgeWR.get().onPartnerProfileGetSuc(profiles);
    }

    /**
     * Team rematch: shows the same waiting tip and 60 second timeout as playAgain, but does not
     * set isWaitingOpponent, so statistics still report this side as not waiting. The ready
     * request carries the team, the chat room and the finished room.
     */
    public void multiPlayAgain(final long chatRoomId) {
        if (!isValid()) {
            return;
        }
        String tips = "";
        if (result != null && result.getTipList() != null && result.getTipList().size() > 1) {
            tips = result.getTipList().get(0);
        } else {
            tips = getLocalTips();
        }
        iGameResultViewBridgeWR.get().playAgain(tips);
        playAgainTimerStart();
        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse>() {
            @Override
            public void subscribe(ObservableEmitter<GlobalPBParseResponse> emitter) throws Exception {
                GlobalPBParseResponse response = GameBiz.sendTeamReadyRequest(gameId, teamId, chatRoomId, 1, null, 2 ,roomId);
                if (response != null && !emitter.isDisposed()) {
                    emitter.onNext(response);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new Throwable());
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(iGameResultViewBridgeWR.get().<GlobalPBParseResponse>myBindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<GlobalPBParseResponse>() {
                    @Override
                    public void accept(GlobalPBParseResponse response) throws Exception {
                        // Failures show the server message; a null response shows the disconnect
                        // toast.
                        if (!response.isSuccess()) {
                            showToast(response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(GlobalData.app().getString(R.string.offline_notification_content_link_disconnect));
                    }
                });
    }

    /**
     * 获取看视频广告的奖励
     */
    public void getWatchAdsAward(String uniqueId) {
        if (!isValid()) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse<GameWatchAdsAwardInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<GlobalPBParseResponse<GameWatchAdsAwardInfo>> emitter) throws Exception {
                // Claims the reward for the ad identified by uniqueId. A null response completes
                // silently, and a failure or a gone view skips the animation.
                GlobalPBParseResponse<GameWatchAdsAwardInfo> globalPBParseResponse = GameExtraInternalMgr.getInstance().getWatchAdsAward(gameId, uniqueId);
                if (!emitter.isDisposed()) {
                    if (globalPBParseResponse != null) {
                        emitter.onNext(globalPBParseResponse);
                    }
                    emitter.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(iGameResultViewBridgeWR.get().<GlobalPBParseResponse<GameWatchAdsAwardInfo>>myBindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<GlobalPBParseResponse<GameWatchAdsAwardInfo>>() {
                    @Override
                    public void accept(@NonNull GlobalPBParseResponse<GameWatchAdsAwardInfo> resp) throws Exception {
                        if (!resp.isSuccess() || !isValid()) {
                            return;
                        }
                        iGameResultViewBridgeWR.get().showAdsAwardAnim(resp.getData());
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TeamGameReadyEvent event) {
        //组队邀请邀请
        if (event == null || event.getInfo() == null || userId != event.getInfo().getUid()) {
            return;
        }
        // Team readiness counts only when the sender is this opponent and both team and game
        // match. The prompt gets an empty tip and this page's own room, and unmatched events stay
        // sticky.
        if (TextUtils.isEmpty(teamId) || !teamId.equals(event.getInfo().getTeamId()) || TextUtils.isEmpty(gameId) || !gameId.equals(event.getInfo().getGameId())) {
            return;
        }
        MyLog.v("GameResult TeamGameReadyEvent=" + event.getInfo().getTeamId());
        if (isValid()) {
            iGameResultViewBridgeWR.get().opponentInviteAgain("", gameId, roomId);
        }
        EventBusProxy.removeSticky(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TeamGameBuildSuccEvent event) {
        //开始游戏
        if (event == null || event.getInfo() == null || TextUtils.isEmpty(teamId)
                || !(teamId.equals(event.getInfo().getTeamId()))
                || TextUtils.isEmpty(gameId) || !gameId.equals(event.getInfo().getGameId())) {
            return;
        }
        // Unlike the one-to-one launch, pending countdowns are not cancelled and shouldClosePage
        // is not set; the page just closes after 2.5 seconds.
        MyLog.v("GameResult TeamGameBuildSuccEvent=" + event.getInfo().getTeamId());
        delayClosePage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdsFinishEvent event) {
        if (!isValid()) {
            return;
        }
        // The ads guide is dismissed for any event while the view exists; the award is claimed
        // only when the ad finished with a reward.
        iGameResultViewBridgeWR.get().dismissAdsGuideView();
        if (event == null) {
            return;
        }
        if (event.isAwardSuc) {
            getWatchAdsAward(event.uniqueSeq);
        }
    }
}
