/*
 * Runs one game-matching screen, from the match request to the game launch, and reports every
 * result to the view bridge. initData loads the player's own profile, the matching tips and the
 * stored level. startMatch then either sends a solo match request or, for a 2v2 team, shows the
 * matching state at once and loads the partner. Both paths start a one-second wait counter. A
 * match result comes in as a GameLaunchPushDataEvent, either through the @Subscribe handlers or
 * from syncGameMatch after the link becomes usable. It triggers profile and loading-image fetches,
 * then starts the game or closes the page after a delay. clientSeq, syncMatchSucc and the timer
 * handle are shared by these paths, and every Rx chain except the team cancel is bound to the view
 * until DESTROY_VIEW.
 */
package com.kwai.sogame.subbus.game.presenter;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.kuaishou.im.game.nano.ImGameMatch;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPacketProcessor;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.upgrade.AppVersionInfoManager;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.GameGateWay;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.biz.GameBiz;
import com.kwai.sogame.subbus.game.bridge.IGameMatchingViewBridge;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.GameProfileAndLevelInfo;
import com.kwai.sogame.subbus.game.data.GameTeam;
import com.kwai.sogame.subbus.game.enums.GameEngineTypeEnum;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;
import com.kwai.sogame.subbus.game.event.GameExposureEvent;
import com.kwai.sogame.subbus.game.event.GameLaunchPushDataEvent;
import com.kwai.sogame.subbus.game.event.GameResTimelyDownloadCancelEvent;
import com.kwai.sogame.subbus.game.event.GameResTimelyDownloadFailedEvent;
import com.kwai.sogame.subbus.game.event.TeamMatchCancelEvent;
import com.kwai.sogame.subbus.game.mgr.GameExtraInternalMgr;
import com.kwai.sogame.subbus.game.mgr.GameListInternalMgr;
import com.kwai.sogame.subbus.game.model.GameMatchingModel;
import com.kwai.sogame.subbus.game.ui.GameResTimelyLoadingActivity;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicStatusInternalMgr;
import com.kwai.sogame.subbus.loadimage.data.LoadingImageResource;
import com.kwai.sogame.subbus.playstation.data.StartGameParams;
import com.kwai.sogame.subbus.playstation.event.PSGameForegroundChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameReadyEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameMatchingPresenter {
    /**
     * Error code from the match response that opens the punish dialog instead of a toast.
     */
    int PUNISH_ERROR_CODE = 50013;
    /**
     * Error code from the sync request that makes syncGameMatch restart matching with a fresh
     * clientSeq.
     */
    int GAME_MATCH_ALREADY_FINISH = 50019;

    GameMatchingModel mModel;

    IGameMatchingViewBridge mViewBridge;

    GameInfo mInfo;
    /**
     * Identifies this match attempt. onEvent compares it with the pushed event's sequence, and
     * syncGameMatch replaces it with the current time in milliseconds.
     */
    String clientSeq = "";
    /**
     * Null for solo matching. When it is set and the game is 2v2, the presenter takes the team
     * path, and TeamMatchCancelEvent is filtered by its teamId.
     */
    private GameTeam gameTeam;

    /**
     * Set before a sync request is sent and reset only when the sync fails with a code other than
     * GAME_MATCH_ALREADY_FINISH. So at most one sync runs at a time, and none runs after a
     * successful one.
     */
    boolean syncMatchSucc = false;

    /**
     * Holds the wait-counter subscription so a matched event can stop the counter before the 100
     * ticks run out.
     */
    private Disposable waitTimeDisposeble;

    /**
     * Passes a null team, so is2V2FromMsgOrResult is always false for presenters built this way.
     */
    public GameMatchingPresenter(IGameMatchingViewBridge bridge, GameInfo info, String clientSeq) {
        this(bridge, info, clientSeq, null);
    }

    public GameMatchingPresenter(IGameMatchingViewBridge bridge, GameInfo info, String clientSeq, GameTeam gameTeam) {
        mViewBridge = bridge;
        mModel = new GameMatchingModel();
        mInfo = info;
        this.clientSeq = clientSeq;
        this.gameTeam = gameTeam;
    }

    public void initData() {
        // The own profile is taken synchronously from the model. Tips and level load
        // asynchronously and may arrive in either order.
        mViewBridge.meProfileGetSuccess(mModel.getMeProfile());
        getMatchingTips();
        getMyGameLevel();
    }

    /**
     * 开始匹配
     */
    public void startMatch() {
        // The team path sends no match request from here and shows the matching state immediately.
        // The solo path shows it only after the request returns, through doOnNext in
        // startMatching.
        if (is2V2FromMsgOrResult()) {
            mViewBridge.startMatching(mInfo.getName());
            getMyPartnerProfile(gameTeam);
        } else {
            startMatching();
        }
        // The counter starts on both paths, even if the solo request later fails.
        startTimer();
    }

    public void gameCancelMatch() {
        // Team matches are cancelled by team id; solo matches are cancelled by game id and
        // clientSeq. startMatching also calls this when the server answers with an anti-spam code.
        if (is2V2FromMsgOrResult()) {
            gameCancelTeamMatch(gameTeam.teamId);
        } else {
            GameManager.getInstance().gameCancelMatchAsync(mInfo.getId(), clientSeq);
        }
    }

    private boolean is2V2FromMsgOrResult() {
        // Both conditions are required: a 2v2 game without a team still uses the solo request and
        // the clientSeq check.
        return GameMatchTypeEnum.is2VS2(mInfo.getGameMatchType()) && gameTeam != null;
    }

    private void gameCancelTeamMatch(String teamId) {
        // The cancel request is sent on the network scheduler and nothing waits for its result. It
        // is not bound to the view lifecycle, so it is still sent after the view is destroyed.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Void> e) throws Exception {
                GameBiz.sendTeamMatchCancelReq(mInfo.getId(), teamId);
                e.onComplete();
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .subscribe();
    }

    private void getMyPartnerProfile(GameTeam team) {
        // Without team uids there is nothing to look up, so the partner area is left unfilled.
        if (team == null || team.uids == null || team.uids.length <= 0) {
            return;
        }

        int len = team.uids.length;
        // Converted to strings because the model's profile lookup takes a String array.
        String[] uids = new String[len];
        for (int i = 0; i < len; i++) {
            uids[i] = String.valueOf(team.uids[i]);
        }
        // zip pairs the profile list with the partner level and emits only after both sources have
        // emitted once. That is why each source emits an empty value instead of nothing when its
        // request fails.
        Observable.zip(
                Observable.create(new ObservableOnSubscribe<List<Profile>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<List<Profile>> e) throws Exception {
                        List<Profile> profiles = mModel.getMatcherProfile(uids);
                        if (e.isDisposed()) {
                            return;
                        }
                        // A null profile result becomes an empty list so the zip still produces a
                        // value and the level data still reaches the view.
                        if (profiles != null) {
                            e.onNext(profiles);
                        } else if (!e.isDisposed()) {
                            e.onNext(new ArrayList<Profile>());
                        }
                        e.onComplete();
                    }
                }).subscribeOn(RxHelper.getNetworkScheduler()),
                Observable.create(new ObservableOnSubscribe<LongSparseArray<GameLevelInfo>>() {
                    @Override
                    public void subscribe(ObservableEmitter<LongSparseArray<GameLevelInfo>> s) throws Exception {
                        long[] tmArray = team.uids;
                        long targetUid = 0;
                        // Takes the first uid that is not the current account; for uids {me, 42}
                        // the target is 42. If no such uid exists, targetUid stays 0 and the level
                        // request is made for 0.
                        for (Long uid : tmArray) {
                            if (!MyAccountManager.getInstance().isMe(uid)) {
                                targetUid = uid;
                                break;
                            }
                        }
                        GlobalPBParseResponse<GameLevelInfo> response = GameManager.getInstance().getGameLevelInfo(targetUid, new String[]{mInfo.getId()});
                        if (s.isDisposed()) {
                            return;
                        }
                        // The level map has at most one entry, keyed by the partner uid, which
                        // lets the view look the level up by user id.
                        if (response != null && response.getData() != null) {
                            LongSparseArray<GameLevelInfo> levelInfoLongSparseArray = new LongSparseArray<>(1);
                            levelInfoLongSparseArray.put(targetUid,response.getData());
                            s.onNext(levelInfoLongSparseArray);
                        } else {
                            s.onNext(new LongSparseArray<GameLevelInfo>());
                        }
                        s.onComplete();
                    }
                }).subscribeOn(RxHelper.getNetworkScheduler()),
                new BiFunction<List<Profile>, LongSparseArray<GameLevelInfo>, GameProfileAndLevelInfo>() {
                    @Override
                    public GameProfileAndLevelInfo apply(List<Profile> s, LongSparseArray<GameLevelInfo> array) {
                        return new GameProfileAndLevelInfo(s, array);
                    }
                }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(mViewBridge.myBindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<GameProfileAndLevelInfo>() {
                    @Override
                    public void accept(GameProfileAndLevelInfo profileAndLevelInfo) throws Exception {
                        mViewBridge.myPartnerProfileGetSuc(profileAndLevelInfo.profileList, profileAndLevelInfo.levelInfoArray);
                    }
                }, new Consumer<Throwable>() {
                    // Failures are ignored, and the partner area simply stays without data.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    final void startMatching() {
        // Sends the solo match request. A null response becomes an error, which shows the
        // disconnect toast instead of the matching state.
        Observable.create(new ObservableOnSubscribe<GlobalRawResponse<ImGameMatch.GameMatchResponse>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GlobalRawResponse<ImGameMatch.GameMatchResponse>> e) throws Exception {
                GlobalRawResponse<ImGameMatch.GameMatchResponse> resp = GameBiz.sendGameMatchRequest(mInfo.getId(), clientSeq);
                if (resp != null && !e.isDisposed()) {
                    e.onNext(resp);
                    e.onComplete();
                } else if (!e.isDisposed()) {
                    e.onError(new Throwable());
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .doOnNext(raw -> mViewBridge.startMatching(mInfo.getName()))
                .compose(mViewBridge.myBindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<GlobalRawResponse<ImGameMatch.GameMatchResponse>>() {
                    @Override
                    public void accept(GlobalRawResponse<ImGameMatch.GameMatchResponse> response) throws Exception {
                        // A successful response needs no action here; a found match is handled in
                        // onEvent(GameLaunchPushDataEvent).
                        if (response != null && !response.isSuccess()) {
                            if (KwaiLinkPacketProcessor.isAntiSpamCode(response.getErrorCode())) {
                                // For an anti-spam code the pending match is cancelled before the
                                // page closes.
                                gameCancelMatch();
                                mViewBridge.closePage();
                            } else if (PUNISH_ERROR_CODE == response.getErrorCode()) {
                                String msg = response.getMsg();
                                // Falls back to the bundled punish text when the server sends no
                                // message.
                                if (TextUtils.isEmpty(msg)) {
                                    msg = GlobalData.app().getString(R.string.game_punish_tip);
                                }
                                mViewBridge.showPunishDialog(msg);
                            } else {
                                showToastShort(response.getMsg());
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Reached both for a null response and for any exception thrown by the
                        // request.
                        showToastShort(GlobalData.app().getString(R.string.offline_notification_content_link_disconnect));
                    }
                });
    }

    /**
     * Routes toasts through the view bridge so the view decides how to show them.
     */
    final void showToastShort(String string) {
        mViewBridge.showToast(string);
    }

    /**
     * Game模块所属的Tips
     */
    private void getMatchingTips() {
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<String>> e) throws Exception {
                List<String> tips = GameBiz.sendGameMatchingTipsRequest(mInfo.getId());
                // A null tip list completes the stream without emitting, so matchingTipsGetSuccess
                // is called only with real tips.
                if (!e.isDisposed()) {
                    if (tips != null) {
                        e.onNext(tips);
                    }
                    e.onComplete();
                }

            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(mViewBridge.myBindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> s) throws Exception {
                        if (s != null) {
                            mViewBridge.matchingTipsGetSuccess(s);
                        }
                    }
                });
    }

    private void startTimer() {


        // intervalRange(1, 100, 0, 1s) emits 1, 2, …, 100, with the first value immediately and
        // then one per second. configWaitTime therefore receives the elapsed seconds and stops
        // after the value 100.
        waitTimeDisposeble = Observable.intervalRange(1, 100, 0, 1, TimeUnit.SECONDS, RxHelper.getNewThreadScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(mViewBridge.myBindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long l) throws Exception {
                        mViewBridge.configWaitTime(l);
                    }
                });
    }


    private void startGame(GameLaunchPushDataEvent event) {
        // Builds the launch parameters from the pushed event plus this screen's game info:
        // version, resource path, mic-help flag, app version code and host port.
        PSGameStartEvent psGameStartEvent = new PSGameStartEvent(mViewBridge.getContext(),
                new StartGameParams(event.getGameId(), event.getRoomId(), mInfo.getGameVersion(),
                        GameBiz.getGameResourceFilePath(mInfo), event.getAllUids(),
                        event.getChatRoomId(), GameManager.getInstance().isShowMicHelp(), AppVersionInfoManager.getInstance().getCurrentVersionCode(), 0, event.getHostPort())
                , event.getLinkMicId(), event.getEngineType(), true
                , !LinkMicStatusInternalMgr.getInstance().isGlobalLinkMicEnable() || event.isAutoLinkMicDisable()
                , event.isAutoEnableSpeaker(), event.isHorizontalScreen(), String.valueOf(event.getMyPartner()),
                event.getMyTeam() != null ? event.getMyTeam().teamId : "",
                mInfo.getGameMatchType(),
                event.getLevelInfoMap());
        EventBusProxy.post(psGameStartEvent);
        // The page stays open for two more seconds after the start event is posted.
        delayClosePage();
    }

    /**
     * 延迟2秒后关闭页面
     */
    private void delayClosePage(){
        // The timer fires on the new-thread scheduler passed to it, and observeOn moves closePage
        // to the main thread. If the view is destroyed within the two seconds, the binding drops
        // the callback.
        Observable.timer(2000, TimeUnit.MILLISECONDS, RxHelper.getNewThreadScheduler())
                .subscribeOn(RxHelper.getIOScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(mViewBridge.myBindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mViewBridge.closePage();
                        MyLog.v("GameMatching close delay");
                    }
                });
    }

    private void getMatcherProfile(GameLaunchPushDataEvent event) {
        Observable.create(new ObservableOnSubscribe<List<Profile>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<Profile>> e) throws Exception {
                // A null profile list becomes an error, which is swallowed below. In that case
                // matchSuccess and dealMatcherProfiles are both skipped.
                List<Profile> profiles = mModel.getMatcherProfile(event.getAllUids());
                if (profiles != null && !e.isDisposed()) {
                    e.onNext(profiles);
                    e.onComplete();
                } else if (!e.isDisposed()) {
                    e.onError(new Throwable());
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .doOnNext(raw -> {
                    String matchSucString = GlobalData.app().getString(R.string.match_success);
                    // Cocos2D games show the "loading" text because they still have to load; other
                    // engines show the plain match-success text.
                    String loadingText = GameEngineTypeEnum.isCocos2D(mInfo.getGameEngineType()) ? GlobalData.app().getString(R.string.game_match_loading) : matchSucString;
                    mViewBridge.matchSuccess(loadingText);
                })
                .compose(mViewBridge.myBindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<List<Profile>>() {
                    @Override
                    public void accept(List<Profile> profileList) throws Exception {
                        dealMatcherProfiles(event, profileList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    private void getMatcherLoadingImg(GameLaunchPushDataEvent event) {
        Observable.create(new ObservableOnSubscribe<LongSparseArray<LoadingImageResource>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LongSparseArray<LoadingImageResource>> e) throws Exception {
                // Requests loading images for all matched users. Any failure or empty data just
                // completes, and the view keeps whatever it already shows.
                PacketResult<LongSparseArray<LoadingImageResource>> response = GameGateWay.getUsersLoadingImgList(mModel.getUserIdList(event.getAllUids()));
                if (!e.isDisposed()) {
                    if (response != null && response.isSuccess() && response.getData() != null) {
                        e.onNext(response.getData());
                    }
                    e.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(mViewBridge.myBindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<LongSparseArray<LoadingImageResource>>() {
                    @Override
                    public void accept(LongSparseArray<LoadingImageResource> s) throws Exception {
                        mViewBridge.getLoadingImgRes(s);
                    }
                });
    }

    final void dealMatcherProfiles(GameLaunchPushDataEvent event, List<Profile> profiles) {
        // Nothing is sent to the view for a missing event or an empty profile list.
        if (event == null || profiles == null || profiles.isEmpty()) {
            return;
        }
        List<Profile> myPartners = new ArrayList<>();
        List<Profile> myEnemys = new ArrayList<>();
        // Any profile whose user id is not in the enemy list counts as a partner. For enemy uids
        // {7, 8} and profiles 5, 6, 7, 8, partners are 5 and 6, and enemies are 7 and 8.
        for (Profile profile : profiles) {
            if (event.getEnemyUids().contains(profile.getUserId())) {
                myEnemys.add(profile);
            } else {
                myPartners.add(profile);
            }
        }
        LongSparseArray<GameLevelInfo> myPartnersLevel = null;
        LongSparseArray<GameLevelInfo> myEnemysLevel = null;
        // Without a level map in the event, both level arrays stay null and are passed to the view
        // as null.
        if (event.getLevelInfoMap() != null) {
            myPartnersLevel = new LongSparseArray<>();
            myEnemysLevel = new LongSparseArray<>();
            for (Map.Entry<Long, GameLevelInfo> entry : event.getLevelInfoMap().entrySet()) {
                if (event.getEnemyUids().contains(entry.getKey())) {
                    myEnemysLevel.put(entry.getKey(), entry.getValue());
                } else {
                    myPartnersLevel.put(entry.getKey(), entry.getValue());
                }
            }
        }

        mViewBridge.myEnemyProfileGetSuc(myEnemys, myEnemysLevel);
        mViewBridge.myPartnerProfileGetSuc(myPartners, myPartnersLevel);
    }

    private void syncGameMatch() {
        // Ensures only one sync request is in flight, and none is sent after a successful sync, no
        // matter how often the link state changes.
        if (syncMatchSucc) {
            return;
        }
        syncMatchSucc = true;
        Observable.create(new ObservableOnSubscribe<GlobalRawResponse<GameLaunchPushDataEvent>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GlobalRawResponse<GameLaunchPushDataEvent>> e)
                    throws Exception {
                GlobalRawResponse<GameLaunchPushDataEvent> eventGlobalRawResponse = GameManager.getInstance()
                        .syncGameMatchReq(mInfo.getId(), clientSeq);
                // A null response completes without emitting. In that case, and when the stream is
                // disposed, syncMatchSucc stays true and no later link change retries.
                if (!e.isDisposed()) {
                    if (eventGlobalRawResponse != null) {
                        e.onNext(eventGlobalRawResponse);
                    }
                    e.onComplete();
                }
            }
        })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(mViewBridge.myBindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<GlobalRawResponse<GameLaunchPushDataEvent>>() {
                    @Override
                    public void accept(GlobalRawResponse<GameLaunchPushDataEvent> response) throws Exception {
                        if (response == null) {
                            return;
                        }
                        if (response.isSuccess() && response.getData() != null) {
                            // The pushed data names the game. Its online info decides whether
                            // resources must be downloaded before launch.
                            GameInfo info = GameListInternalMgr.getInstance().getOnlineGameInfo(response.getData().getGameInfo().gameId);
                            if (GameDownloadManager.getInstance().needsDownload(info)) {
                                // When resources are missing, the loading activity receives the
                                // match data and handles the launch. Its failure or cancel events
                                // close this page.
                                GameResTimelyLoadingActivity.start(GlobalData.app(), info.getId(), response.getData());
                            } else {
                                // Otherwise the sync result is handled exactly like a pushed
                                // launch event.
                                onEvent(response.getData());
                            }
                        } else {
                            if (GAME_MATCH_ALREADY_FINISH == response.getErrorCode()) {
                                // A new sequence means events carrying the old clientSeq no longer
                                // match in onEvent. syncMatchSucc stays true, so the restarted
                                // match is not synced again.
                                clientSeq = String.valueOf(System.currentTimeMillis());
                                startMatching();
                            } else {
                                // Clearing the flag lets the next send-available link change retry
                                // the sync.
                                syncMatchSucc = false;
                            }
                        }
                    }
                });
    }

    private void getMyGameLevel(){
        Observable.create(new ObservableOnSubscribe<GameLevelInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GameLevelInfo> e) throws Exception {
                // Reads the stored level from the local database on the IO scheduler. When nothing
                // is stored, the level view is left unchanged.
                GameLevelInfo info = GameExtraInternalMgr.getInstance().getGameLevelInfoDB(mInfo.getId());
                if (!e.isDisposed()) {
                    if (info != null) {
                        e.onNext(info);
                    }
                    e.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getIOScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(mViewBridge.myBindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<GameLevelInfo>() {
                    @Override
                    public void accept(GameLevelInfo info) throws Exception {
                        if (info != null){
                            mViewBridge.setMyGameLevel(info.getLevel());
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameReadyEvent event){
        mViewBridge.closePage();
    }

    /**
     * Delivered on the main thread, where the pending-match query also calls it. Events that fail
     * isValid() are dropped before any exposure event is posted or any view state changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameLaunchPushDataEvent event) {
        MyLog.v("Matching presenter GameLaunchPushDataEvent");
        if (event == null || !event.isValid()) {
            return;
        }
        // The exposure event and the partner and enemy ids are set for every valid event, before
        // the path check below.
        EventBusProxy.post(new GameExposureEvent(mInfo.getId(), event.getChatRoomId()));
        mViewBridge.setMyPartnerId(event.getMyPartner());
        mViewBridge.setMyEnemyIds(event.getEnemyUids());

        MyLog.v("Matching presenter GameLaunchPushDataEvent valid");
        // The team path only shows the matched players and closes after two seconds; it does not
        // post the game start from here.
        if (is2V2FromMsgOrResult()) {
            getMatcherProfile(event);
            getMatcherLoadingImg(event);
            delayClosePage();
            // Stops the wait counter once a match is found, so the elapsed time stops updating.
            if (waitTimeDisposeble != null && !waitTimeDisposeble.isDisposed()) {
                waitTimeDisposeble.dispose();
            }
        } else if (clientSeq.equals(event.getClientSeq())) {
            getMatcherProfile(event);
            getMatcherLoadingImg(event);
            startGame(event);
            if (waitTimeDisposeble != null && !waitTimeDisposeble.isDisposed()) {
                waitTimeDisposeble.dispose();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KwaiLinkStateChangeEvent event) {
        if (KwaiLinkClientManager.getInstance().isSendAvailableState()) {
            syncGameMatch();
        }
    }

//    直接关闭
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameForegroundChangeEvent event) {
        // Any foreground change of the game closes the page directly, without a delay.
        if(event==null){
            return;
        }
        mViewBridge.closePage();
        MyLog.v("GameMatching close event");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameResTimelyDownloadFailedEvent event) {
        // A failed resource download leaves nothing to launch, so the page closes.
        if(event==null){
            return;
        }
        mViewBridge.closePage();
        MyLog.v("GameMatching GameResTimelyDownloadFailedEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameResTimelyDownloadCancelEvent event) {
        // A cancelled resource download also closes the page.
        if(event==null){
            return;
        }
        mViewBridge.closePage();
        MyLog.v("GameMatching GameResTimelyDownloadCancelEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TeamMatchCancelEvent event) {
        // Ignored unless this presenter has a non-empty team id equal to the cancelled team's id,
        // so solo presenters never react.
        if(event==null || event.getInfo() == null){
            return;
        }
        if(gameTeam == null || TextUtils.isEmpty(gameTeam.teamId) || !gameTeam.teamId.equals(event.getInfo().getTeamId())){
            return;
        }
        mViewBridge.closePage();
        // The cancel toast goes through BizUtils rather than the view bridge, so it is still shown
        // as the page closes.
        BizUtils.showToastShort(GlobalData.app().getString(R.string.team_match_cancel));
        MyLog.v("GameMatching TeamMatchCancelEvent");
    }
}
