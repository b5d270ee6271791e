/*
 * Drives a game result page. It loads the result for one game and room, fills in winner profiles
 * and level change data, and shows the result on a view that it holds only weakly. It then follows
 * what happens after the match: rematch invites sent and received, a 60 second timeout that
 * switches game, a close countdown, and event-bus events that close the page or change its state.
 * The flags waitingOpponent, hasAccepted and pendingClose, the stored room ids, the first bound
 * result and three timer handles are shared between the request callbacks and the event handlers.
 * Every user action and state change is also reported as a statistics event.
 */
package app.core;

import com.kwai.chat.components.mydao.Index;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.GenericResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.PacketResponseParser;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.follow.FollowRelationEnum;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chat.GameInviteManager;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInviteData2;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.GameResult;
import com.kwai.sogame.subbus.game.data.WatchAdResult;
import com.kwai.sogame.subbus.game.event.GameInvitePushEvent;
import com.kwai.sogame.subbus.game.event.GameLaunchPushDataEvent;
import com.kwai.sogame.subbus.game.event.GameLevelChangeEvent;
import com.kwai.sogame.subbus.game.event.GameMatchSuccessEvent;
import com.kwai.sogame.subbus.game.event.GamePushResultEvent;
import com.kwai.sogame.subbus.game.event.GameResTimelyDownloadCancelEvent;
import com.kwai.sogame.subbus.game.event.GameResTimelyDownloadFailedEvent;
import com.kwai.sogame.subbus.game.event.GameSwitchGameEvent;
import com.kwai.sogame.subbus.game.event.TeamGameBuildSuccEvent;
import com.kwai.sogame.subbus.game.event.TeamGameReadyEvent;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager2;
import com.kwai.sogame.subbus.playstation.data.StatusCodes;
import com.kwai.sogame.subbus.playstation.event.PSGameForegroundChangeEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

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
     * Held weakly so the presenter does not keep the page alive. Most entry points check
     * isViewAttached or the referent before they use it.
     */
    private WeakReference<GameDetailView> viewRef;
    /**
     * Holds the first result that bindGameData accepted. It is also where the waiting and invite
     * tips are read from.
     */
    private GameResult gameData;

    private int gameType;
    private String gameId;
    private String roomId;
    /**
     * Room id the server returned for our own rematch invite in playAgain. onGameInvite cancels
     * this room when both players invited each other at the same time.
     */
    private String newRoomId;
    private long targetId;
    private long chatRoomId;
    /**
     * Passed to every statistics event, where reportEvent and reportEventWithRoom turn it into the
     * "result" parameter.
     */
    private int resultCode;
    /**
     * Set by playAgain and cleared when the opponent moves to a different game. It picks the
     * mutual-invite branch in onGameInvite and the "1" type in the switch reports.
     */
    private boolean waitingOpponent;
    private String teamId;

    private boolean enabled;
    private boolean pendingClose;
    /**
     * Set once a same-game invite arrives from the target, and never reset in this class. It makes
     * the switch reports use type "2", which takes priority over waitingOpponent.
     */
    private boolean hasAccepted;
    /**
     * Makes startCountdown run at most once per presenter, even after the countdown stops because
     * the fragment paused.
     */
    private boolean timerStarted;
    private static final int requestCode = 21005;

    /**
     * Close countdown handle. This and the next two handles are cancelled together by
     * disposeTimers.
     */
    private Disposable closeTimer;
    private Disposable switchGameTimeout;
    private Disposable switchGameDelay;

    /**
     * The first block resets fields and the second block stores the arguments over them. Only the
     * flags, newRoomId and the three timer handles keep the defaults set in the first block.
     */
    public GameResultPresenter(GameDetailView view, String gameId, String roomId, long targetId, boolean enable, int code, String teamId, long chatRoomId, int gameType) {
        this.gameId = "";
        this.roomId = "";
        this.targetId = 0L;
        this.resultCode = -123456;
        this.waitingOpponent = false;
        this.enabled = true;
        this.newRoomId = "";
        this.pendingClose = false;
        this.hasAccepted = false;
        this.timerStarted = false;
        this.closeTimer = null;
        this.switchGameTimeout = null;
        this.switchGameDelay = null;
        this.viewRef = new WeakReference<>(view);
        this.gameId = gameId;
        this.roomId = roomId;
        this.targetId = targetId;
        this.enabled = enable;
        this.resultCode = code;
        this.teamId = teamId;
        this.chatRoomId = chatRoomId;
        this.gameType = gameType;
    }

    /**
     * Passes an empty teamId. With it, the TeamGameReadyEvent and TeamGameBuildSuccEvent handlers
     * never match, because both require a non-empty team id.
     */
    public GameResultPresenter(GameDetailView view, String gameId, String roomId, long targetId, boolean enable, int code, long chatRoomId, int gameType) {
        this(view, gameId, roomId, targetId, enable, code, "", chatRoomId, gameType);
    }

    /**
     * Replays sticky events posted before this presenter was listening. A cached result for this
     * game and room skips the server fetch. Each handler accepts null, so missing stickies are
     * no-ops.
     */
    public void dispatchPendingEvents(boolean isTeam) {

        // The sticky result is replayed first. onEvent removes the sticky and posts
        // GameMatchSuccessEvent even when the result belongs to another game.
        final GamePushResultEvent resultEvent = EventBusHelper.getSticky(GamePushResultEvent.class);
        final GameResult pushed = (resultEvent != null) ? resultEvent.getGameResult() : null;
        if ((resultEvent != null)) {
            onEvent(resultEvent);
        }
        // The server is asked only when no usable pushed result exists. For example, a pushed
        // result for a different room, or an empty local gameId, still triggers loadGameData.
        if ((pushed == null) || (TextUtils.isEmpty(gameId)) || (!gameId.equals(pushed.getGameId()))
                || (TextUtils.isEmpty(roomId)) || (!roomId.equals(pushed.getRoomId()))) {
            loadGameData(gameId, roomId);
        }

        // Team pages listen for the ready event and one-to-one pages listen for the invite event.
        // Only one of the two stickies is replayed.
        if (isTeam) {
            onEvent(EventBusHelper.getSticky(TeamGameReadyEvent.class));
        } else {
            onEvent(EventBusHelper.getSticky(GameInvitePushEvent.class));
        }

        onEvent(EventBusHelper.getSticky(GameSwitchGameEvent.class));
        // Replays a chat room leave sticky, in case the opponent left before the page was
        // listening.
        onEvent(EventBusHelper.getSticky(SeqRange.class));
    }

    /**
     * Fetches the result on the computation scheduler and hands it to prepareGameData on the main
     * thread. The stream is cut when the fragment view is destroyed. A null response emits
     * nothing, and an unsuccessful one is ignored without telling the user.
     */
    public void loadGameData(final String gameId, final String roomId) {

        if ((viewRef == null) || (viewRef.get() == null)) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<GenericResult<GameResult>>() {
            @Override
            public void subscribe(ObservableEmitter<GenericResult<GameResult>> emitter) throws Exception {
                GenericResult<GameResult> gameDataResult = GameBiz.getGameResult(gameId, roomId);
                if ((gameDataResult != null) && (!emitter.isDisposed())) {
                    emitter.onNext(gameDataResult);
                    emitter.onComplete();
                }
            }
        })//
                .subscribeOn(SchedulerProvider.computationScheduler())//
                .observeOn(SchedulerProvider.mainScheduler())//
                .compose(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY_VIEW))//
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((GenericResult) o);
                    }

                    public void handleResult(GenericResult<GameResult> gameDataResult) throws Exception {

                        if ((gameDataResult != null) && gameDataResult.isSuccess()) {
                            prepareGameData(gameDataResult.getData());
                        }
                    }
                });
    }

    /**
     * Sends a rematch invite to targetId. The waiting tip and the 60 second switch timeout start
     * before the server answers, and the statistics event is sent at once, not after the response.
     */
    public void playAgain(final long chatId, final int targetType) {

        if ((viewRef == null) || (viewRef.get() == null)) {
            return;
        }

        Logger.log("GameResult playAgain start");
        waitingOpponent = true;

        String text;
        // The server tip list is used only when it has at least two entries. Index 0 holds the
        // waiting tip and index 1 holds the invite tip read by onGameInvite.
        if ((gameData != null) && (gameData.getTips() != null) && (gameData.getTips().size() > 1)) {
            text = gameData.getTips().get(0);
        } else {
            text = randomTip();
        }
        viewRef.get().showWaitingTip(text);
        startSwitchTimeout();

        Observable.create(new ObservableOnSubscribe<PbResult<GameInviteData2>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PbResult<GameInviteData2>> emitter) throws Exception {
                final List<Long> invitedList = new ArrayList<Long>();
                invitedList.add(targetId);
                long newChatId = chatId;
                // The chat id is sent only for chat room targets. Every other target type sends 0.
                if (!TargetTypeEnum.isChatRoom(targetType)) {
                    newChatId = 0;
                }
                PbResult<GameInviteData2> gameInviteDataResult = GameManager.getInstance().queryGameList(gameId, invitedList, 2, newChatId);
                if ((gameInviteDataResult != null) && (!emitter.isDisposed())) {
                    emitter.onNext(gameInviteDataResult);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    // A null response becomes an error, so the user sees the link-disconnect toast
                    // instead of waiting with no feedback.
                    emitter.onError(new Throwable());
                }
            }
        })//
                .subscribeOn(SchedulerProvider.computationScheduler())//
                .observeOn(SchedulerProvider.mainScheduler())//
                .compose(viewRef.get().bindToLifecycle())//
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((PbResult) o);
                    }

                    public void handleResult(PbResult<GameInviteData2> gameInviteDataResult) throws Exception {
                        if (!gameInviteDataResult.isSuccess()) {
                            // A lock error code sends the page to matching through switchOpponent,
                            // which receives chatRoomId here. Any other failure only shows the
                            // server message.
                            if (PacketResponseParser.isLockErrorCode(gameInviteDataResult.getCode())) {
                                switchOpponent(chatRoomId);
                            } else {
                                showToast(gameInviteDataResult.getMessage());
                            }
                            return;
                        }
                        // An empty room id leaves newRoomId unchanged. In that case the
                        // mutual-invite branch in onGameInvite has no own room to cancel.
                        if ((gameInviteDataResult.getData() != null) && (!TextUtils.isEmpty(gameInviteDataResult.getData().getRoomId()))) {
                            newRoomId = gameInviteDataResult.getData().getRoomId();
                            Logger.log("GameResult get newRoomId=" + newRoomId);
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        showToast(AppContext.getContext().getString(R.string.offline_notification_content_link_disconnect));
                    }
                });

        reportEvent("GAME_RESULT_PAGE_GAME_AGAIN", targetId, gameId, resultCode, null, null);
    }

    private void showToast(String toast) {

        if ((viewRef == null) || (viewRef.get() == null)) {
            return;
        }

        viewRef.get().showToast(toast);
    }

    /**
     * After 60 seconds with no answer, the page switches game and reports type 3 with timeout 1.
     * Each call cancels the timer of the call before and stores the new one, which disposeTimers
     * cancels.
     */
    public void startSwitchTimeout() {

        if ((viewRef == null) || (viewRef.get() == null)) {
            return;
        }

        // Cancels any earlier timeout, so repeated rematch attempts leave only one 60 second timer
        // running.
        if ((switchGameTimeout != null) && (!switchGameTimeout.isDisposed())) {
            switchGameTimeout.dispose();
        }

        // The timer is stored in switchGameTimeout so that disposeTimers can stop it when a game
        // launches or the chat room is left.
        switchGameTimeout = Observable.timer(60L, TimeUnit.SECONDS, SchedulerProvider.singleScheduler())//
                .subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())//
                .compose(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY_VIEW))//
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleTick((Long) o);
                    }

                    public void handleTick(Long num) throws Exception {
                        switchGame();
                        reportEvent("GAME_RESULT_PAGE_SWITCH_GAME", targetId, gameId, resultCode, "3", "1");
                    }
                });
    }

    /**
     * Shows the switched state, tells the server in the background and reports the reason. Type 2
     * means accepted, 1 means still waiting and 0 means neither, checked in that order. When the
     * timeout calls this method, a second event with type 3 and timeout 1 follows it.
     */
    public void switchGame() {

        viewRef.get().showSwitchGame();

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                // Runs on the computation scheduler without an observer. Nothing on the page waits
                // for this call or reacts to its outcome.
                GameBiz.switchGame(targetId, gameId, roomId);
                emitter.onComplete();
            }
        })//
                .subscribeOn(SchedulerProvider.computationScheduler())//
                .subscribe();

        if (hasAccepted) {
            reportEvent("GAME_RESULT_PAGE_SWITCH_GAME", targetId, gameId, resultCode, "2", "0");
        } else if (waitingOpponent) {
            reportEvent("GAME_RESULT_PAGE_SWITCH_GAME", targetId, gameId, resultCode, "1", "0");
        } else {
            reportEvent("GAME_RESULT_PAGE_SWITCH_GAME", targetId, gameId, resultCode, "0", "0");
        }
    }

    /**
     * Counts the close countdown down on the view from 3 to 0. It is bound to PAUSE, so pausing
     * the page stops it, and timerStarted keeps it from running again.
     */
    public void startCountdown() {

        if ((viewRef == null) || (viewRef.get() == null) || (timerStarted)) {
            return;
        }

        timerStarted = true;
        // intervalRange(1, 4, 0, 1s) emits 1, 2, 3 and 4 at 0, 1, 2 and 3 seconds after the start.
        closeTimer = Observable.intervalRange(1L, 4L, 0L, 1L, TimeUnit.SECONDS, SchedulerProvider.singleScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().bindUntilEvent(FragmentEvent.PAUSE))//
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleTick((Long) o);
                    }

                    public void handleTick(Long num) throws Exception {
                        // For example, the tick value 1 shows 3 and the last tick, value 4, shows
                        // 0.
                        long time = 4L - num.longValue();
                        viewRef.get().updateCloseCountdown(time);
                        Logger.log("switchGameTimerStart closePage time=" + time);
                    }
                });
    }

    /**
     * Answers the opponent's invite by querying the game record for the given room. A failure
     * message is shown only when it is non-empty, and a null response shows the disconnect toast.
     * The accept event is reported at once, using the gameId parameter.
     */
    public void acceptGame(final String gameId, final String roomId) {

        Observable.create(new ObservableOnSubscribe<PbResult>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PbResult> emitter) throws Exception {
                PbResult gameRecordResult = GameManager.getInstance().queryGameRecord(gameId, roomId);
                if ((gameRecordResult != null) && (!emitter.isDisposed())) {
                    emitter.onNext(gameRecordResult);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new Throwable());
                }
            }
        })//
                .subscribeOn(SchedulerProvider.computationScheduler())//
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().bindToLifecycle())//
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((PbResult) o);
                    }

                    public void handleResult(PbResult gameRecordResult) throws Exception {
                        if ((!gameRecordResult.isSuccess()) && (!TextUtils.isEmpty(gameRecordResult.getMessage()))) {
                            showToast(gameRecordResult.getMessage());
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        showToast(AppContext.getContext().getString(R.string.offline_notification_content_link_disconnect));
                    }
                });

        reportEvent("GAME_RESULT_PAGE_GAME_AGAIN_ACCEPT", targetId, gameId, resultCode, null, null);
    }

    public void sendRoomAction(final String gameId, final String roomId, final int type) {

        // Runs queryTeamInfo on the long-task pool and ignores what it returns. The caller gets no
        // success or failure signal.
        ThreadPoolManager.executeLong(new Runnable() {
            @Override
            public void run() {
                GameManager.getInstance().queryTeamInfo(gameId, roomId, type);
            }
        });
    }

    /**
     * Moves the page to matching first, then releases the link mic resources before the background
     * switch work starts.
     */
    public void switchOpponent(final long opponentId) {

        Logger.log("GameResultPresenter switchOpponent " + opponentId);
        viewRef.get().goToMatchPage(gameId);

        LinkMicManager2.getInstance().release();
        GameLinkMicManager.getInstance().releaseCallbacks();

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                // In the background: notify the switch, clear unread invites from opponentId and
                // cancel pending invites, one after another.
                GameBiz.switchGame(targetId, gameId, roomId);
                GameInviteManager.getInstance().clearUnread(opponentId);
                GameManager.getInstance().cancelInvites(true, false);
                emitter.onComplete();
            }
        })//
                .subscribeOn(SchedulerProvider.computationScheduler())//
                .subscribe();

        // The chatroomid parameter of this report holds opponentId, not the chatRoomId field.
        reportEventWithRoom("GAME_RESULT_PAGE_TO_FIRST_PAGE", targetId, gameId, resultCode, "-1", opponentId);
    }

    /**
     * Resolves profiles and level data on the io scheduler and binds the result on the main
     * thread. A null resolved result is never emitted.
     */
    private void prepareGameData(final GameResult result) {
        Observable.create(new ObservableOnSubscribe<GameResult>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GameResult> emitter) throws Exception {
                GameResult newResult = resolveGameData(result);
                if ((newResult != null) && (!emitter.isDisposed())) {
                    emitter.onNext(newResult);
                    emitter.onComplete();
                }
            }
        })//
                .subscribeOn(SchedulerProvider.ioScheduler())//
                .observeOn(SchedulerProvider.mainScheduler())//
                .compose(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY_VIEW))//
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((GameResult) o);
                    }

                    public void handleResult(GameResult newResult) throws Exception {
                        bindGameData(newResult);
                    }
                });
    }

    private GameResult resolveGameData(GameResult result) {

        if (result == null) {
            return null;
        }

        // Each winner profile is replaced with the locally stored profile for the same uid.
        // Winners without a profile are left as they are.
        final ArrayList<GameResult.ResultWinner> winners = result.getWinners();
        if ((winners != null) && (!winners.isEmpty())) {

            for (final GameResult.ResultWinner winner : winners) {

                final UserProfile profile = winner.getProfile();
                if (profile != null) {
                    winner.setProfile(RelationUtils.getLocalProfileData(profile.getUid()));
                }
            }
        }

        // The old level comes from the cached level for this game. When none is cached, it is set
        // to the new level, so a first result shows no level change.
        if ((result.getLevelChangeInfo() != null) && (result.getLevelChangeInfo().getNewLevelInfo() != null)) {

            final GameLevelInfo levelInfo = GameShareManager.getInstance().getLevelInfo(gameId);
            if (levelInfo != null) {

                result.getLevelChangeInfo().setOldLevel(levelInfo.getLevel());
            } else {
                result.getLevelChangeInfo().setOldLevel(result.getLevelChangeInfo().getNewLevelInfo().getLevel());
            }

            // The new level is cached for the next result and announced on the event bus. Both
            // happen on the io thread that runs this method.
            GameShareManager.getInstance().saveLevelInfo(result.getLevelChangeInfo().getNewLevelInfo());

            EventBusHelper.post(new GameLevelChangeEvent(result.getLevelChangeInfo().getNewLevelInfo()));
        }

        // The same object is changed in place and then returned.
        return result;
    }

    private void bindGameData(GameResult result) {

        if ((viewRef == null) || (viewRef.get() == null) || (result == null)) {
            return;
        }

        // Only the first result is shown. For example, when a server fetch and a later pushed
        // result both arrive, the second one is dropped.
        if (this.gameData == null) {
            gameData = result;
            viewRef.get().showGameResult(result);
        }
    }

    /**
     * Puts the page into its switched state. The close countdown starts only when the page is
     * visible at that moment.
     */
    private void refreshState() {

        if ((viewRef == null) || (viewRef.get() == null)) {
            return;
        }

        viewRef.get().showGameSwitched();
        if (viewRef.get().isPageVisible()) {
            startCountdown();
        }
    }

    private String randomTip() {
        // nextInt(40) gives 0 to 39, and % 4 turns that into an index from 0 to 3, for example 37
        // gives 1. The tip array needs at least four entries.
        final int random = new Random().nextInt(40) % 4;
        return AppContext.getContext().getResources().getStringArray(R.array.game_result_tip_text_ary)[random];
    }

    private void onGameInvite(String newGameId, String newRoomId) {

        // An invite for a different game means the opponent moved on. The page switches, reports
        // type 3 with the new game id, and stops waiting.
        if (!gameId.equals(newGameId)) {

            refreshState();
            reportEvent("GAME_RESULT_PAGE_SWITCH_GAME", targetId, newGameId, resultCode, "3", "0");
            waitingOpponent = false;

            return;
        }

        hasAccepted = true;
        Logger.log("GameResult userid=" + targetId + ", roomId=" + newRoomId + ", Myid=" + AccountManager2.getInstance().getUserId() + " , newRoomId=" + this.newRoomId + ", isWaitingOpponent=" + waitingOpponent);

        // We invited them as well, so exactly one side must accept and the other side must cancel.
        if (waitingOpponent) {

            // Both sides invited each other: the player with the larger id accepts, the other cancels
            if (AccountManager2.getInstance().getUserId() > targetId) {

                // We accept their room, then cancel the room from our own invite if the server
                // gave us one.
                acceptGame(newGameId, newRoomId);
                Logger.log("GameResult accept roomId=" + newRoomId);

                if (!TextUtils.isEmpty(this.newRoomId)) {

                    Logger.log("GameResult cancel roomId=" + this.newRoomId);
                    sendRoomAction(newGameId, this.newRoomId, 2);
                }
            } else {

                Logger.log("GameResult cancel opponent roomId=" + newRoomId);
                // We lost the comparison of user ids, so we cancel the opponent's room and leave
                // our own invite open.
                sendRoomAction(newGameId, newRoomId, 4);
            }
        } else {

            // We had not invited them, so the invite tip is shown and the user decides whether to
            // accept.
            String text;
            if ((gameData != null) && (gameData.getTips() != null) && (gameData.getTips().size() > 1)) {
                text = gameData.getTips().get(1);
            } else {
                text = randomTip();
            }

            viewRef.get().showInviteTip(text, newGameId, newRoomId);
        }
    }

    /**
     * Closes the page after one second. The timer is not stored in a field, so disposeTimers
     * cannot stop it, and only view destruction does.
     */
    private void scheduleClose() {
        Observable.timer(1000L, TimeUnit.MILLISECONDS, SchedulerProvider.singleScheduler())
                .subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(SchedulerProvider.mainScheduler())//
                .compose(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY_VIEW))//
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleTick((Long) o);
                    }

                    public void handleTick(Long num) throws Exception {
                        Logger.log("GameResultActivity close delay");
                        viewRef.get().closePage();
                    }
                });
    }

    /**
     * Cancels the three stored timers. Handles that are null or already disposed are skipped, so
     * calling this more than once has no further effect.
     */
    private void disposeTimers() {

        Logger.log("closeCountdownDisposeable");

        if ((switchGameTimeout != null) && (!switchGameTimeout.isDisposed())) {
            switchGameTimeout.dispose();
        }

        if ((closeTimer != null) && (!closeTimer.isDisposed())) {
            closeTimer.dispose();
        }

        if ((switchGameDelay != null) && (!switchGameDelay.isDisposed())) {
            switchGameDelay.dispose();
        }
    }

    /**
     * Follows targetId with source 13 and the chat room id as a string. A null response completes
     * without a toast, and a failed response is ignored.
     */
    public void followUser() {
        if (!isViewAttached()) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<GenericResult<Integer>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GenericResult<Integer>> emitter) throws Exception {
                GenericResult<Integer> result = RelationUtils.followUser(-1, targetId, 13, String.valueOf(chatRoomId));
                if (!emitter.isDisposed()) {
                    if (result != null) {
                        emitter.onNext(result);
                    }
                    emitter.onComplete();
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler()).observeOn(SchedulerProvider.mainScheduler()).compose(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new ResultConsumer() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                handleResult((GenericResult) o);
            }

            public void handleResult(@NonNull GenericResult<Integer> result) throws Exception {
                if (result == null) {
                    return;
                }
                if (result.isSuccess()) {
                    // On success, the toast depends on whether the relation returned is mutual
                    // (friends) or a plain follow.
                    if (FollowRelationEnum.isFriend(result.getData().intValue())) {
                        showToast(AppContext.getContext().getString(R.string.follow_be_friend));
                    } else {
                        showToast(AppContext.getContext().getString(R.string.follow_suc));
                    }
                    if (isViewAttached()) {
                        viewRef.get().onFollowSuccess();
                    }
                }
            }
        });
    }


    /**
     * ASYNC, so when the event bus delivers it, this runs off the main thread. prepareGameData
     * then moves the work to io and the binding to main. dispatchPendingEvents also calls it
     * directly on its own thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(GamePushResultEvent evt) {

        if (evt != null) {

            final GameResult data = evt.getGameResult();

            if ((data != null) && (!TextUtils.isEmpty(gameId)) && (gameId.equals(data.getGameId()))
                    && (!TextUtils.isEmpty(roomId)) && (roomId.equals(data.getRoomId()))) {

                Logger.log("onEvent GamePushResultEvent");
                prepareGameData(data);
            }

            // The sticky is removed whether or not the result matched this game and room, so each
            // pushed result is consumed only once.
            EventBusHelper.removeSticky(evt);
            EventBusHelper.post(new GameMatchSuccessEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final GameSwitchGameEvent evt) {

        if (evt != null) {
            // The comparison waits 500 ms. The handle is stored so that disposeTimers can cancel a
            // pending switch.
            switchGameDelay = Observable.timer(500L, TimeUnit.MILLISECONDS, SchedulerProvider.singleScheduler())
                    .observeOn(SchedulerProvider.mainScheduler())
                    .compose(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(new ResultConsumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleTick((Long) o);
                        }

                        public void handleTick(Long num) throws Exception {

                            // The event counts only when both the game id and the room id are
                            // non-empty and match this page.
                            final boolean isEqualGameId = (!TextUtils.isEmpty(gameId)) && (gameId.equals(evt.getGameId()));
                            final boolean isEqualRoomId = (!TextUtils.isEmpty(roomId)) && (roomId.equals(evt.getRoomId()));

                            if ((isEqualGameId) && (isEqualRoomId)) {

                                Logger.log("onEvent GameSwitchGameEvent");
                                refreshState();
                                reportEvent("GAME_RESULT_PAGE_SWITCH_GAME", targetId, gameId, resultCode, "3", "0");
                            }
                        }
                    });

            // The sticky is removed at once, before the delayed check runs.
            EventBusHelper.removeSticky(evt);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final GameLaunchPushDataEvent evt) {

        // Only a successful launch with our own opponent matters. Launches with other players are
        // ignored.
        if ((evt != null) && (evt.isSuccess()) && (targetId == evt.getOpponentId())) {

            disposeTimers();
            // pendingClose lets a foreground change close the page before the one second close
            // timer fires.
            pendingClose = true;
            scheduleClose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final GameInvitePushEvent event) {

        // Invites from anyone other than targetId are ignored and stay sticky. Matched invites are
        // consumed.
        if ((event != null) && (targetId == event.getInviterId())) {

            Logger.log("GameResult GameInvitePushEvent=" + event.getRoomId());
            onGameInvite(event.getGameId(), event.getRoomId());
            EventBusHelper.removeSticky(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final PSGameForegroundChangeEvent event) {

        // Closes the page only while a launch is pending. The flag is cleared so that later
        // foreground changes are ignored.
        if ((event != null) && (pendingClose)) {

            viewRef.get().closePage();
            Logger.log("GameResultActivity close event");
            pendingClose = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final GameResTimelyDownloadFailedEvent event) {
        // Any failed resource download closes the page, without checking which game it was for.
        if (event != null) {
            viewRef.get().closePage();
            Logger.log("GameMatching GameResTimelyDownloadFailedEvent");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final GameResTimelyDownloadCancelEvent event) {

        // Any cancelled resource download also closes the page, without checking which game it was
        // for.
        if (event != null) {
            viewRef.get().closePage();
            Logger.log("GameMatching GameResTimelyDownloadCancelEvent");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final SeqRange evt) {

        if (evt != null) {
            // Applies only when the leaving user is the target, gameType passes the chat room
            // check, and the chat room id matches this page.
            if (evt.userId == targetId && TargetTypeEnum.isChatRoom(gameType)) {
                if (evt.chatRoomId == chatRoomId) {
                    Logger.log("GameResult ChatRoomLeaveEvent=" + evt.chatRoomId);
                    if (isViewAttached()) {
                        // Timers are stopped first, so no switch or countdown fires after the page
                        // shows that the user left.
                        disposeTimers();
                        viewRef.get().showChatRoomLeft();
                    }
                }
            }
        }

        if (evt != null) {
            // Any non-null sticky of this type is consumed, even when it did not match this page.
            EventBusHelper.removeSticky(evt);
        }
    }

    /**
     * Builds the statistics parameters. Empty gameId, type and timeout are left out. The result
     * field is 1, 2 or 3 from the first StatusCodes check that matches, and it is left out when
     * none match.
     */
    private void reportEvent(String name, long targetId, String gameId, int code, String type, String timeout) {

        HashMap<String, String> params = new HashMap<>();

        params.put("targetid", String.valueOf(targetId));

        if (!TextUtils.isEmpty(gameId)) {
            params.put("gameid", gameId);
        }

        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }

        if (!TextUtils.isEmpty(timeout)) {
            params.put("timeout", timeout);
        }

        if (StatusCodes.isPositive(code)) {
            params.put("result", "1");
        } else if (StatusCodes.isFailure(code)) {
            params.put("result", "2");
        } else if (StatusCodes.isOk(code)) {
            params.put("result", "3");
        }

        Statistics.trackEvent(name, params);
    }

    /**
     * Unlike reportEvent, gameid and type are always put, even when null or empty, and chatroomid
     * is added.
     */
    private void reportEventWithRoom(String name, long targetId, String gameId, int code, String type, long chatRoomId) {

        HashMap<String, String> params = new HashMap<>();

        params.put("targetid", String.valueOf(targetId));
        params.put("gameid", gameId);
        params.put("type", type);
        params.put("chatroomid", String.valueOf(chatRoomId));

        if (StatusCodes.isPositive(code)) {
            params.put("result", "1");
        } else if (StatusCodes.isFailure(code)) {
            params.put("result", "2");
        } else if (StatusCodes.isOk(code)) {
            params.put("result", "3");
        }

        Statistics.trackEvent(name, params);
    }

    /**
     * Uses the same priority as switchGame: accepted "2" beats waiting "1", and "0" otherwise. The
     * chat room parameter is always -1.
     */
    public void reportSwitchOpponent() {
        if (hasAccepted) {
            reportEventWithRoom("GAME_RESULT_PAGE_SWITCH_OPPONENT", targetId, gameId, resultCode, "2", -1L);
        } else if (waitingOpponent) {
            reportEventWithRoom("GAME_RESULT_PAGE_SWITCH_OPPONENT", targetId, gameId, resultCode, "1", -1L);
        } else {
            reportEventWithRoom("GAME_RESULT_PAGE_SWITCH_OPPONENT", targetId, gameId, resultCode, "0", -1L);
        }
    }

    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * Reads the profile from local storage on the io scheduler. If no local profile exists,
     * nothing is emitted and the view is not updated.
     */
    public void loadProfile(final long uid) {
        if (!isViewAttached()) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<UserProfile>() {
            @Override
            public void subscribe(ObservableEmitter<UserProfile> emitter) throws Exception {
                UserProfile data = RelationUtils.getLocalProfileData(uid);
                if (data != null && !emitter.isDisposed()) {
                    emitter.onNext(data);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(SchedulerProvider.ioScheduler()).observeOn(SchedulerProvider.mainScheduler()).compose(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleResult((UserProfile) o);
            }

            public void handleResult(UserProfile profile) throws Exception {
                showProfile(profile);
            }
        });
    }

    private void showProfile(UserProfile profile) {
        if (!isViewAttached()) {
            return;
        }
        viewRef.get().showProfile(profile);
    }

    /**
     * Team version of playAgain. It shows the waiting tip and starts the timeout, but it does not
     * set waitingOpponent and does not report a statistics event.
     */
    public void requestRematch(final long opponentUserId) {
        if (!isViewAttached()) {
            return;
        }
        String text;
        if ((gameData != null) && (gameData.getTips() != null) && (gameData.getTips().size() > 1)) {
            text = gameData.getTips().get(0);
        } else {
            text = randomTip();
        }
        viewRef.get().showWaitingTip(text);
        startSwitchTimeout();
        Observable.create(new ObservableOnSubscribe<PbResult>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult> emitter) throws Exception {
                // The ready request uses teamId and the current roomId. When the team is missing,
                // the overload that passes an empty teamId sends an empty string here.
                PbResult gameInviteDataResult = GameBiz.readyTeam(gameId, teamId, opponentUserId, 1, null, 2, roomId);
                if ((gameInviteDataResult != null) && (!emitter.isDisposed())) {
                    emitter.onNext(gameInviteDataResult);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new Throwable());
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler()).observeOn(SchedulerProvider.mainScheduler()).compose(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleResult((PbResult) o);
            }

            public void handleResult(PbResult gameInviteDataResult) throws Exception {
                // A successful answer changes nothing here. The page waits for TeamGameReadyEvent
                // or TeamGameBuildSuccEvent instead.
                if (!gameInviteDataResult.isSuccess()) {
                    showToast(gameInviteDataResult.getMessage());
                }
            }
        }, new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleError((Throwable) o);
            }

            public void handleError(Throwable throwable) throws Exception {
                showToast(AppContext.getContext().getString(R.string.offline_notification_content_link_disconnect));
            }
        });
    }

    /**
     * Loads game level data with the verify result on the computation scheduler. A null response
     * completes silently, and only a successful one reaches the view.
     */
    public void showGameInfo(final String verifyResult) {
        if (!isViewAttached()) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<PbResult<WatchAdResult>>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult<WatchAdResult>> emitter) throws Exception {
                PbResult<WatchAdResult> result = GameShareManager.getInstance().loadGameLevel(gameId, verifyResult);
                if (!emitter.isDisposed()) {
                    if (result != null) {
                        emitter.onNext(result);
                    }
                    emitter.onComplete();
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler()).observeOn(SchedulerProvider.mainScheduler()).compose(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleResult((PbResult) o);
            }

            public void handleResult(PbResult<WatchAdResult> result) throws Exception {
                if (result.isSuccess()) {
                    if (isViewAttached()) {
                        viewRef.get().showWatchAdResult(result.getData());
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final TeamGameReadyEvent event) {
        // All three must match: the ready user must be the target, and the team id and game id
        // must be this page's. The sticky is consumed only on a match.
        if ((event != null) && (event.getReadyInfo() != null) && (targetId == event.getReadyInfo().getUserId()) && (!TextUtils.isEmpty(teamId) && teamId.equals(event.getReadyInfo().getTeamId())) && (!TextUtils.isEmpty(gameId) && gameId.equals(event.getReadyInfo().getGameId()))) {
            Logger.log("GameResult TeamGameReadyEvent=" + event.getReadyInfo().getTeamId());
            if (isViewAttached()) {
                // Shows the invite prompt with an empty tip text for the current room.
                viewRef.get().showInviteTip("", gameId, roomId);
            }
            EventBusHelper.removeSticky(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final TeamGameBuildSuccEvent event) {
        // A build success for this team and game closes the page. This event is not removed as a
        // sticky here.
        if ((event != null) && (event.getBuildInfo() != null) && (!TextUtils.isEmpty(teamId) && teamId.equals(event.getBuildInfo().getTeamId())) && (!TextUtils.isEmpty(gameId) && gameId.equals(event.getBuildInfo().getGameId()))) {
            Logger.log("GameResult TeamGameBuildSuccEvent=" + event.getBuildInfo().getTeamId());
            if (isViewAttached()) {
                viewRef.get().closePage();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final VerifyParam verify) {
        // The view always hears that verification finished. Game info is loaded only for a
        // non-null, enabled result, and only while the view is attached.
        if (isViewAttached()) {
            viewRef.get().onVerifyFinished();
            if (verify != null && verify.enabled) {
                showGameInfo(verify.value);
            }
        }
    }
}
