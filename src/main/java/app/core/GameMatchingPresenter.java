/*
 * Runs a game matching screen until the game launches or the screen closes. Team matching applies
 * when the game is a rank match and a team was passed in; random matching applies otherwise. start
 * fills in the current profile, tips and level. startMatching shows the team or sends a match
 * request, then starts a one-second counter. The launch payload arrives as a bus event, or through
 * queryPendingMatch once the link is connected. Handling it loads and splits the profiles and
 * stops the counter; in random mode it also posts a game start and then closes. Background work
 * runs on computation or io schedulers, results come back on the main scheduler, and every chain
 * is bound to the view's DESTROY_VIEW event.
 */
package app.core;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.kuaishou.im.game.nano.ImGameMatch;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.GenericResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.event.SendAvailableStateChangeEvent;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.combus.kwailink.PacketResponseParser;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.GameTeam;
import com.kwai.sogame.subbus.game.data.ProfileBundle;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;
import com.kwai.sogame.subbus.game.event.GameExposureEvent;
import com.kwai.sogame.subbus.game.event.GameLaunchPushDataEvent;
import com.kwai.sogame.subbus.game.event.GameResTimelyDownloadCancelEvent;
import com.kwai.sogame.subbus.game.event.GameResTimelyDownloadFailedEvent;
import com.kwai.sogame.subbus.game.event.TeamMatchCancelEvent;
import com.kwai.sogame.subbus.game.ui.GameResTimelyLoadingActivity;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager2;
import com.kwai.sogame.subbus.playstation.data.StartGameParams;
import com.kwai.sogame.subbus.playstation.event.PSGameForegroundChangeEvent;
import com.kwai.sogame.subbus.playstation.event.NameEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 匹配
 */
public class GameMatchingPresenter {

    /**
     * Held strongly; callbacks stop at teardown only because each chain is bound to DESTROY_VIEW.
     */
    private FriendGameView view;
    private ProfileRepository repository;
    // 惩罚码
    private int punishErrorCode = 50013;
    // 重试码
    private int retryErrorCode = 50019;

    private GameInfo gameInfo;
    // 匹配id
    private String matchId = "";
    /**
     * Null for random matching. Together with a rank match type it selects team mode; its teamId
     * is used to cancel the match and to filter cancel events.
     */
    private GameTeam gameTeam;
    // 倒计时订阅
    private Disposable matchDisposable;
    // 是否已在查询匹配结果
    private boolean loadingStarted = false;

    /**
     * Random-match form: it passes a null team, so isTeamMatch is false whatever the game's match
     * type.
     */
    public GameMatchingPresenter(FriendGameView view, GameInfo gameInfo, String matchId) {
        this(view, gameInfo, matchId, null);
    }

    public GameMatchingPresenter(FriendGameView view, GameInfo gameInfo, String matchId, GameTeam gameTeam) {
        this.view = view;
        repository = new ProfileRepository();
        this.gameInfo = gameInfo;
        this.matchId = matchId;
        this.gameTeam = gameTeam;
    }

    /**
     * Shows the current profile at once on the calling thread, then starts the tips and level
     * loads, whose results reach the view later in either order.
     */
    public void start() {
        view.showCurrentProfile(repository.getCurrentProfile());
        loadRecentUsers();
        loadGameLevel();
    }

    /**
     * 开始匹配
     */
    public void startMatching() {
        if (isTeamMatch()) {// 组队模式
            view.showGameName(gameInfo.getName());
            loadTeamMembers(gameTeam);
        } else {// 普通匹配
            requestMatch();
        }
        // The counter runs in both modes. It is disposed only when a valid launch event is
        // handled, or by the view-destroy binding.
        startCountdown();
    }

    /**
     * 取消匹配
     */
    public void cancelMatch() {
        if (isTeamMatch()) {// 如果取消组队匹配
            // Team cancel sends the team id, not matchId, as a fire-and-forget request with no
            // result handling.
            saveMatchId(gameTeam.teamId);
        } else {// 取消随机匹配
            GameManager.getInstance().updateGameState(gameInfo.getGameId(), matchId);
        }
    }

    private boolean isTeamMatch() {
        // Both conditions are needed: a rank match without a team, such as one built by the
        // three-argument constructor, is treated as random matching.
        return GameMatchTypeEnum.isRankMatch(gameInfo.getGameMatchType()) && gameTeam != null;
    }

