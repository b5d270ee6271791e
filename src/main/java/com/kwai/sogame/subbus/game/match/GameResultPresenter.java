/*
 * Drives a game result page: it shows the finished game's result, runs the "play again" handshake
 * with the same opponent, and reacts to event-bus pushes about invites, launches, team readiness
 * and chat-room exits. The view is held weakly, and each background job is bound to the view's
 * lifecycle so its callbacks stop once the view is torn down. A result arrives either as a sticky
 * pushed event or from a load delayed by 500 ms, and only the first non-null one is shown. The
 * flags waitingOpponent, inviteAccepted and gameForeground record where the handshake is; invite
 * handling and the statistics calls read them. After construction, restoreStickyEvents replays any
 * events that were posted before this object could receive them.
 */
package com.kwai.sogame.subbus.game.match;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.advertisement.event.AdsSceneParams;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chat.ChatNavigator;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.chat.event.SeqRange;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.cache.GameBiz;
import com.kwai.sogame.subbus.game.cache2.GameDataManager;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.GameResult;
import com.kwai.sogame.subbus.game.data.GameResult.ResultStateInfo;
import com.kwai.sogame.subbus.game.event.GameInviteEvent;
import com.kwai.sogame.subbus.game.event.GameLaunchPushDataEvent;
import com.kwai.sogame.subbus.game.event.GameLevelChangeEvent;
import com.kwai.sogame.subbus.game.event.GameMatchSuccessEvent;
import com.kwai.sogame.subbus.game.event.GameNoticeEvent;
import com.kwai.sogame.subbus.game.event.GamePushResultEvent;
import com.kwai.sogame.subbus.game.event.GameResTimelyDownloadCancelEvent;
import com.kwai.sogame.subbus.game.event.GameResTimelyDownloadFailedEvent;
import com.kwai.sogame.subbus.game.event.GameSwitchGameEvent;
import com.kwai.sogame.subbus.game.event.TeamGameBuildSuccEvent;
import com.kwai.sogame.subbus.game.event.TeamGameReadyEvent;
import com.kwai.sogame.subbus.game.listener.GameSettingView;
import com.kwai.sogame.subbus.linkmic.linkmic.GameLinkMicManager;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.playstation.data.ErrorCodeUtils;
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
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameResultPresenter {

    /**
     * Held weakly so the presenter does not keep a destroyed view alive; most entry points check
     * isViewAttached or the reference before touching it.
     */
    WeakReference<GameSettingView> viewRef;
    String gameId = "";
    String gameSessionId = "";
    long targetUserId = 0;
    /**
     * Also passed as the errorCode argument of both report methods, where ErrorCodeUtils turns it
     * into the "result" key.
     */
    int gameType = -123456;
    // 是否开启了AbTest
    private boolean abTestEnabled = true;
    // 是否等待对手开始游戏
    private boolean waitingOpponent = false;
    // 对手发起的新游戏房间
    String newRoomId = "";
    // 游戏是否在前台
    private boolean gameForeground = false;
    // 对手是否接受邀请
    private boolean inviteAccepted = false;
    /**
     * Kept so setGameResultOnce can dispose the pending network load once a result has already
     * been shown.
     */
    private Disposable resultDisposable;
    /**
     * Set once by setGameResultOnce and never replaced; its tips list supplies index 0 for the
     * waiting state and index 1 for invite tips.
     */
    private GameResult gameResult;
    /**
     * Set on the first startTipRotation call and not reset in this class, so later onResume calls
     * do not start the rotation again.
     */
    private boolean countdownStarted = false;

    /**
     * The tip rotation, the 60-second timeout and the delayed switch are stored separately so that
     * cancelCountdowns can dispose all three.
     */
    private Disposable countdownDisposable = null;
    private Disposable timeoutDisposable = null;
    private Disposable switchGameDisposable = null;

    /**
     * Empty when the shorter constructor is used, so the team events, which require a non-empty
     * teamId, never match in that case.
     */
    String teamId;
    /**
     * Matched with the minSeq of a SeqRange event, but only when targetType is a chat-room type.
     */
    long chatRoomId;
    private int targetType;

    /**
     * Two-player form: delegates with an empty teamId.
     */
    public GameResultPresenter(GameSettingView view, String gameId, String gameSessionId, long targetUserId, boolean abTestEnabled, int gameType, long chatRoomId, int targetType) {
        this(view, gameId, gameSessionId, targetUserId, abTestEnabled, gameType, "", chatRoomId, targetType);
    }

    /**
     * Only stores the arguments; no load or subscription starts here, so the caller must still
     * call restoreStickyEvents or loadGameResult.
     */
    public GameResultPresenter(GameSettingView view, String gameId, String gameSessionId, long targetUserId, boolean abTestEnabled, int gameType, final String teamId, long chatRoomId, int targetType) {
        viewRef = new WeakReference<>(view);
        this.gameId = gameId;
        this.gameSessionId = gameSessionId;
        this.targetUserId = targetUserId;
        this.abTestEnabled = abTestEnabled;
        this.gameType = gameType;
        this.teamId = teamId;
        this.chatRoomId = chatRoomId;
        this.targetType = targetType;
    }

    public void restoreStickyEvents(boolean isMultiGame) {
        // A sticky pushed result for this game and session takes the place of the network load.
        // The other sticky lookups may return null, and each onEvent returns early on null.
        GamePushResultEvent resultEvent = EventBusUtils.getSticky(GamePushResultEvent.class);
        GameResult pushedResult = resultEvent != null ? resultEvent.getPlayGameResult() : null;
        if (resultEvent != null) {
            onEvent(resultEvent);
        }
        // The network load is skipped only when the pushed result matches both non-empty ids. For
        // example, a push with the same gameId but a different session still triggers the load.
        // onEvent has already removed the sticky either way.
        if (pushedResult == null || TextUtils.isEmpty(gameId) || !gameId.equals(pushedResult.getGameId())
                || TextUtils.isEmpty(gameSessionId) || !gameSessionId.equals(pushedResult.getGameSessionId())) {
            loadGameResult(gameId, gameSessionId);
        }
        // Team games restore only the team-ready event, and two-player games only the invite. A
        // null sticky is passed straight through, because each handler returns early on null.
        if (isMultiGame){
            TeamGameReadyEvent gameReadyEvent = EventBusUtils.getSticky(TeamGameReadyEvent.class);
            onEvent(gameReadyEvent);
        }else{
            GameInviteEvent gameInviteEvent = EventBusUtils.getSticky(GameInviteEvent.class);
            onEvent(gameInviteEvent);
        }
        GameSwitchGameEvent gameSwitchGameEvent = EventBusUtils.getSticky(GameSwitchGameEvent.class);
        onEvent(gameSwitchGameEvent);
        // A SeqRange sticky stands for a chat-room leave here: onEvent compares maxSeq with the
        // opponent and minSeq with the chat room.
        SeqRange chatRoomLeaveEvent = EventBusUtils.getSticky(SeqRange.class);
        onEvent(chatRoomLeaveEvent);
    }

    /**
     * Fetches the result through GameDataSource after a 500 ms delay on the io scheduler and
     * delivers it on the main thread until the view is destroyed. Errors go to ErrorLogConsumer2,
     * and success goes to updateGameResult.
     */
    public void loadGameResult(String gameId, String gameSessionId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        resultDisposable =
                Observable.create(new GameDataSource(this, gameId, gameSessionId))
                        .delay(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(RxSchedulers.io())
                        .observeOn(RxSchedulers.mainThread())
                        .compose(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe(new Consumer<PacketResult<GameResult>>() {
                            @Override
                            public void accept(PacketResult<GameResult> gameLevelInfoResult) throws Exception {
                                // A null or unsuccessful packet is dropped without any message to
                                // the user.
                                if (gameLevelInfoResult != null && gameLevelInfoResult.isSuccess()) {
                                    updateGameResult(gameLevelInfoResult.getData());
                                }
                            }
                        }, new ErrorLogConsumer2(this));
    }

    /**
     * waitingOpponent is set before anything else, so an invite that arrives during the request
     * enters the tie-break in handleInvite. The room request goes through RankListSource, its
     * result goes to RoomIdConsumer and its errors to ReconnectErrorConsumer.
     */
    public void playAgain(final long usrId, final int contentId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Logger.info("GameResult playAgain start");
        waitingOpponent = true;
        String tip = randomTip();
        // The server tip is used only when at least two tips exist. For example, a one-element
        // list still falls back to randomTip.
        if (gameResult != null && gameResult.getTips() != null && gameResult.getTips().size() > 1) {
            tip = gameResult.getTips().get(0);
        }
        viewRef.get().showWaitOpponentState(tip);
        startCountdown();
        Observable.create(new RankListSource(this, usrId, contentId))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindViewLifecycle())
                .subscribe(new RoomIdConsumer(this), new ReconnectErrorConsumer(this));
        reportResultEvent("GAME_RESULT_PAGE_GAME_AGAIN", targetUserId, gameId, gameType, null, null);
    }

    /* package */ void showToast(String error) {
        // A no-op once the view is gone.
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().showToast(error);
    }

    /**
     * Any running timeout is disposed first, so repeated calls restart the 60 seconds instead of
     * stacking timers. When the timer fires, SwitchGameConsumer receives it on the main thread,
     * unless the view has been destroyed.
     */
    public void startCountdown() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
        timeoutDisposable = Observable.timer(60, TimeUnit.SECONDS, RxSchedulers.computation())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new SwitchGameConsumer(this));
    }

    /**
     * Leaves the page for the game panel, then clears game state in the background. The report
     * type follows precedence: "2" when an invite was accepted, otherwise "1" while waiting for
     * the opponent, otherwise "0".
     */
    public void switchGame() {
        EventBusUtils.post(new GameNoticeEvent());
        // the page goes: the chat under it shows its game panel (GameNoticeEvent) to pick another game
        viewRef.get().closePage();
        // Subscribed with no callbacks and no lifecycle binding, so it still runs after closePage.
        Observable.create(new ClearGameSource(this))
                .subscribeOn(RxSchedulers.io())
                .subscribe();
        // 上报
        if (inviteAccepted) {
            reportResultEvent("GAME_RESULT_PAGE_SWITCH_GAME", targetUserId, gameId, gameType, "2", "0");
        } else if (waitingOpponent) {
            reportResultEvent("GAME_RESULT_PAGE_SWITCH_GAME", targetUserId, gameId, gameType, "1", "0");
        } else {
            reportResultEvent("GAME_RESULT_PAGE_SWITCH_GAME", targetUserId, gameId, gameType, "0", "0");
        }
    }

    /**
     * intervalRange(1, 4, 0, 1s) emits 1, 2, 3 and 4, the first at once and the rest a second
     * apart, so CountdownConsumer sees the last tick at about 3 s. Pausing the view ends the
     * stream, but countdownStarted stays true.
     */
    public void startTipRotation() {
        if (viewRef == null || viewRef.get() == null || countdownStarted) {
            return;
        }
        countdownStarted = true;
        countdownDisposable = Observable.intervalRange(1, 4, 0, 1, TimeUnit.SECONDS, RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindUntilEvent(FragmentEvent.PAUSE))
                .subscribe(new CountdownConsumer(this));
    }

    /**
     * Queries the game progress for the offered room on the io scheduler. A null answer becomes an
     * error, which shows the link-disconnect text. The report is sent at once, without waiting for
     * the query.
     */
    public void acceptPlayAgain(final String roomId, final String newGameId) {
        Observable.create(new ObservableOnSubscribe<PbResult>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PbResult> emitter) throws Exception {
                PbResult result = GameManager.getInstance().queryGameProgress(roomId, newGameId);
                if (result != null) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindViewLifecycle())
                .subscribe(new Consumer<PbResult>() {
                           @Override
                           public void accept(PbResult result) throws Exception {
                               // Successful answers and failures with no message show nothing.
                               if (!result.isSuccess() && !TextUtils.isEmpty(result.getMessage())) {
                                   showToast(result.getMessage());
                               }
                           }
                       },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Every error, including the null-result case above, maps to this
                                // one generic string.
                                String content = AppContext.getContext().getString(R.string.offline_notification_content_link_disconnect);
                                showToast(content);

                            }
                        });
        // The room id fills the gameid key. This event name is the only one for which
        // reportResultEvent omits resultAbValue.
        reportResultEvent("GAME_RESULT_PAGE_GAME_AGAIN_ACCEPT", targetUserId, roomId, gameType, null, null);
    }

    /**
     * Runs on the long-task pool and ignores the outcome. In this class, handleInvite passes 2
     * when cancelling its own room and 4 when cancelling the opponent's.
     */
    public void updateRoomStatus(final String oldGameId, final String roomId, final int cancelCode) {
        ThreadPools.executeLong(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().queryGameRoomInfo(oldGameId, roomId, cancelCode);
            }
        });
    }

    /**
     * Updates the view and tears down the voice link at once. The game switch, mark-as-read and
     * invite cancellation run in the background with no result handling.
     */
    public void switchOpponent(final long opponentId) {
        Logger.info("GameResultPresenter switchOpponent " + opponentId);
        viewRef.get().onOpponentSwitched(gameId);
        LinkMicManager.getInstance().quitRoom();
        GameLinkMicManager.getInstance().release();
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                GameBiz.switchGame(targetUserId, gameId, gameSessionId);
                ChatNavigator.getInstance().markAsRead(opponentId);
                GameManager.getInstance().cancelGameInvites(true,false);
                emitter.onComplete();
            }
        }).subscribeOn(RxSchedulers.io())
                .subscribe();
        // 上报
        reportSwitchEvent("GAME_RESULT_PAGE_TO_FIRST_PAGE", targetUserId, gameId, gameType, "-1", opponentId);
    }

    /* package */ void updateGameResult(GameResult gameResult) {
        // CachedResultSource takes the result on the io scheduler and ResultDataConsumer receives
        // it on the main thread until the view is destroyed.
        Observable.create(new CachedResultSource(this, gameResult)).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread()).compose(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new ResultDataConsumer(this));
    }

    /* package */ GameResult fillPlayerInfo(GameResult gameResult) {
        // A null result passes through unchanged; otherwise the same object is changed in place
        // and returned.
        if (gameResult == null) {
            return null;
        }
        // Each player's profile is replaced by a fresh lookup of the same user id. Players with no
        // profile are left untouched.
        ArrayList<ResultStateInfo> infos = gameResult.getPlayers();
        if (infos != null && !infos.isEmpty()) {
            for (ResultStateInfo resultStateInfo : infos) {
                UserProfile profile = resultStateInfo.getProfile();
                if (profile != null) {
                    UserProfile newProfile = RelationUtils.getProfileData(profile.getUserId(), true);
                    resultStateInfo.setProfile(newProfile);
                }
            }
        }

        // The old level must be read before saveGameLevel overwrites the cache. For example,
        // cached level 3 and new level 4 give oldLevel 3. With nothing cached, oldLevel equals the
        // new level, so no change shows.
        if (gameResult.getLevelResult() != null && gameResult.getLevelResult().getNewLevelInfo() != null) {
            GameLevelInfo info = GameDataManager.getInstance().getGameLevel(gameId);
            if (info != null) {
                gameResult.getLevelResult().setOldLevel(info.getLevel());
            } else {
                gameResult.getLevelResult().setOldLevel(gameResult.getLevelResult().getNewLevelInfo().getLevel());
            }
            GameDataManager.getInstance().saveGameLevel(gameResult.getLevelResult().getNewLevelInfo());
            EventBusUtils.post(new GameLevelChangeEvent(gameResult.getLevelResult().getNewLevelInfo()));
        }

        return gameResult;
    }

    /* package */ void setGameResultOnce(GameResult content) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // Only the first non-null result is shown; later pushes or loads are ignored. Disposing
        // the pending load stops a second fetch once a pushed result has won.
        if (content != null && gameResult == null) {
            gameResult = content;
            viewRef.get().showGameResult(gameResult);
            if (resultDisposable != null && !resultDisposable.isDisposed()) {
                resultDisposable.dispose();
            }
        }
    }

    /**
     * Refreshes the view, and restarts the tip rotation only if the view enables it and it has not
     * run before.
     */
    final void onResume() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().refreshView();

        if (viewRef.get().isTipRotationEnabled()) {
            startTipRotation();
        }
    }

    private String randomTip() {
        // nextInt(40) % 4 always lies in 0 to 3; for example, 27 gives 3. The string array
        // therefore needs at least four entries.
        int tip = new Random().nextInt(40) % 4;
        return AppContext.getContext().getResources().getStringArray(R.array.game_result_tip_text_ary)[tip];
    }

    /**
     * A game id that differs from the current one means the opponent switched games: the page is
     * refreshed, type "3" is reported and waiting ends. For the same game, the invite counts as
     * accepted.
     */
    private void handleInvite(String gameid, String data) {
        if (!gameId.equals(gameid)) {
            onResume();
            // 对手切换了游戏
            reportResultEvent("GAME_RESULT_PAGE_SWITCH_GAME", targetUserId, gameid, gameType, "3", "0");
            waitingOpponent = false;
            return;
        }
        inviteAccepted = true;
        Logger.info("GameResult userid=" + targetUserId + ", roomId=" + data + ", Myid=" + AccountManager.getInstance().getUserId() + " , newRoomId=" + newRoomId + ", isWaitingOpponent=" + waitingOpponent);
        if (waitingOpponent) {
            // 双方都发起了再来一局时，由用户id较大的一方接受对方的邀请
            if (AccountManager.getInstance().getUserId() > targetUserId) {
                acceptPlayAgain(gameid, data);
                Logger.info("GameResult accept roomId=" + data);
                if (!TextUtils.isEmpty(newRoomId)) {
                    Logger.info("GameResult cancel roomId=" + newRoomId);
                    updateRoomStatus(gameid, newRoomId, 2);
                }
            } else {
                Logger.info("GameResult cancel opponent roomId=" + data);
                updateRoomStatus(gameid, data, 4);
            }
        } else {
            String tip = randomTip();
            // The invite tip uses index 1, which is why the list must hold at least two tips.
            if (gameResult != null && gameResult.getTips() != null && gameResult.getTips().size() > 1) {
                tip = gameResult.getTips().get(1);
            }
            viewRef.get().showInviteTip(tip, gameid, data);
        }
    }

    /**
     * 延迟2.5秒
     */
    private void startDelayedCheck() {
        // CloseDelayConsumer receives the tick after 2.5 s. This runs after a game launch or a
        // team build success, and the binding drops the tick if the view is destroyed first.
        Observable.timer(2500, TimeUnit.MILLISECONDS, RxSchedulers.computation()).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread()).compose(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new CloseDelayConsumer(this));

    }

    /**
     * Each disposal is guarded, so calling this again, or before the timers exist, does nothing
     * more.
     */
    private void cancelCountdowns() {
        Logger.info("closeCountdownDisposeable");
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        if (switchGameDisposable != null && !switchGameDisposable.isDisposed()) {
            switchGameDisposable.dispose();
        }
    }

    public void reloadOnStart() {
        if (!isViewAttached()) {
            return;
        }
        // RelationFetchSource runs on the io scheduler and FollowResultConsumer receives its
        // output on the main thread.
        Observable.create(new RelationFetchSource(this)).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread()).compose(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new FollowResultConsumer(this));
    }

    /**
     * The ASYNC mode runs this off the main thread; updateGameResult moves the delivery back to
     * it.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(GamePushResultEvent gamePushResultEvent) {
        if (gamePushResultEvent == null) {
            return;
        }
        GameResult gameResult = gamePushResultEvent.getPlayGameResult();
        if (gameResult != null && !TextUtils.isEmpty(gameId) && gameId.equals(gameResult.getGameId()) && !TextUtils.isEmpty(gameSessionId) && gameSessionId.equals(gameResult.getGameSessionId())) {
            Logger.info("onEvent GamePushResultEvent");
            updateGameResult(gameResult);
        }
        // The sticky is removed and GameMatchSuccessEvent is posted even when the result belongs
        // to another game or session.
        EventBusUtils.removeSticky(gamePushResultEvent);
        EventBusUtils.post(new GameMatchSuccessEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameSwitchGameEvent event) {
        if (event == null) {
            return;
        }
        // The switch runs after 500 ms. The disposable is stored so that a game launch or an
        // opponent leaving can cancel it through cancelCountdowns.
        switchGameDisposable = Observable.timer(500, TimeUnit.MILLISECONDS, RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new SwitchGameEventConsumer(this, event));
        EventBusUtils.removeSticky(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameLaunchPushDataEvent event) {
        // Only a launch against this opponent counts. The timers are cancelled so the 60-second
        // timeout and a pending switch do not fire. gameForeground lets the next
        // PSGameForegroundChangeEvent close the page.
        if (event != null && event.hasGameId() && targetUserId == event.getOpponentUid()) {
            cancelCountdowns();
            gameForeground = true;
            startDelayedCheck();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameInviteEvent event) {
        // Invites from anyone but the current opponent are ignored and keep their sticky copy.
        if (event == null || targetUserId != event.getInviterUid()) {
            return;
        }
        Logger.info("GameResult GameInvitePushEvent=" + event.getRoomId());
        handleInvite(event.getGameId(), event.getRoomId());
        EventBusUtils.removeSticky(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameForegroundChangeEvent event) {
        // Acts only after a matching launch set gameForeground. Clearing the flag afterwards keeps
        // later foreground changes from closing the page again.
        if (event == null || !gameForeground) {
            return;
        }

        viewRef.get().closePage();
        Logger.warn("GameResult close GameForeground");
        gameForeground = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameResTimelyDownloadFailedEvent event) {
        if (event == null) {
            return;
        }
        // A failed resource download ends the page.
        viewRef.get().closePage();
        Logger.info("GameMatching GameResTimelyDownloadFailedEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameResTimelyDownloadCancelEvent event) {
        if (event == null) {
            return;
        }
        // A cancelled download also ends the page.
        viewRef.get().closePage();
        Logger.info("GameMatching GameResTimelyDownloadCancelEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SeqRange chatRoomLeaveEvent) {
        // All three must match: the opponent through maxSeq, a chat-room target type, and the room
        // through minSeq.
        if (chatRoomLeaveEvent != null && chatRoomLeaveEvent.maxSeq == targetUserId && TargetTypeEnum.isChatRoom(targetType) && chatRoomLeaveEvent.minSeq == chatRoomId) {
            Logger.info("GameResult ChatRoomLeaveEvent=" + chatRoomLeaveEvent.minSeq);
            if(isViewAttached()) {
                cancelCountdowns();
                viewRef.get().onOpponentLeave();
            }
        }
        // The sticky is removed whether or not it matched this page.
        if(chatRoomLeaveEvent != null) {
            EventBusUtils.removeSticky(chatRoomLeaveEvent);
        }
    }

    /* package */ void reportResultEvent(String event, long targetId, String gameId, int errorCode, String type, String timeout) {
        // Empty gameId, type or timeout values are left out. "result" comes from the first
        // matching check: positive gives 1, error gives 2, success gives 3. If none match, no
        // result key is sent.
        HashMap<String, String> customKeys = new HashMap<>();
        customKeys.put("targetid", String.valueOf(targetId));
        if (!TextUtils.isEmpty(gameId)) {
            customKeys.put("gameid", gameId);
        }
        if (!TextUtils.isEmpty(type)) {
            customKeys.put("type", type);
        }
        if (!TextUtils.isEmpty(timeout)) {
            customKeys.put("timeout", timeout);
        }
        if (ErrorCodeUtils.isPositive(errorCode)){
            customKeys.put("result", "1");
        }else if (ErrorCodeUtils.isError(errorCode)){
            customKeys.put("result", "2");
        }else if (ErrorCodeUtils.isSuccess(errorCode)){
            customKeys.put("result", "3");
        }
        // 埋点
        int value = ABConfigManager.getInstance().getConfigValue("GameResultPageAb", 0);
        // For the accept event, no AB key is sent. Otherwise the two-flag wins over the one-flag,
        // and with abTestEnabled false the value is always "0".
        if (!TextUtils.equals(event, "GAME_RESULT_PAGE_GAME_AGAIN_ACCEPT")) {
            if (abTestEnabled && AbTestFlags.isTwo(value)) {
                customKeys.put("resultAbValue", "2");
            } else if (abTestEnabled && AbTestFlags.isOne(value)) {
                customKeys.put("resultAbValue", "1");
            } else {
                customKeys.put("resultAbValue", "0");
            }
        }
        StatisticsReporter.report(event, customKeys);
    }

    /**
     * Unlike reportResultEvent, gameid and type are put even when empty or null, and no AB key is
     * added.
     */
    private void reportSwitchEvent(String event, long targetId, String gameId, int errorCode, String type, long chatRoomId) {
        HashMap<String, String> customKeys = new HashMap<>();
        customKeys.put("targetid", String.valueOf(targetId));
        customKeys.put("gameid", gameId);
        customKeys.put("type", type);
        customKeys.put("chatroomid", String.valueOf(chatRoomId));

        if (ErrorCodeUtils.isPositive(errorCode)){
            customKeys.put("result", "1");
        }else if (ErrorCodeUtils.isError(errorCode)){
            customKeys.put("result", "2");
        }else if (ErrorCodeUtils.isSuccess(errorCode)){
            customKeys.put("result", "3");
        }
        // 埋点
        StatisticsReporter.report(event, customKeys);
    }

    /**
     * Uses the same state precedence as switchGame, and -1 fills the chatroomid key.
     */
    public void reportSwitchOpponentClick() {
        if (inviteAccepted) {
            // 已匹配
            reportSwitchEvent("GAME_RESULT_PAGE_SWITCH_OPPONENT", targetUserId, gameId, gameType, "2", -1);
        } else if (waitingOpponent) {
            // 匹配中
            reportSwitchEvent("GAME_RESULT_PAGE_SWITCH_OPPONENT", targetUserId, gameId, gameType, "1", -1);
        } else {
            // 无状态
            reportSwitchEvent("GAME_RESULT_PAGE_SWITCH_OPPONENT", targetUserId, gameId, gameType, "0", -1);
        }
    }

    final boolean isViewAttached() {
        // True only while the weak reference still holds a view.
        return viewRef != null && viewRef.get() != null;
    }

    public void refreshUser(final long otherId) {
        if (!isViewAttached()) {
            return;
        }
        // ProfileSource looks up otherId on the io scheduler and ProfileConsumer receives it on
        // the main thread.
        Observable.create(new ProfileSource(this, otherId))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new ProfileConsumer(this));
    }

    /* package */ void showUserProfile(UserProfile userProfile) {
        if (!isViewAttached()) {
            return;
        }
        // The view is only asked to show the profile if it is still attached.
        viewRef.get().showUserProfile(userProfile);
    }

    /**
     * Enters the same waiting state and 60-second timeout as playAgain, but it does not set
     * waitingOpponent and sends no report. Results go to ResultCheckConsumer and errors to
     * DisconnectErrorConsumer2.
     */
    public void startGame(final long opponentId) {
        if (!isViewAttached()) {
            return;
        }
        String tip = randomTip();
        if (gameResult != null && gameResult.getTips() != null && gameResult.getTips().size() > 1) {
            tip = gameResult.getTips().get(0);
        }
        viewRef.get().showWaitOpponentState(tip);
        startCountdown();
        Observable.create(new GameResultSource(this, opponentId)).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread()).compose(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new ResultCheckConsumer(this), new DisconnectErrorConsumer2(this));
    }

    public void loadGameInfo(final String gameId) {
        if (!isViewAttached()) {
            return;
        }
        // ServerRankSource runs on the io scheduler and RankResultConsumer receives its result on
        // the main thread.
        Observable.create(new ServerRankSource(this, gameId))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new RankResultConsumer(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TeamGameReadyEvent event) {
        // Requires the opponent, a non-empty team and the game to all match. The invite tip is
        // shown with empty text and the session id as the room argument. The sticky is removed
        // only on a match.
        if (event != null && event.getInfo() != null && targetUserId == event.getInfo().getUid() && !TextUtils.isEmpty(teamId) && teamId.equals(event.getInfo().getTeamId()) && !TextUtils.isEmpty(gameId) && gameId.equals(event.getInfo().getGameId())) {
            Logger.info("GameResult TeamGameReadyEvent=" + event.getInfo().getTeamId());
            if (isViewAttached()) {
                viewRef.get().showInviteTip("", gameId, gameSessionId);
            }
            EventBusUtils.removeSticky(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TeamGameBuildSuccEvent event) {
        // Unlike the ready event, no opponent check is made; matching team and game is enough to
        // start the 2.5-second delayed check.
        if (event != null && event.getInfo() != null && !TextUtils.isEmpty(teamId) && teamId.equals(event.getInfo().getTeamId()) && !TextUtils.isEmpty(gameId) && gameId.equals(event.getInfo().getGameId())) {
            Logger.info("GameResult TeamGameBuildSuccEvent=" + event.getInfo().getTeamId());
            startDelayedCheck();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdsSceneParams params) {
        // The view is always told about the ad event. Game info is loaded only when params is
        // enabled, with params.name passed as the game id.
        if (isViewAttached()) {
            viewRef.get().onAdsEvent();
            if (params != null && params.enabled) {
                loadGameInfo(params.name);
            }
        }
    }
}
