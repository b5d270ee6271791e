/*
 * Runs one user's system match flow for a game room view held only weakly, so each step first
 * checks that the view still exists. start binds the account and calls reload, which reads config,
 * sends a match request tagged with a fresh matchSeq, and starts a countdown and a refresh job.
 * Pushes arrive as EventBus events on the main thread and are acted on only when their seq or
 * match id equals the stored matchSeq or currentMatchId. The Disposable fields let the accept,
 * skip, cancel and reset paths stop running timers.
 */
package com.kwai.sogame.subbus.game.match;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameMatchUser;
import com.kwai.sogame.subbus.game.data.MatchUserResult;
import com.kwai.sogame.subbus.game.event.GameMatchSuccessEvent;
import com.kwai.sogame.subbus.game.event.GamePushMatchUserEvent;
import com.kwai.sogame.subbus.game.event.GamePushMatchUserSkipEvent;
import com.kwai.sogame.subbus.game.event.GamePushMatchUserSucEvent;
import com.kwai.sogame.subbus.game.listener.GameRoomView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 系统匹配
 */
public class MatchUserController {
    /**
     * Weak so the controller does not keep the view alive. get() may return null at any time,
     * hence the repeated checks.
     */
    WeakReference<GameRoomView> viewRef;

    int maxMatchCount;
    int matchTimeout;
    /**
     * Seq of the latest match request. It is emptied by handleUserMatched and clearMatchState,
     * after which pushed results, status checks and cancelMatch are skipped.
     */
    String matchSeq;
    /**
     * Match id from the last matched push. Empty means no match awaits acceptance, which is what
     * hasMatchId reports.
     */
    String currentMatchId = "";

    /**
     * Handles kept so each timer can be disposed later. acceptTimeoutTimer is disposed only by the
     * skip push handler.
     */
    private Disposable countdownTimer;
    private Disposable acceptTimeoutTimer;
    private Disposable matchPollTimer;
    private Disposable refreshTimer;

    public MatchUserController(GameRoomView view) {
        viewRef = new WeakReference(view);
    }

    public void start() {
        bindAccount();
        reload();
    }

    public void reload() {
        loadConfig();
        requestMatch();
        startCountdown();
        startRefreshTimer();
    }

    private void loadConfig() {
        maxMatchCount = GameManager.getInstance().getRoomType();
        matchTimeout = GameManager.getInstance().getMaxPlayers();
    }

