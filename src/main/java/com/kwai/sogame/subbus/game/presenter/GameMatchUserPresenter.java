/*
 * Drives matching a player with a random opponent for a game. It connects server requests made
 * through GameBiz, pushes from the event bus and a view reached through a weak
 * IGameMatchUserBridge. startMatch sends a request tagged with a fresh seq, then starts a
 * 30-second wait timer and loads tip strings. A matching push or sync result whose seq matches the
 * stored one leads to userMatched. userMatched swaps seq for matchId, loads the opponent's profile
 * and may count down to acceptUserMatch. After accepting, a success push with the same matchId
 * ends the flow, while a skip push or a 10-second silence starts matching again.
 */
package com.kwai.sogame.subbus.game.presenter;

import com.kwai.sogame.subbus.game.data.GameMatchUser;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.MyAccountFacade;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPacketProcessor;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.biz.GameBiz;
import com.kwai.sogame.subbus.game.bridge.IGameMatchUserBridge;
import com.kwai.sogame.subbus.game.data.MatchUserResult;
import com.kwai.sogame.subbus.game.data.MatchUserTimesLimitTip;
import com.kwai.sogame.subbus.game.data.MatchUserWithTipResult;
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
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 抽离匹配相关业务逻辑
 */
public class GameMatchUserPresenter {
    private static final String TAG = "Game_Match_User";
    /**
     * Server error code that, instead of a toast, opens the punish dialog with the server message
     * or a local fallback text.
     */
    private static final int PUNISH_ERROR_CODE = 50013;
    /**
     * The view is held weakly so this presenter does not keep it alive; almost every method first
     * checks that get() is not null and returns quietly otherwise.
     */
    WeakReference<IGameMatchUserBridge> matchUserBridgeWeakReference;

    private Disposable waitMatchSucDisposable;
    private Disposable waitStartAcceptDisposable;
    private Disposable waitTimerDisposable;
    private Disposable getTipsDisposable;

    /**
     * Id of the pending match request, a millisecond timestamp as text; empty means no request is
     * pending, and results carrying any other seq are ignored.
     */
    String seq;
    /**
     * Id of the pair chosen by the server after a match; empty means no opponent is held, which
     * makes skip and success pushes return early.
     */
    String matchId = "";

    /**
     * Filter values read once per startMatch; skip and matchAgain resend the same values without
     * reading them again.
     */
    int gender;
    int ageType;


    /**
     * Only a weak reference to the bridge is stored, so the caller must keep the bridge alive for
     * as long as matching runs.
     */
    public GameMatchUserPresenter(IGameMatchUserBridge matchUserBridge) {
        matchUserBridgeWeakReference = new WeakReference<>(matchUserBridge);
    }

    /**
     * Shows the player's own avatar first and then starts the full matching flow.
     */
    public void init() {
        preMatchUser();
        startMatch();
    }

    /**
     * Starts a full matching round: reads the filters, sends the request, restarts the wait timer
     * and loads tips; retries go through startMatchUser and startTimer only.
     */
    public void startMatch() {
        initParams();
        startMatchUser();
        startTimer();
        getMatchingTips();
    }

    /**
     * Filters come from GameManager at this moment, so a filter change made later applies only
     * from the next startMatch.
     */
    private void initParams() {
        gender = GameManager.getInstance().getGameUserFilterGender();
        ageType = GameManager.getInstance().getGameUserFilterAge();
    }