    private void saveMatchId(String matchId) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Void> em) throws Exception {
                // Runs on the computation scheduler; nothing observes completion or errors, so the
                // caller gets no signal either way.
                GameBiz.cancelTeamMatch(gameInfo.getGameId(), matchId);
                em.onComplete();
            }
        })
                .subscribeOn(SchedulerProvider.computationScheduler())
                .subscribe();
    }

    private void loadTeamMembers(final GameTeam team) {
        // A null or empty uid array leaves the team area untouched.
        if (team == null || team.uids == null || team.uids.length <= 0) {
            return;
        }
        int size = team.uids.length;
        final String[] userIds = new String[size];
        // Profiles are looked up by string ids, so each numeric uid is converted, e.g. 1001
        // becomes "1001".
        for (int i = 0; i < size; i++) {
            userIds[i] = String.valueOf(team.uids[i]);
        }

        // zip pairs one item from each source into a ProfileBundle. Each source emits exactly one
        // item unless it is disposed, so the view receives one bundle.
        Observable.zip(Observable.create(new ObservableOnSubscribe<List<UserProfile>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<UserProfile>> emitter) throws Exception {
                List<UserProfile> profiles = repository.getProfiles(userIds);
                if (!emitter.isDisposed()) {
                    if (profiles != null) {
                        emitter.onNext(profiles);
                    } else if (!emitter.isDisposed()) {
                        // A null lookup still emits an empty list, so zip is not starved and the
                        // level half still reaches the view.
                        emitter.onNext(new ArrayList<>());
                    }
                    emitter.onComplete();
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler()),
                Observable.create(new ObservableOnSubscribe<LongSparseArray<GameLevelInfo>>() {
                    @Override
                    public void subscribe(ObservableEmitter<LongSparseArray<GameLevelInfo>> emitter) throws Exception {
                        // Stays 0 when every uid in the team is the current user; the level query
                        // is then made for uid 0.
                        long oppneenUid = 0;
                        // 取队伍中第一个不是自己的用户
                        for (Long upd : team.uids) {
                            if (!AccountManager2.getInstance().isUserId(upd)) {
                                oppneenUid = upd;
                                break;
                            }
                        }
                        // Only this one member's level is fetched, for the single game id, and it
                        // is stored under that member's uid.
                        PbResult<GameLevelInfo> levelResult = GameManager.getInstance().queryGameLevels(oppneenUid, new String[]{gameInfo.getGameId()});
                        if (!emitter.isDisposed()) {
                            if (levelResult == null || levelResult.getData() == null) {
                                // An empty array keeps zip emitting when the level query returns
                                // nothing.
                                emitter.onNext(new LongSparseArray<GameLevelInfo>());
                            } else {
                                LongSparseArray<GameLevelInfo> levelArray = new LongSparseArray<>(1);
                                levelArray.put(oppneenUid, levelResult.getData());
                                emitter.onNext(levelArray);
                            }
                            emitter.onComplete();
                        }
                    }
                }).subscribeOn(SchedulerProvider.computationScheduler()),
                new BiFunction<List<UserProfile>, LongSparseArray<GameLevelInfo>, ProfileBundle>() {
            @Override
            public ProfileBundle apply(List<UserProfile> userProfiles, LongSparseArray<GameLevelInfo> levelArray) throws Exception {
                return new ProfileBundle(userProfiles, levelArray);
            }
        })
                .subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(view.<ProfileBundle>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new ResultConsumer<ProfileBundle>() {
                    @Override
                    public void accept(ProfileBundle bundle) throws Exception {
                        view.showMyTeam(bundle.profiles, bundle.levels);
                    }
                }, new ResultConsumer<Throwable>() {
                    // Failures are ignored and the team area stays as it was.
                    @Override
                    public void accept(Throwable t) throws Exception {
                    }
                });
    }

    /**
     * A successful reply needs no handling here, because the launch arrives later as a
     * GameLaunchPushDataEvent or through queryPendingMatch.
     */
    private void requestMatch() {
        // The later subscribeOn(main) makes doOnSubscribe show the game name on the main thread.
        // The earlier subscribeOn(computation) still runs the network request off it.
        Observable.create(new ObservableOnSubscribe<GenericResult<ImGameMatch.GameMatchResponse>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GenericResult<ImGameMatch.GameMatchResponse>> emitter) throws Exception {
                // Uses the current matchId, which queryPendingMatch may have replaced with a
                // timestamp before calling this again.
                GenericResult<ImGameMatch.GameMatchResponse> response = GameBiz.sendGameMatch(gameInfo.getGameId(), matchId);
                if (response != null && !emitter.isDisposed()) {
                    emitter.onNext(response);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    // A null response becomes an error, which the error consumer shows as the
                    // link-disconnected message.
                    emitter.onError(new Throwable());
                }
            }
        })
                .subscribeOn(SchedulerProvider.computationScheduler())
                .doOnSubscribe(res -> view.showGameName(gameInfo.getName()))
                .subscribeOn(SchedulerProvider.mainScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(view.<GenericResult<ImGameMatch.GameMatchResponse>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new ResultConsumer<GenericResult<ImGameMatch.GameMatchResponse>>() {
                    @Override
                    public void accept(GenericResult<ImGameMatch.GameMatchResponse> result) throws Exception {
                        // Only failed results are acted on; a null or successful result causes no
                        // UI change.
                        if (result != null && !result.isSuccess()) {
                            if (PacketResponseParser.isLockErrorCode(result.getCode())) {// 禁用
                                // A lock code also sends the cancel through cancelMatch before the
                                // screen closes.
                                cancelMatch();
                                view.closeMatching();
                            } else if (punishErrorCode == result.getCode()) {// 惩罚
                                String msg = result.getMessage();
                                if (TextUtils.isEmpty(msg)) {
                                    // Falls back to the local punish tip when the server sends no
                                    // text.
                                    msg = AppContext.getContext().getString(R.string.game_punish_tip);
                                }
                                view.showPunishTip(msg);
                            } else {// 其他异常
                                showMessage(result.getMessage());
                            }
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        showMessage(AppContext.getContext().getString(R.string.offline_notification_content_link_disconnect));
                    }
                });
    }

    private void showMessage(String msg) {
        view.showToast(msg);
    }

    private void loadRecentUsers() {
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<String>> emitter) throws Exception {
                // A null list completes without emitting, so the view's showRecentUsers is not
                // called.
                List<String> compatiblePercent = GameBiz.getMatchingTips(gameInfo.getGameId());
                if (!emitter.isDisposed()) {
                    if (compatiblePercent != null) {
                        emitter.onNext(compatiblePercent);
                    }
                    emitter.onComplete();
                }
            }
        })
                .subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(view.<List<String>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new ResultConsumer<List<String>>() {
                    @Override
                    public void accept(List<String> compatiblePercent) throws Exception {
                        if (compatiblePercent != null) {
                            view.showRecentUsers(compatiblePercent);
                        }
                    }
                });
    }

    /**
     * 开始匹配倒计时
     */
    private void startCountdown() {
        // intervalRange(1, 100, 0, 1, SECONDS) emits 1 at once and then one more value each
        // second: 1, 2, … 100 over about 99 seconds, then completes. The values count up.
        matchDisposable = Observable.intervalRange(1, 100, 0, 1, TimeUnit.SECONDS, SchedulerProvider.singleScheduler())
                .observeOn(SchedulerProvider.mainScheduler()).compose(view.<Long>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new ResultConsumer<Long>() {
                    @Override
                    public void accept(Long count) throws Exception {
                        view.showCountdown(count);
                    }
                });
    }

    // 发送启动游戏事件，需要延时一下
    private void launchGame(final GameLaunchPushDataEvent event) {
        // Waits one second, then posts the start event and calls closeDelayed. In random mode the
        // screen therefore closes about two seconds after the launch event.
        Observable.timer(1000, TimeUnit.MILLISECONDS, SchedulerProvider.singleScheduler())
                .subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(view.<Long>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new ResultConsumer<Long>() {
                    @Override
                    public void accept(Long ms) throws Exception {
                        // Combines the push event with local data: game and launch versions,
                        // pending sync, app version code, link-mic id and engine type. It also
                        // adds the opponent uid as text, and the team id, or "" when the event has
                        // no team. The level flag is true whenever link mic is disabled; otherwise
                        // it follows the event.
                        PSGameStartEvent psGameStartEvent = new PSGameStartEvent(view.getContext(),
                                new StartGameParams(event.getGameId(), event.getRoomId(),
                                        gameInfo.getGameVersion(), GameBiz.getGameLaunchVersion(gameInfo), event.getAllUids(),
                                        event.getChatRoomId(), GameManager.getInstance().takePendingSync(),
                                        AppVersionChangeManager.getInstance().getCurrentVersionCode(), 0),
                                event.getLinkMicId(), event.getEngineType(),
                                true, !LinkMicManager2.getInstance().isEnabled() || event.isLevelEnabled(),
                                event.isRankEnabled(), String.valueOf(event.getOpponentUid()),
                                event.getMyTeam() != null ? event.getMyTeam().teamId : "",
                                gameInfo.getGameMatchType(), event.getLevelMap());
                        EventBusHelper.post(psGameStartEvent);
                        closeDelayed();
                    }
                });
    }

    /**
     * Closes the screen after one second, unless the view is destroyed first, which ends the timer
     * through the binding.
     */
    private void closeDelayed() {
        Observable.timer(1000, TimeUnit.MILLISECONDS, SchedulerProvider.singleScheduler())
                .subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(view.<Long>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new ResultConsumer<Long>() {
                    @Override
                    public void accept(Long l) throws Exception {
                        view.closeMatching();
                        Logger.log("GameMatching close delay");
                    }
                });
    }

    /**
     * 加载用户信息
     */
    private void loadTeamProfiles(final GameLaunchPushDataEvent event) {
        // As in requestMatch, the later subscribeOn makes showTeamLoading run on the main thread,
        // while the profile lookup runs on the computation scheduler.
        Observable.create(new ObservableOnSubscribe<List<UserProfile>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<UserProfile>> emitter) throws Exception {
                List<UserProfile> profiles = repository.getProfiles(event.getAllUids());
                // A null lookup becomes an error that the empty consumer drops, so
                // dispatchProfiles is not called.
                if (profiles != null && !emitter.isDisposed()) {
                    emitter.onNext(profiles);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new Throwable());
                }
            }
        })
                .subscribeOn(SchedulerProvider.computationScheduler())
                .doOnSubscribe(d -> view.showTeamLoading())
                .subscribeOn(SchedulerProvider.mainScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(view.<List<UserProfile>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new ResultConsumer<List<UserProfile>>() {
                    @Override
                    public void accept(List<UserProfile> profiles) throws Exception {
                        dispatchProfiles(event, profiles);
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                    }
                });
    }

    private void dispatchProfiles(GameLaunchPushDataEvent event, List<UserProfile> profiles) {
        // Nothing is shown when the lookup returned an empty list.
        if (event == null || profiles == null || profiles.isEmpty()) {
            return;
        }
        List<UserProfile> myProfiles = new ArrayList<>();
        List<UserProfile> enemyProfiles = new ArrayList<>();
        for (UserProfile profile : profiles) {
            // Membership in the enemy uid list decides the side; every other profile, including
            // the current user's, goes to my team. For example, with enemies {2} and profiles for
            // uids 1, 2 and 3, my team is 1 and 3 and the enemy team is 2.
            if (event.getEnemyUids().contains(profile.getUid())) {
                enemyProfiles.add(profile);
            } else {
                myProfiles.add(profile);
            }
        }
        LongSparseArray<GameLevelInfo> enemyLevels = null;
        LongSparseArray<GameLevelInfo> myLevels = null;
        HashMap<Long, GameLevelInfo> levelMap = event.getLevelMap();
        // When the event has no level map, both level arrays stay null and are passed to the view
        // as null.
        if (levelMap != null) {
            enemyLevels = new LongSparseArray<>();
            myLevels = new LongSparseArray<>();
            Iterator<Map.Entry<Long, GameLevelInfo>> iter = event.getLevelMap().entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Long, GameLevelInfo> entry = iter.next();
                if (event.getEnemyUids().contains(entry.getKey())) {
                    enemyLevels.put(entry.getKey(), entry.getValue());
                } else {
                    myLevels.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // The enemy team is shown first, then my team, each with its own subset of levels.
        view.showEnemyTeam(enemyProfiles, enemyLevels);
        view.showMyTeam(myProfiles, myLevels);
    }

    private void queryPendingMatch() {
        // loadingStarted is set on entry and cleared only when the reply is neither success nor
        // the retry code. This stops repeated link events from starting overlapping queries.
        if (loadingStarted) {
            return;
        }
        loadingStarted = true;

        Observable.create(new ObservableOnSubscribe<GenericResult<GameLaunchPushDataEvent>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GenericResult<GameLaunchPushDataEvent>> e) throws Exception {
                // A null result completes without emitting. loadingStarted then stays true, so
                // later link events do not query again.
                GenericResult<GameLaunchPushDataEvent> result = GameManager.getInstance()
                        .getLaunchPushData(gameInfo.getGameId(), matchId);
                if (!e.isDisposed()) {
                    if (result != null) {
                        e.onNext(result);
                    }
                    e.onComplete();
                }
            }
        })
                .subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(view.<GenericResult<GameLaunchPushDataEvent>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new ResultConsumer<GenericResult<GameLaunchPushDataEvent>>() {
                    @Override
                    public void accept(GenericResult<GameLaunchPushDataEvent> result) throws Exception {
                        if (result == null) {
                            return;
                        }
                        // On success the payload's game is looked up in the online game cache. If
                        // its resources need downloading, the loading activity starts with the
                        // payload. Otherwise the payload goes through onEvent as if it had arrived
                        // on the bus.
                        if (result.isSuccess() && result.getData() != null) {
                            GameInfo onlineGameInfo = GameInfoCache.getInstance()
                                    .getOnlineGameInfo(result.getData().getGameInfo().gameId);
                            if (GameDownloadManager.getInstance().needsDownload(onlineGameInfo)) {
                                GameResTimelyLoadingActivity.start(AppContext.getContext(),
                                        onlineGameInfo.getGameId(), result.getData());
                            } else {
                                onEvent(result.getData());
                            }
                        } else if (retryErrorCode == result.getCode()) {
                            // Retry code: a new match id, the current time in milliseconds,
                            // replaces the old one and a new match request is sent. The flag stays
                            // set.
                            matchId = String.valueOf(System.currentTimeMillis());
                            requestMatch();
                        } else {
                            // Any other reply clears the flag, so the next link-available event
                            // can query again.
                            loadingStarted = false;
                        }
                    }
                });
    }

    /**
     * Reads the level for this game on the io scheduler. A null level completes without emitting,
     * so showLevel is not called.
     */
    private void loadGameLevel() {
        Observable.create(new ObservableOnSubscribe<GameLevelInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GameLevelInfo> e) throws Exception {
                GameLevelInfo levelInfo = GameShareManager.getInstance().getLevelInfo(gameInfo.getGameId());
                if (!e.isDisposed()) {
                    if (levelInfo != null) {
                        e.onNext(levelInfo);
                    }
                    e.onComplete();
                }
            }
        })
                .subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(view.<GameLevelInfo>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new ResultConsumer<GameLevelInfo>() {
                    @Override
                    public void accept(GameLevelInfo levelInfo) throws Exception {
                        if (levelInfo != null) {
                            view.showLevel(levelInfo.getLevel());
                        }
                    }
                });
    }

    /**
     * No field of the event is read; every delivery resets the matching view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NameEvent nameEvent) {
        // 重置匹配状态
        view.resetMatching();
    }

    /**
     * Delivered on the main thread. Called directly from queryPendingMatch on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameLaunchPushDataEvent event) {
        Logger.log("Matching presenter GameLaunchPushDataEvent");
        // Events without a game id are dropped before the exposure event is posted.
        if (event == null || !event.isGameIdPresent()) {
            return;
        }
        EventBusHelper.post(new GameExposureEvent(gameInfo.getGameId(), event.getChatRoomId()));
        Logger.log("Matching presenter GameLaunchPushDataEvent valid");
        // Team mode accepts any valid event: it loads profiles, closes after one second and stops
        // the counter, and posts no start event.
        if (isTeamMatch()) {
            loadTeamProfiles(event);
            closeDelayed();
            if (matchDisposable != null && !matchDisposable.isDisposed()) {
                matchDisposable.dispose();
            }
        } else if (matchId.equals(event.getClientSeq())) {
            loadTeamProfiles(event);
            launchGame(event);
            if (matchDisposable != null && !matchDisposable.isDisposed()) {
                matchDisposable.dispose();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendAvailableStateChangeEvent event) {
        // Looks for a pending launch only while the link reports connected; the loadingStarted
        // guard keeps repeated events from overlapping.
        if (KwaiLinkManager.getInstance().isLinked()) {
            queryPendingMatch();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameForegroundChangeEvent event) {
        // Any non-null foreground change closes the screen, whatever game it concerns.
        if (event != null) {
            view.closeMatching();
            Logger.log("GameMatching close event");
        }
    }

    /**
     * This handler and the cancel handler below both close the screen without checking which game
     * the download belonged to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameResTimelyDownloadFailedEvent event) {
        if (event != null) {
            view.closeMatching();
            Logger.log("GameMatching GameResTimelyDownloadFailedEvent");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameResTimelyDownloadCancelEvent event) {
        if (event != null) {
            view.closeMatching();
            Logger.log("GameMatching GameResTimelyDownloadCancelEvent");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TeamMatchCancelEvent event) {
        // Closes only when this presenter has a non-empty team id equal to the cancelled team's
        // id. Cancels for other teams are ignored, and random matching never closes here because
        // gameTeam is null.
        if (event != null && event.getMatchCancelInfo() != null && gameTeam != null
                && !TextUtils.isEmpty(gameTeam.teamId)
                && gameTeam.teamId.equals(event.getMatchCancelInfo().getTeamId())) {
            view.closeMatching();
            AppUtils.showToast((CharSequence) AppContext.getContext().getString(R.string.team_match_cancel));
            Logger.log("GameMatching TeamMatchCancelEvent");
        }
    }
}