    /**
     * 发起匹配请求
     */
    public void requestMatch() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // Each request gets the current epoch millis as its seq, so a push carrying the seq of an
        // earlier request no longer matches and is ignored.
        matchSeq = String.valueOf(System.currentTimeMillis());
        Observable.create(new MatchRequestSource(this)).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new MatchResponseConsumer(this), new MatchRequestErrorConsumer(this));
    }

    final void resetMatchUi() {
        // Stops the refresh job, countdown and poll timer but not the accept timeout, then resets
        // the view if it is still attached.
        cancelRefreshTimer();
        cancelCountdown();
        cancelPollTimer();
        if (isViewAttached()) {
            viewRef.get().resetMatchView();
        }
    }

    /**
     * 查询玩家的匹配状态
     */
    public void checkMatchStatus() {
        // Nothing is checked without a pending request seq, for example after handleUserMatched
        // has cleared it.
        if (!isViewAttached() || TextUtils.isEmpty(matchSeq)) {
            return;
        }
        Observable.create(new MatchStatusSource(this)).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new MatchStatusConsumer(this));
    }

    /**
     * 开始匹配倒计时
     */
    final void startCountdown() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // Disposing any previous countdown first keeps at most one running when reload or
        // matchAgain restarts it.
        cancelCountdown();
        // intervalRange(1, 30, 0, 1 s) emits 1 through 30, the first at once and the last after 29
        // seconds, and is bound until the activity is destroyed.
        countdownTimer = Observable.intervalRange(1L, 30L, 0, 1L, TimeUnit.SECONDS, RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread()).compose(viewRef.get().bindUntilActivityEvent(ActivityEvent.DESTROY))
                .subscribe(new CountdownConsumer(this));
    }

    private void startRefreshTimer() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // Same replace-then-start pattern as the countdown, so repeated reloads do not stack
        // refresh jobs.
        cancelRefreshTimer();
        refreshTimer = Observable.create(new RefreshTimerSource(this)).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new RefreshTimerConsumer(this));
    }

    private void bindAccount() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().setAccount(AccountHelper.getCurrentAccount());
    }

    private void requestProfile(long userId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new UserProfileSource(this, userId)).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new UserProfileConsumer(this));
    }

    /**
     * 用户接受游戏匹配
     */
    public void acceptMatch() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Logger.logWithTag("Game_Match_User", "acceptUserMatch");
        // The view is told at once, polling stops and the 10-second accept timeout starts, and
        // only then is the accept sent. Its reply goes to MatchErrorConsumer, which toasts
        // failures.
        notifyAccepted();
        cancelPollTimer();
        startAcceptTimeout();
        Observable.create(new AcceptMatchSource(this)).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new MatchErrorConsumer(this), new AcceptMatchErrorConsumer(this));
    }

    /**
     * 触发view更新
     */
    private void notifyAccepted() {
        if (!isViewAttached()) {
            return;
        }
        viewRef.get().onMatchAccepted();
    }

    private void queryMatchById(String matchId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new MatchQuerySource(this, matchId)).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new MatchQueryConsumer(this));
    }

    /**
     * 跳过匹配
     */
    public void skipMatch() {
        if (!isViewAttached()) {
            return;
        }
        Logger.logWithTag("Game_Match_User", "skipUserMatch");
        viewRef.get().clearMatchedUser();
        cancelPollTimer();
        // The skip request is sent with no observer, so its outcome is ignored here. matchAgain
        // runs only if a skip push for currentMatchId arrives.
        Observable.create(new SkipMatchSource(this)).subscribeOn(RxSchedulers.io()).subscribe();
    }

    /**
     * 取消游戏匹配
     */
    public void cancelMatch() {
        if (viewRef == null || viewRef.get() == null || TextUtils.isEmpty(matchSeq)) {
            return;
        }
        // Requires a pending seq. The countdown and poll stop locally, and the cancel request is
        // sent without observing its result.
        cancelCountdown();
        cancelPollTimer();
        Logger.logWithTag("Game_Match_User", "cancelUserMatch");
        Observable.create(new CancelMatchSource(this)).subscribeOn(RxSchedulers.io()).subscribe();
    }

    private void clearMatchState() {
        matchSeq = "";
        currentMatchId = "";
    }

    final boolean isViewAttached() {
        return (this.viewRef != null && this.viewRef.get() != null);
    }

    /**
     * 开始用户接受匹配的倒计时
     */
    private void startAcceptTimeout() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        acceptTimeoutTimer = Observable.timer(10L, TimeUnit.SECONDS, RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new AcceptTimeoutConsumer(this));
    }

    /**
     * 处理系统PUSH的匹配人信息
     */
    void handleMatchResult(MatchUserResult result) {
        if (!isViewAttached() || result == null) {
            return;
        }
        // Only results for the current request seq reach the view. matchSeq is left unchanged
        // here, unlike in handleUserMatched.
        if (!TextUtils.isEmpty(matchSeq) && matchSeq.equals(result.getMatchSeq())) {
            viewRef.get().showMatchResult(result);
            viewRef.get().onMatchResultPushed();
        }
    }

    /**
     * 匹配成功(匹配推送)
     */
    public void handleUserMatched(MatchUserResult result) {
        if (viewRef == null || viewRef.get() == null || result == null) {
            return;
        }
        Logger.logWithTag("Game_Match_User", "userMatched seq=" + result.getMatchSeq());
        if (TextUtils.isEmpty(matchSeq) || !matchSeq.equals(result.getMatchSeq())) {
            return;
        }
        Logger.logWithTag("Game_Match_User", "userMatched count=" + result.getCountDown());
        // Clearing matchSeq makes a repeated push for the same seq fail the check above, so the
        // match is handled once.
        matchSeq = "";
        currentMatchId = result.getMatchId();
        cancelCountdown();
        viewRef.get().onUserMatched();
        requestProfile(result.getTargetId());
        // For a countdown of 15, the value is clamped to 10, accept mode is on and the poll emits
        // 11 ticks. A value of -1 turns accept mode on with no poll, while 0 turns it off and
        // polls for 3 ticks.
        if (result.getCountDown() > 0) {
            int count = result.getCountDown();
            count = count > 10 ? 10 : count;
            viewRef.get().setAcceptMode(true);
            scheduleMatchPoll(count, true);
        } else if (result.getCountDown() < 0) {
            viewRef.get().setAcceptMode(true);
        } else {
            viewRef.get().setAcceptMode(false);
            scheduleMatchPoll(2, false);
        }
    }

    /**
     * 每秒回调一次，共 count + 1 次
     *
     * @param count
     * @param hasAccepted
     */
    private void scheduleMatchPoll(int count, boolean hasAccepted) {
        if (!isViewAttached()) {
            return;
        }
        cancelPollTimer();
        // intervalRange(0, count + 1, ...) emits 0 through count one second apart, starting at
        // once, so a count of 2 gives ticks 0, 1 and 2.
        matchPollTimer = Observable.intervalRange(0, count + 1, 0, 1, TimeUnit.SECONDS, RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new MatchPollConsumer(this, count, hasAccepted));
    }
    private void cancelCountdown() {
        if (countdownTimer != null && !countdownTimer.isDisposed()) {
            countdownTimer.dispose();
        }
    }
    private void cancelPollTimer() {
        if (matchPollTimer != null && !matchPollTimer.isDisposed()) {
            matchPollTimer.dispose();
        }
    }

    private void cancelRefreshTimer() {
        if (refreshTimer != null && !refreshTimer.isDisposed()) {
            refreshTimer.dispose();
        }
    }

    /**
     * 匹配成功(ack)
     */
    void handleMatchSuccess(GameMatchUser result) {
        if (viewRef == null || viewRef.get() == null || result == null) {
            return;
        }
        // Only a success for the match id from the last push is shown. clearMatchState then
        // empties both the seq and the match id.
        if (currentMatchId.equals(result.getMatchId())) {
            viewRef.get().showMatchSuccess(result);
            clearMatchState();
        }
    }

    /**
     * 用户端继续匹配
     */
    final void matchAgain() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Logger.logWithTag("Game_Match_User", "matchAgain");
        viewRef.get().clearMatchedUser();
        viewRef.get().showMatching();
        // currentMatchId is cleared before requestMatch, so skip or success pushes for the old
        // match no longer pass hasMatchId.
        currentMatchId = "";
        requestMatch();
        startCountdown();
    }

    void showMatchMessage(String msg) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().showTip(msg);
    }

    private boolean hasMatchId() {
        return !TextUtils.isEmpty(currentMatchId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GamePushMatchUserEvent event) {
        if (event == null || event.getMatchUserResult() == null) {
            return;
        }
        handleMatchResult(event.getMatchUserResult());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GamePushMatchUserSkipEvent event) {
        if (event == null || event.getMatchUserSkip() == null || !hasMatchId()) {
            return;
        }
        if (currentMatchId.equals(event.getMatchUserSkip().getKey())) {
            Logger.logWithTag("Game_Match_User", "GamePushMatchUserSkipEvent");
            // The accept timeout started by acceptMatch is disposed here. matchAgain then clears
            // the match id and sends a new request with a fresh seq.
            if (acceptTimeoutTimer != null) {
                acceptTimeoutTimer.dispose();
            }
            cancelPollTimer();
            matchAgain();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GamePushMatchUserSucEvent event) {
        if (event != null && event.getMatchUserSucResult() != null && hasMatchId()) {
            handleMatchSuccess(event.getMatchUserSucResult());
            // GameMatchSuccessEvent is posted whenever the push passes these checks, even when
            // handleMatchSuccess ignores it for a different match id.
            EventBusUtils.post(new GameMatchSuccessEvent());
        }
    }

    /**
     * MAIN runs this on the main thread, where match state is written. After reconnecting, a held
     * match id is queried directly; otherwise the pending seq is checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KwaiLinkStateChangeEvent event) {
        if (KwaiLinkClientManager.getInstance().isConnected()) {
            if (hasMatchId()) {
                queryMatchById(currentMatchId);
            } else {
                checkMatchStatus();
            }
        }
    }
}