    /**
     * 发送匹配请求
     */
    public void startMatchUser() {
        if (!isValid()) {
            return;
        }
        // Each request gets a new seq, so if a request with seq A is followed by one with seq B,
        // any result still carrying A fails the equals checks below.
        seq = String.valueOf(System.currentTimeMillis());
        // The request, carrying seq and both filters, runs on the network scheduler; a null
        // response becomes an error so the error consumer shows the link-disconnected toast.
        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse<MatchUserTimesLimitTip>>() {
                 @Override
                 public void subscribe(@NonNull ObservableEmitter<GlobalPBParseResponse<MatchUserTimesLimitTip>> emitter)
                         throws Exception {
                     GlobalPBParseResponse<MatchUserTimesLimitTip> response = GameBiz.sendGameMatchUserWithTipRequest(seq,
                             gender, ageType);
                     if (!emitter.isDisposed()) {
                         if (response != null) {
                             emitter.onNext(response);
                             emitter.onComplete();
                         } else {
                             emitter.onError(new Throwable());
                         }
                     }
                 }
             }).subscribeOn(RxHelper.getNetworkScheduler())
            .observeOn(RxHelper.getMainThreadScheduler())
            .compose(matchUserBridgeWeakReference.get().bindLifecycle())
            .subscribe(new Consumer<GlobalPBParseResponse<MatchUserTimesLimitTip>>() {
                @Override
                public void accept(GlobalPBParseResponse<MatchUserTimesLimitTip> response) throws Exception {
                    // On the success path the only case handled is a status-two tip that carries a
                    // VIP privilege tip: matching stops and the times-limit dialog opens.
                    if (response.isSuccess() || !isValid()) {
                        if (response.getData() != null) {
                            MatchUserTimesLimitTip tipData = response.getData();
                            if (MatchUserStatusEnum.isMatchUserStatusTwo(tipData.getStatus())) {
                                if (!isValid()) {
                                    return;
                                }
                                if (tipData.getVipPrivilegeTip() != null) {
                                    matchFailed();
                                    matchUserBridgeWeakReference.get().showMatchTimesLimitDialog(tipData
                                            .getVipPrivilegeTip());
                                }
                            }
                        }
                    } else {
                        // Every failure first stops matching and resets the view, then picks one
                        // reaction: anti-spam codes close the screen, the punish code opens the
                        // dialog and any other code shows the server message.
                        matchFailed();
                        if (KwaiLinkPacketProcessor.isAntiSpamCode(response.getErrorCode())) {
                            matchUserBridgeWeakReference.get().closeActivity();
                        } else if (PUNISH_ERROR_CODE == response.getErrorCode()) {
                            String msg = response.getMsg();
                            if (TextUtils.isEmpty(msg)) {
                                msg = GlobalData.app().getString(R.string.game_punish_tip);
                            }
                            showPunishDialog(msg);
                        } else {
                            BizUtils.showToastShort(response.getMsg());
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Reached when the network call returned null or threw; only a toast is shown,
                    // and the timers keep running.
                    BizUtils.showToastShort(R.string.offline_notification_content_link_disconnect);
                }
            });
    }

    /**
     * Disposes the tip request, the 30-second wait timer and the auto-accept countdown, then puts
     * the view back in its pre-match state if the view still exists.
     */
    final void matchFailed(){
        disposeGetTips();
        disposeWaitTimer();
        disposeWaitStartAcceptTimer();
        if (isValid()) {
            matchUserBridgeWeakReference.get().resetToPreMatch();
        }
    }

    /**
     * 同步匹配状态
     */
    public void syncMatchUser() {
        // Without a pending seq there is nothing to sync, for example after a cancel or once a
        // match has cleared seq.
        if (!isValid() || TextUtils.isEmpty(seq)) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse<MatchUserWithTipResult>>() {
                 @Override
                 public void subscribe(@NonNull ObservableEmitter<GlobalPBParseResponse<MatchUserWithTipResult>> emitter)
                         throws Exception {
                     GlobalPBParseResponse<MatchUserWithTipResult> response = GameBiz
                             .syncGameMatchUserWithTipRequest(seq);
                     // A null response completes the stream without emitting, so nothing changes
                     // on screen.
                     if (!emitter.isDisposed()) {
                         if (response != null) {
                             emitter.onNext(response);
                         }
                         emitter.onComplete();
                     }
                 }
             }).subscribeOn(RxHelper.getNetworkScheduler())
            .observeOn(RxHelper.getMainThreadScheduler())
            .compose(matchUserBridgeWeakReference.get().bindLifecycle())
            .subscribe(new Consumer<GlobalPBParseResponse<MatchUserWithTipResult>>() {
                @Override
                public void accept(GlobalPBParseResponse<MatchUserWithTipResult> response) throws Exception {
                    if (!response.isSuccess()) {
                        return;
                    }
                    if (response.getData() == null) {
                        return;
                    }
                    // A status-two tip takes priority and shows the times-limit dialog; otherwise
                    // the embedded match result goes through onUserMatched, which still checks its
                    // seq against the stored one.
                    MatchUserTimesLimitTip tipData = response.getData().getTip();
                    if (tipData != null && MatchUserStatusEnum.isMatchUserStatusTwo(tipData.getStatus()) && isValid()) {
                        matchUserBridgeWeakReference.get().showMatchTimesLimitDialog(tipData.getVipPrivilegeTip());
                    } else {
                        onUserMatched(response.getData().getMatchUserResult());
                    }
                }
            });
    }

