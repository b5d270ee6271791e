/*
 * Drives a user-matching screen through a match cycle. It sends a match request tagged with a
 * time-based seq and the current filters, and ticks elapsed seconds. When a push for that seq
 * names a user, it counts down to an automatic accept, then waits for a success or skip push under
 * a 10-second accept limit. matchSeq identifies the pending request and matchId the matched pair.
 * onUserMatched moves from seq to id, and resetState clears both after success. The view is held
 * weakly and rechecked at each entry, and server calls run on the io scheduler with results
 * delivered on the main thread.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResponse;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.event.SendAvailableStateChangeEvent;
import com.kwai.sogame.combus.kwailink.ErrorCodeUtils;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileData;
import com.kwai.sogame.subbus.game.GameMatchSettings;
import com.kwai.sogame.subbus.game.data.MatchInfo;
import com.kwai.sogame.subbus.game.data.MatchQueryResult;
import com.kwai.sogame.subbus.game.data.MatchSuccessInfo;
import com.kwai.sogame.subbus.game.data.MatchUserResult;
import com.kwai.sogame.subbus.game.enums.MatchAgeEnum;
import com.kwai.sogame.subbus.game.enums.MatchUserStatusEnum;
import com.kwai.sogame.subbus.game.event.GameMatchSuccessEvent;
import com.kwai.sogame.subbus.game.event.GamePushMatchUserEvent;
import com.kwai.sogame.subbus.game.event.GamePushMatchUserSkipEvent;
import com.kwai.sogame.subbus.game.event.GamePushMatchUserSucEvent;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchUserPresenter {
    private static final String TAG = "Game_Match_User";
    /**
     * A failed request with this code shows the server message, or a local punishment tip when the
     * message is empty, instead of a toast.
     */
    private static final int PUNISH_ERROR_CODE = 50013;

    /**
     * A weak reference, so the view can be collected. Every access rechecks get(), because it can
     * become null between calls.
     */
    private WeakReference<UserProfileView> viewRef;
    /**
     * Timestamp string of the request in flight. It is compared with the seq on incoming pushes.
     * It is emptied once a user is matched or the request is cancelled, and an empty value means
     * no request is pending.
     */
    private String matchSeq;
    /**
     * Set from the matched push and sent with accept and skip requests. It starts empty, and
     * hasMatchId treats empty as no match.
     */
    private String matchId = "";
    /**
     * The filter pair is copied from settings on each refresh. It goes out with the request and
     * picks the tip text when the elapsed ticker reaches 30.
     */
    private int genderFilter;
    private int ageFilter;

    /**
     * Elapsed-seconds ticker from startCountdown, stopped once a user is matched or the match is
     * cleared or cancelled.
     */
    private Disposable matchTimerSub;
    /**
     * The 10-second accept limit. It is disposed by the skip push and by a matching success.
     */
    private Disposable acceptTimeoutSub;
    /**
     * Countdown to the automatic accept. startCountdownTimer replaces it, disposing the old one
     * first.
     */
    private Disposable countdownSub;
    /**
     * Recommended-user load, kept so clearMatchState can stop it.
     */
    private Disposable userListSub;

    public MatchUserPresenter(UserProfileView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Shows the user's own profile once, then starts a match cycle.
     */
    public void start() {
        showSelfStatus();
        refresh();
    }

    /**
     * Filters must load before requestMatch so the request carries the current settings.
     * startCountdown here starts the elapsed ticker, not the accept countdown.
     */
    public void refresh() {
        loadFilters();
        requestMatch();
        startCountdown();
        loadRecommendedUsers();
    }

    private void loadFilters() {
        genderFilter = GameMatchSettings.getInstance().getGenderFilter();
        ageFilter = GameMatchSettings.getInstance().getAgeFilter();
    }

    /**
     * Each call replaces matchSeq, so pushes carrying an older seq no longer match. The background
     * call reads the field when it runs, not a copy, so a later change before it runs is what gets
     * sent.
     */
    public void requestMatch() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        matchSeq = String.valueOf(System.currentTimeMillis());
        Observable.create(new ObservableOnSubscribe<PbResult<MatchUserResult>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PbResult<MatchUserResult>> e) throws Exception {
                PbResult<MatchUserResult> result = GameBiz.requestMatchUser(matchSeq, genderFilter, ageFilter);
                if (!e.isDisposed()) {
                    if (result != null) {
                        e.onNext(result);
                        e.onComplete();
                    } else {
                        e.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .compose(viewRef.get().bindToLifecycle())
                .b(new ResultConsumer<PbResult<MatchUserResult>>() {
                    @Override
                    public void accept(PbResult<MatchUserResult> result) throws Exception {
                        // Failures are handled only while the view is attached: timers and user
                        // loading stop and the view is cleared. Then a link error, the punishment
                        // code or a plain toast is chosen, in that order.
                        if (!result.isSuccess() && isViewAttached()) {
                            clearMatchState();
                            if (ErrorCodeUtils.isLinkError(result.getCode())) {
                                viewRef.get().onLinkError();
                            } else if (PUNISH_ERROR_CODE == result.getCode()) {
                                String msg = result.getMessage();
                                if (TextUtils.isEmpty(msg)) {
                                    msg = AppContext.getContext().getString(R.string.game_punish_tip);
                                }
                                showErrorMessage(msg);
                            } else {
                                AppUtils.showToast((CharSequence) result.getMessage());
                            }
                        } else if (result.getData() != null) {
                            MatchUserResult tip = result.getData();
                            // Only a matched status with statusInfo stops the timers here. Any
                            // other status leaves them running to wait for a push.
                            if (MatchUserStatusEnum.isMatched(tip.getStatus()) && isViewAttached()) {
                                if (tip.getStatusInfo() != null) {
                                    clearMatchState();
                                    viewRef.get().onMatchStatus(tip.getStatusInfo());
                                }
                            }
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Reached when the request returns null or throws, and only a disconnect
                        // toast is shown.
                        AppUtils.showToast(R.string.offline_notification_content_link_disconnect);
                    }
                });
    }

    /**
     * The accept timeout is not disposed here. Only the skip push and a matching success stop it.
     */
    private void clearMatchState() {
        disposeUserList();
        disposeMatchTimer();
        disposeCountdown();
        if (isViewAttached()) {
            viewRef.get().onMatchCleared();
        }
    }

    /**
     * Needs a pending seq, so it returns after a match has cleared matchSeq. A null result
     * completes without calling the view.
     */
    public void queryMatchResult() {
        if (!isViewAttached() || TextUtils.isEmpty(matchSeq)) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<PbResult<MatchQueryResult>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PbResult<MatchQueryResult>> e) throws Exception {
                PbResult<MatchQueryResult> result = GameBiz.queryMatchUser(matchSeq);
                if (!e.isDisposed()) {
                    if (result != null) {
                        e.onNext(result);
                    }
                    e.onComplete();
                }
            }
        }).subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .compose(viewRef.get().bindToLifecycle())
                .j(new ResultConsumer<PbResult<MatchQueryResult>>() {
                    @Override
                    public void accept(PbResult<MatchQueryResult> result) throws Exception {
                        // A matched status goes to onMatchStatus. Anything else passes the
                        // MatchInfo to onPushMatched, which shows it only if its seq still equals
                        // matchSeq.
                        if (result.isSuccess() && result.getData() != null) {
                            MatchUserResult tip = result.getData().getMatchUserResult();
                            if (tip != null && MatchUserStatusEnum.isMatched(tip.getStatus()) && isViewAttached()) {
                                viewRef.get().onMatchStatus(tip.getStatusInfo());
                            } else {
                                onPushMatched(result.getData().getMatchInfo());
                            }
                        }
                    }
                });
    }

    /**
     * The countdown is disposed first so its zero tick cannot call this again. The timeout is
     * armed before the request, so a lost response still ends in a retry. The request carries the
     * current matchId.
     */
    public void acceptMatch() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Logger.e(TAG, "acceptUserMatch");
        notifyAccepting();
        disposeCountdown();
        startAcceptTimeout();

        Observable.create(new ObservableOnSubscribe<PbResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PbResponse> e) throws Exception {
                PbResponse result = GameBiz.acceptMatchUser(matchId);
                if (result != null && !e.isDisposed()) {
                    e.onNext(result);
                    e.onComplete();
                } else if (!e.isDisposed()) {
                    e.onError(new Throwable());
                }
            }
        }).subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .compose(viewRef.get().bindToLifecycle())
                .b(new ResultConsumer<PbResponse>() {
                    @Override
                    public void accept(PbResponse result) throws Exception {
                        // A failed accept only toasts. The timeout or a later push decides what
                        // happens next.
                        if (!result.isSuccess()) {
                            AppUtils.showToast((CharSequence) result.getMessage());
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppUtils.showToast(R.string.offline_notification_content_link_disconnect);
                    }
                });
    }

    private void notifyAccepting() {
        if (!isViewAttached()) {
            return;
        }
        viewRef.get().onAccepting();
    }

    /**
     * Used after the link comes back while a match id is held. A successful reply goes to
     * onPushMatchSuccess, which compares the id again.
     */
    private void loadMatchById(String matchId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<PbResponse<MatchSuccessInfo>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PbResponse<MatchSuccessInfo>> e) throws Exception {
                PbResponse<MatchSuccessInfo> result = GameBiz.queryMatchSuccess(matchId);
                if (!e.isDisposed()) {
                    if (result != null) {
                        e.onNext(result);
                    }
                    e.onComplete();
                }
            }
        }).subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .compose(viewRef.get().bindToLifecycle())
                .j(new ResultConsumer<PbResponse<MatchSuccessInfo>>() {
                    @Override
                    public void accept(PbResponse<MatchSuccessInfo> result) throws Exception {
                        if (result.isSuccess()) {
                            onPushMatchSuccess(result.getData());
                        }
                    }
                });
    }

    /**
     * The skip request uses matchId before it is cleared. The new request and match timer are
     * started on the main thread once the skip request has returned, so the server gets the skip
     * first.
     */
    public void skipMatch() {
        if (!isViewAttached()) {
            return;
        }
        Logger.e(TAG, "skipUserMatch");
        viewRef.get().resetMatchView();
        disposeCountdown();

        // The id is copied before the field is cleared, so the background call still sends the
        // match being skipped.
        final String skipId = matchId;
        matchId = "";
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Void> e) throws Exception {
                GameBiz.skipMatchUser(skipId);
                AppContext.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        requestMatch();
                        startCountdown();
                    }
                });
            }
        }).subscribeOn(SchedulerProvider.io()).I();
    }

    /**
     * Requires a current seq. matchSeq is cleared before the cancel call, which uses the seq read here.
     */
    public void cancelMatch() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        if (TextUtils.isEmpty(matchSeq)) {
            return;
        }
        // The elapsed ticker and the countdown stop, but the accept timeout is left running.
        disposeMatchTimer();
        disposeCountdown();

        Logger.e(TAG, "cancelUserMatch");
        final String cancelSeq = matchSeq;
        matchSeq = "";
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Void> e) throws Exception {
                GameBiz.cancelMatchUser(cancelSeq);
            }
        }).subscribeOn(SchedulerProvider.io()).I();
    }

    /**
     * Called after a matching success, so pushes for the finished match no longer pass the seq or
     * id checks.
     */
    private void resetState() {
        matchSeq = "";
        matchId = "";
    }

    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * Accepting gets 10 s. Among the shown handlers, the skip push and a matching success dispose this timer.
     */
    private void startAcceptTimeout() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // The timeout sits on the timer scheduler and its callback runs on the main thread.
        acceptTimeoutSub = Observable.b(10, TimeUnit.SECONDS, SchedulerProvider.timer())
                .observeOn(SchedulerProvider.mainThread())
                .compose(viewRef.get().bindToLifecycle()).j(new ResultConsumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        // accepting timed out: cancel and match again
                        cancelMatch();
                        matchAgain();
                    }
                });
    }

    /**
     * Only updates the view; it changes no state. A null MatchInfo or a detached view returns
     * early.
     */
    private void onPushMatched(MatchInfo data) {
        if (!isViewAttached() || data == null) {
            return;
        }
        //比较是否是同一个match
        if (!TextUtils.isEmpty(matchSeq) && matchSeq.equals(data.getSeq())) {
            viewRef.get().showMatchInfo(data);
            viewRef.get().showMatchResult();
        }
    }

    /**
     * Moves from waiting to matched. Clearing matchSeq makes a repeated push with the same seq a
     * no-op. A positive count shows a countdown capped at 10, so 25 becomes 10. A negative count
     * shows the matched state with no countdown, so nothing accepts automatically. A count of 0
     * runs a hidden 2-second countdown, then accepts.
     */
    public void onUserMatched(MatchInfo data) {
        if (viewRef == null || viewRef.get() == null || data == null) {
            return;
        }
        Logger.e(TAG, "userMatched seq=" + data.getSeq());
        if (!TextUtils.isEmpty(matchSeq) && matchSeq.equals(data.getSeq())) {
            Logger.e(TAG, "userMatched count=" + data.getCount());
            matchSeq = "";
            matchId = data.getMatchId();
            disposeMatchTimer();
            viewRef.get().onUserMatched();

            loadProfile(data.getUserId());
            if (data.getCount() > 0) {
                int count = data.getCount();
                if (count > 10) {
                    count = 10;
                }
                viewRef.get().showMatchedState(true);
                startCountdownTimer(count, true);

            } else if (data.getCount() < 0) {
                viewRef.get().showMatchedState(true);

            } else {
                viewRef.get().showMatchedState(false);
                startCountdownTimer(2, false);
            }
        }
    }

    /**
     * intervalRange(0, seconds + 1, ...) emits ticks 0..seconds, the first at once and then one
     * per second. time = seconds - tick counts down to 0, which calls acceptMatch. With seconds =
     * 2, ticks 0, 1, 2 give times 2, 1, 0, so the accept comes after about two seconds. The old
     * countdown is disposed first so only one runs.
     */
    private void startCountdownTimer(final int seconds, final boolean showCount) {
        if (!isViewAttached()) {
            return;
        }
        disposeCountdown();
        countdownSub = Observable.intervalRange(0L, seconds + 1, 0, 1, TimeUnit.SECONDS, SchedulerProvider.timer())
                .observeOn(SchedulerProvider.mainThread())
                .compose(viewRef.get().bindToLifecycle())
                .j(new ResultConsumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        long time = seconds - tick;
                        Logger.e(TAG, "time=" + time);
                        if (showCount) {
                            viewRef.get().updateCountdown(time);
                        }
                        if (time == 0) {
                            acceptMatch();
                        }
                    }
                });
    }

    /**
     * These three helpers work on a null or already disposed subscription, so they can be called
     * any number of times.
     */
    private void disposeMatchTimer() {
        if (matchTimerSub != null && !matchTimerSub.isDisposed()) {
            matchTimerSub.dispose();
        }
    }

    private void disposeCountdown() {
        if (countdownSub != null && !countdownSub.isDisposed()) {
            countdownSub.dispose();
        }
    }

    private void disposeUserList() {
        if (userListSub != null && !userListSub.isDisposed()) {
            userListSub.dispose();
        }
    }

    /**
     * Acts only when the success id equals the held matchId. It stops the accept timeout, tells
     * the view, then empties seq and id.
     */
    private void onPushMatchSuccess(MatchSuccessInfo matchSuc) {
        if (viewRef == null || viewRef.get() == null || matchSuc == null) {
            return;
        }
        if (matchId.equals(matchSuc.getMatchId())) {
            if (acceptTimeoutSub != null) {
                acceptTimeoutSub.dispose();
            }
            viewRef.get().onMatchSuccess(matchSuc);
            resetState();
        }
    }

    /**
     * matchId is cleared before the new request so skip or success pushes for the old match are
     * ignored. requestMatch then issues a fresh seq.
     */
    private void matchAgain() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Logger.e(TAG, "matchAgain");
        viewRef.get().resetMatchView();
        viewRef.get().onMatchAgain();
        matchId = "";
        requestMatch();
        startCountdown();
    }

    private void showErrorMessage(String msg) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().showErrorTip(msg);
    }

    private boolean hasMatchId() {
        return !TextUtils.isEmpty(matchId);
    }

    /**
     * intervalRange(1, 30, ...) emits 1..30, the first at once. The tip stays empty until tick 30.
     * Then the too-few-users text is chosen if both filters are "any", and the adjust-filter text
     * otherwise. This chain ends at activity DESTROY rather than through bindToLifecycle.
     */
    private void startCountdown() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        disposeMatchTimer();
        matchTimerSub = Observable.intervalRange(1L, 30L, 0, 1, TimeUnit.SECONDS, SchedulerProvider.timer())
                .observeOn(SchedulerProvider.mainThread())
                .compose(viewRef.get().bindUntilEvent(ActivityEvent.DESTROY))
                .j(new ResultConsumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        String tip = "";
                        if (aLong >= 30) {
                            if (GenderTypeEnum.isAny(genderFilter)
                                    && MatchAgeEnum.isAny(ageFilter)) {
                                tip = AppContext.getContext().getString(R.string.game_match_user_too_less);

                            } else {
                                tip = AppContext.getContext().getString(R.string.game_match_user_alter_filter);
                            }
                        }
                        viewRef.get().updateMatchTime(aLong, tip);
                    }
                });
    }

    private void loadRecommendedUsers() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // getMatchUserList is called with null. A null list completes without calling the view.
        userListSub = Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<String>> e) throws Exception {
                List<String> itemList = GameBiz.getMatchUserList(null);

                if (!e.isDisposed()) {
                    if (itemList != null) {
                        e.onNext(itemList);
                    }
                    e.onComplete();
                }
            }
        }).subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .compose(viewRef.get().bindToLifecycle())
                .j(new ResultConsumer<List<String>>() {
                    @Override
                    public void accept(List<String> itemList) throws Exception {
                        if (itemList != null) {
                            viewRef.get().showUserList(itemList);
                        }
                    }
                });
    }

    private void showSelfStatus() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // The user's own profile fills the user slot until a match loads the other user's profile.
        viewRef.get().showUserProfile(AccountHelper.getProfile());
    }

    /**
     * Reads the matched user's profile from cache. After showing it, the user's own profile is
     * also shown in the self slot. A null profile completes silently.
     */
    private void loadProfile(final long uid) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<ProfileData>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ProfileData> e) throws Exception {
                ProfileData profile = RelationUtils.getCachedProfileData(uid);
                if (!e.isDisposed()) {
                    if (profile != null) {
                        e.onNext(profile);
                    }
                    e.onComplete();
                }
            }
        }).subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .compose(viewRef.get().bindToLifecycle())
                .j(new ResultConsumer<ProfileData>() {
                    @Override
                    public void accept(ProfileData profile) throws Exception {
                        viewRef.get().showUserProfile(profile);
                        viewRef.get().showSelfProfile(AccountHelper.getProfile());
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GamePushMatchUserEvent event) {
        if (event != null && event.getMatchUser() != null) {
            onPushMatched(event.getMatchUser());
        }
    }

    /**
     * Only a skip for the held match restarts matching. The accept timeout and countdown are
     * stopped first so neither fires afterward.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GamePushMatchUserSkipEvent event) {
        if (event != null && event.getSkipInfo() != null && hasMatchId()) {
            // only handle the skip for the current match
            if (matchId.equals(event.getSkipInfo().getMatchId())) {
                Logger.e(TAG, "GamePushMatchUserSkipEvent");
                if (acceptTimeoutSub != null) {
                    acceptTimeoutSub.dispose();
                }
                disposeCountdown();
                matchAgain();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GamePushMatchUserSucEvent event) {
        // GameMatchSuccessEvent is posted only when a match id is held and it equals the pushed
        // id.
        if (event != null && event.getMatchSuccessInfo() != null && hasMatchId()
                && matchId.equals(event.getMatchSuccessInfo().getMatchId())) {
            // onPushMatchSuccess repeats the id check and clears both ids before the event is
            // posted.
            onPushMatchSuccess(event.getMatchSuccessInfo());
            EventBusHelper.post3(new GameMatchSuccessEvent());
        }
    }

    /**
     * ASYNC runs this on an EventBus background thread. Nothing happens unless the link is up.
     * With a held id it fetches that match's success info, and otherwise it queries by seq, which
     * itself returns when no seq is pending.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(SendAvailableStateChangeEvent event) {
        if (KwaiLinkManager.getInstance().isLinked()) {
            if (hasMatchId()) {
                loadMatchById(matchId);
            } else {
                queryMatchResult();
            }
        }
    }
}