    /**
     * 开启计时器
     */
    final void startTimer() {
        // Disposes any earlier wait timer first, so a restart after skip or matchAgain counts from
        // 1 again.
        if (matchUserBridgeWeakReference == null || matchUserBridgeWeakReference.get() == null) {
            return;
        }
        disposeWaitTimer();
        // intervalRange(1, 30, 0, 1s) emits 1, 2, …, 30, the first at once and then one per
        // second, and runs until disposed or until the view is destroyed.
        waitTimerDisposable = Observable.intervalRange(1, 30, 0, 1, TimeUnit.SECONDS, RxHelper.getNewThreadScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(matchUserBridgeWeakReference.get().myBindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long time) throws Exception {
                        String hintText = "";
                        // Only the final tick at 30 seconds carries a hint: with no gender filter
                        // and the zero age option, the hint says there are too few users;
                        // otherwise it suggests changing the filter.
                        if (time >= 30) {
                            if (GenderTypeEnum.isUnknown(gender) && MatchAgeEnum.isMatchAgeZero(ageType)) {
                                hintText = GlobalData.app().getString(R.string.game_match_user_too_less);
                            } else {
                                hintText = GlobalData.app().getString(R.string.game_match_user_alter_filter);
                            }
                        }
                        // Every tick passes the elapsed seconds, with an empty hint before the
                        // last one.
                        matchUserBridgeWeakReference.get().configWaitTime(time, hintText);
                    }
                });
    }

    private void getMatchingTips() {
        if (matchUserBridgeWeakReference == null || matchUserBridgeWeakReference.get() == null) {
            return;
        }
        // The disposable is kept so that matchFailed can drop the tip request if matching stops
        // before the list arrives.
        getTipsDisposable = Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<String>> emitter) throws Exception {
                // A null list completes the stream without emitting, so the view keeps whatever
                // tips it already shows.
                List<String> list = GameBiz.sendGameMatchingTipsRequest(null);
                if (!emitter.isDisposed()) {
                    if (list != null) {
                        emitter.onNext(list);
                    }
                    emitter.onComplete();
                }
            }
        })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(matchUserBridgeWeakReference.get().bindLifecycle())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> list) throws Exception {
                        if (list != null) {
                            matchUserBridgeWeakReference.get().setMatchTips(list);
                        }
                    }
                });
    }

    /**
     * 显示自身头像
     */
    private void preMatchUser() {
        if (matchUserBridgeWeakReference == null || matchUserBridgeWeakReference.get() == null) {
            return;
        }
        // The own profile comes from MyAccountFacade, so no network call is made before matching
        // starts.
        matchUserBridgeWeakReference.get().showSelfAvatar(MyAccountFacade.getMeProfileDetail());
    }

    /**
     * 根据userId获取资料
     */
    private void getMatcherProfile(final long userId) {

        if (matchUserBridgeWeakReference == null || matchUserBridgeWeakReference.get() == null) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<Profile>() {
                 @Override
                 public void subscribe(@NonNull ObservableEmitter<Profile> emitter) throws Exception {
                     // The opponent's profile is fetched from the server on the network scheduler;
                     // if it is null, the stream completes without updating either profile.
                     Profile profile = RP.getUserProfileFromServer(userId);
                     if (!emitter.isDisposed()) {
                         if (profile != null) {
                             emitter.onNext(profile);
                         }
                         emitter.onComplete();
                     }
                 }
             }).subscribeOn(RxHelper.getNetworkScheduler())
            .observeOn(RxHelper.getMainThreadScheduler())
            .compose(matchUserBridgeWeakReference.get().bindLifecycle())
            .subscribe(new Consumer<Profile>() {
                @Override
                public void accept(Profile profile) throws Exception {
                    // Both profiles are shown only once the opponent's profile has arrived, so the
                    // two appear together.
                    matchUserBridgeWeakReference.get().showOtherProfile(profile);
                    matchUserBridgeWeakReference.get().showSelfProfile(MyAccountFacade.getMeProfileDetail());
                }
            });
    }

    /**
     * 接受匹配
     */
    public void acceptUserMatch() {
        // Can be called by the user or by the auto-accept countdown when it reaches zero; both
        // paths send the same accept request.
        if (matchUserBridgeWeakReference == null || matchUserBridgeWeakReference.get() == null) {
            return;
        }
        MyLog.e(TAG, "acceptUserMatch");
        // Order matters: the view switches to accepted, the countdown stops so it cannot call this
        // method again, and the 10-second success wait starts before the request goes out.
        onAcceptMatch();
        disposeWaitStartAcceptTimer();
        waitMatchSucTimer();
        Observable.create(new ObservableOnSubscribe<GlobalRawResponse>() {
                 @Override
                 public void subscribe(@NonNull ObservableEmitter<GlobalRawResponse> emitter) throws Exception {
                     // Accepts the pair stored in matchId; a null response becomes an error, which
                     // shows the link-disconnected toast.
                     GlobalRawResponse response = GameBiz.acceptGameMatchUser(matchId);
                     if (response != null && !emitter.isDisposed()) {
                         emitter.onNext(response);
                         emitter.onComplete();
                     } else if (!emitter.isDisposed()) {
                         emitter.onError(new Throwable());
                     }
                 }
             }).subscribeOn(RxHelper.getNetworkScheduler())
            .observeOn(RxHelper.getMainThreadScheduler())
            .compose(matchUserBridgeWeakReference.get().bindLifecycle())
            .subscribe(new Consumer<GlobalRawResponse>() {
                @Override
                public void accept(GlobalRawResponse response) throws Exception {
                    // A server refusal only shows its message; the 10-second timer started above
                    // still decides whether matching restarts.
                    if (!response.isSuccess()) {
                        BizUtils.showToastShort(response.getMsg());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    BizUtils.showToastShort(R.string.offline_notification_content_link_disconnect);
                }
            });
    }

    private void onAcceptMatch() {
        if (!isValid()) {
            return;
        }
        matchUserBridgeWeakReference.get().onAcceptMatch();
    }

    /**
     * Used after the link reconnects while an opponent is held, to ask the server for the outcome
     * of the accept.
     */
    private void syncAcceptUserMatch(final String matchId) {
        if (matchUserBridgeWeakReference == null || matchUserBridgeWeakReference.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<GlobalRawResponse<GameMatchUser>>() {
                 @Override
                 public void subscribe(@NonNull ObservableEmitter<GlobalRawResponse<GameMatchUser>> emitter)
                         throws Exception {
                     GlobalRawResponse<GameMatchUser> response = GameBiz.syncAcceptGameMatchUser(matchId);
                     if (!emitter.isDisposed()) {
                         if (response != null) {
                             emitter.onNext(response);
                         }
                         emitter.onComplete();
                     }
                 }
             }).subscribeOn(RxHelper.getNetworkScheduler())
            .observeOn(RxHelper.getMainThreadScheduler())
            .compose(matchUserBridgeWeakReference.get().bindLifecycle())
            .subscribe(new Consumer<GlobalRawResponse<GameMatchUser>>() {
                @Override
                public void accept(GlobalRawResponse<GameMatchUser> response) throws Exception {
                    // Only a successful response reaches userMatchSucceed, which still compares
                    // the returned match id with the stored one.
                    if (!response.isSuccess()) {
                        return;
                    }
                    userMatchSucceed(response.getData());
                }
            });
    }

    /**
     * 跳过匹配
     */
    public void skipUserMatch() {
        if (!isValid()) {
            return;
        }
        MyLog.e(TAG, "skipUserMatch");
        // Resets the view and stops auto-accept before anything else, so the countdown cannot
        // accept a pair the user is skipping.
        matchUserBridgeWeakReference.get().resetView();
        disposeWaitStartAcceptTimer();
        // The id is copied for the request and cleared at once, so skip and success pushes for
        // this pair fail hasMatchedUser from now on.
        final String skipMatchId = matchId;
        matchId = "";
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Void> emitter) throws Exception {
                GameBiz.skipGameMatchUser(skipMatchId);
                emitter.onComplete();
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
            .observeOn(RxHelper.getMainThreadScheduler())
            .doOnComplete(new Action() {
                @Override
                public void run() throws Exception {
                    startMatchUser();
                    startTimer();
                }
            }).subscribe();
    }

    /**
     * 取消匹配
     */
    public void cancelUserMatch() {
        // Without a pending seq there is nothing to cancel, so a cancel after userMatched has
        // cleared seq returns here.
        if (matchUserBridgeWeakReference == null || matchUserBridgeWeakReference.get() == null ||
                TextUtils.isEmpty(seq)) {
            return;
        }
        // Both timers stop before the request goes out, so no hint or auto-accept fires after
        // cancelling.
        disposeWaitTimer();
        disposeWaitStartAcceptTimer();
        MyLog.e(TAG, "cancelUserMatch");
        // The cancel request carries a copy of the id; seq is cleared at once, so results for it
        // are dropped and syncMatchUser does nothing.
        final String cancelSeq = seq;
        seq = "";
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Void> emitter) throws Exception {
                GameBiz.cancelGameMatchUser(cancelSeq);
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).subscribe();
    }


    /**
     * Clears both ids, so later pushes and reconnect syncs find neither a pending request nor a
     * held opponent.
     */
    private void clearMatchInfo() {
        seq = "";
        matchId = "";
    }

    final boolean isValid() {
        return matchUserBridgeWeakReference != null && matchUserBridgeWeakReference.get() != null;
    }

    /**
     * Guards the accept step: if no matching success push arrives within 10 seconds, matching is
     * cancelled and starts again.
     */
    private void waitMatchSucTimer() {
        if (matchUserBridgeWeakReference == null || matchUserBridgeWeakReference.get() == null) {
            return;
        }
        waitMatchSucDisposable = Observable.timer(10, TimeUnit.SECONDS, RxHelper.getNewThreadScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(matchUserBridgeWeakReference.get().bindLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long time) throws Exception {
                        // cancelUserMatch acts only while a seq is still held; matchAgain then
                        // clears matchId and sends a new request.
                        cancelUserMatch();
                        matchAgain();
                    }
                });
    }

    /**
     * Shared by the match push and the sync path; it forwards a result to the view only if the
     * result's seq equals the current seq.
     */
    final void onUserMatched(MatchUserResult result) {
        if (!isValid()) {
            return;
        }
        if (result == null) {
            return;
        }

        // Drops results for earlier or cancelled requests, because each request sets a new seq and
        // cancel or a match clears it.
        if (TextUtils.isEmpty(seq) || !seq.equals(result.getMatchSeq())) {
            return;
        }
        matchUserBridgeWeakReference.get().onUserMatched(result);
        matchUserBridgeWeakReference.get().hideCloseBtn();
    }

    /**
     * Takes a matched result into the accept stage; the seq check makes a repeat of the same
     * result do nothing, since seq is cleared on the first pass.
     */
    public void userMatched(MatchUserResult result) {

        if (matchUserBridgeWeakReference == null || matchUserBridgeWeakReference.get() == null || result == null) {
            return;
        }
        MyLog.e(TAG, "userMatched seq=" + result.getMatchSeq());



        if (TextUtils.isEmpty(seq) || !seq.equals(result.getMatchSeq())) {
            return;
        }
        MyLog.e(TAG, "userMatched count=" + result.getCountDown());
        // Clearing seq ends the request stage, and storing matchId opens the accept stage used by
        // accept, skip, success and reconnect handling.
        seq = "";
        matchId = result.getMatchId();
        disposeWaitTimer();
        matchUserBridgeWeakReference.get().userMatched();
        getMatcherProfile(result.getTargetId());
        // The countdown picks the mode: positive shows skip and start buttons and auto-accepts
        // with a visible count capped at 10, negative shows the buttons with no auto-accept, and
        // zero hides them and auto-accepts after 2 seconds without showing the count.
        if (result.getCountDown() > 0) {
            int time = result.getCountDown();
            time = time > 10 ? 10 : time;
            matchUserBridgeWeakReference.get().showSkipAndStartBtn(true);
            waitStartAcceptTimer(time, true);
        } else if (result.getCountDown() < 0) {
            matchUserBridgeWeakReference.get().showSkipAndStartBtn(true);
        } else {
            matchUserBridgeWeakReference.get().showSkipAndStartBtn(false);
            waitStartAcceptTimer(2, false);
        }

    }

    /**
     * Replaces any earlier countdown; the stream ends with the view's lifecycle.
     */
    private void waitStartAcceptTimer(final int countDown, final boolean isNeedNotifyUI) {
        if (!isValid()) {
            return;
        }
        disposeWaitStartAcceptTimer();
        // intervalRange(0, countDown + 1, 0, 1s) emits 0 … countDown at once and then each second;
        // with countDown 3 the ticks 0, 1, 2, 3 become 3, 2, 1, 0 remaining.
        waitStartAcceptDisposable = Observable.intervalRange(0, countDown + 1, 0, 1, TimeUnit.SECONDS, RxHelper
                .getNewThreadScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(matchUserBridgeWeakReference.get().bindLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long time) throws Exception {
                        // The elapsed tick is turned into seconds remaining, so the view sees a
                        // count going down.
                        time = countDown - time;
                        MyLog.e(TAG, "time=" + time);
                        if (isNeedNotifyUI) {
                            matchUserBridgeWeakReference.get().configStartAcceptTime(time);
                        }
                        // At zero remaining the match is accepted for the user; acceptUserMatch
                        // then disposes this countdown.
                        if (time == 0) {
                            acceptUserMatch();
                        }
                    }
                });
    }

    private void disposeWaitTimer() {
        if (waitTimerDisposable != null && !waitTimerDisposable.isDisposed()) {
            waitTimerDisposable.dispose();
        }
    }

    private void disposeWaitStartAcceptTimer() {
        if (waitStartAcceptDisposable != null && !waitStartAcceptDisposable.isDisposed()) {
            waitStartAcceptDisposable.dispose();
        }
    }

    private void disposeGetTips() {
        if (getTipsDisposable != null && !getTipsDisposable.isDisposed()) {
            getTipsDisposable.dispose();
        }
    }

    /**
     * Final step of a match: applies only if the result's match id equals matchId, and it is
     * reached from both the success push and the reconnect sync.
     */
    final void userMatchSucceed(GameMatchUser result) {
        if (matchUserBridgeWeakReference == null || matchUserBridgeWeakReference.get() == null || result == null) {
            return;
        }
        if (matchId.equals(result.getMatchId())) {
            // Stops the 10-second wait so it cannot cancel and restart a match that has already
            // succeeded.
            if (waitMatchSucDisposable != null) {
                waitMatchSucDisposable.dispose();
            }
            matchUserBridgeWeakReference.get().matchSucceed(result);
            // Clearing both ids makes later pushes or syncs for this match return early.
            clearMatchInfo();
        }
    }

    /**
     * Starts a new round after a skip push or a 10-second timeout: resets the view, clears the
     * held opponent, then sends a new request and restarts the wait timer.
     */
    final void matchAgain() {
        if (matchUserBridgeWeakReference == null || matchUserBridgeWeakReference.get() == null) {
            return;
        }
        MyLog.e(TAG, "matchAgain");
        matchUserBridgeWeakReference.get().resetView();
        matchUserBridgeWeakReference.get().onSkipMatch();
        matchId = "";
        startMatchUser();
        startTimer();
    }

    final void showPunishDialog(String msg) {
        if (matchUserBridgeWeakReference == null || matchUserBridgeWeakReference.get() == null) {
            return;
        }
        matchUserBridgeWeakReference.get().showPunishDialog(msg);
    }

    /**
     * True while an opponent from userMatched is held, that is, from the match until a skip, a
     * success or a new round.
     */
    private boolean hasMatchedUser() {
        return !TextUtils.isEmpty(matchId);
    }

    /**
     * Server match pushes arrive on the main thread and go through the same seq check as the sync
     * path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GamePushMatchUserEvent event) {
        if (event == null || event.getMatchUserResult() == null) {
            return;
        }
        onUserMatched(event.getMatchUserResult());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GamePushMatchUserSkipEvent event) {
        // A skip push counts only while an opponent is held and only if its key equals matchId;
        // then both timers stop and a new round starts.
        if (event == null || event.getMatchUserSkip() == null || !hasMatchedUser()) {
            return;
        }
        if (matchId.equals(event.getMatchUserSkip().getKey())) {
            MyLog.e(TAG, "GamePushMatchUserSkipEvent");
            if (waitMatchSucDisposable != null) {
                waitMatchSucDisposable.dispose();
            }
            disposeWaitStartAcceptTimer();
            matchAgain();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GamePushMatchUserSucEvent event) {
        // While an opponent is held, the push goes to userMatchSucceed, which checks the match id
        // itself; GameMatchSuccessEvent is posted after that call either way.
        if (event == null || event.getMatchUserSucResult() == null || !hasMatchedUser()) {
            return;
        }
        userMatchSucceed(event.getMatchUserSucResult());
        EventBusProxy.post(new GameMatchSuccessEvent());
    }

    /**
     * Runs on a background thread of the event bus; the Rx chains it starts deliver their results
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(KwaiLinkStateChangeEvent event) {
        // Once the link can send again, an opponent held means the accept outcome is requested;
        // otherwise a pending request is synced, and syncMatchUser itself returns when seq is
        // empty.
        if (KwaiLinkClientManager.getInstance().isSendAvailableState()) {
            if (hasMatchedUser()) {
                syncAcceptUserMatch(matchId);
            } else {
                syncMatchUser();
            }
        }
    }

}
