/*
 * Drives the matching screen for one game. start shows the user's own profile and loads cached
 * tips and level info; startMatching then begins either a team match or a single match request,
 * plus a per-second countdown. Each asynchronous step is an RxJava Observable built from a
 * package-private source class, run on an io or new thread, delivered on the main thread and bound
 * to the view's DESTROY_VIEW event so results stop once the view goes away. The @Subscribe
 * handlers only run while this object is registered with the EventBus; they react to launch push
 * data, link reconnection, and game, download and team-cancel events, mostly by closing the match
 * view. The helper sources and consumers reach back into the package-visible fields view,
 * gameInfo, matchSeq and levelRequesting as shared state.
 */
package com.kwai.sogame.subbus.game.match;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.upgrade.AppVersionManager;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.cache.GameBiz;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.GameTeam;
import com.kwai.sogame.subbus.game.enums.GameEngineTypeEnum;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;
import com.kwai.sogame.subbus.game.event.GameExposureEvent;
import com.kwai.sogame.subbus.game.event.GameLaunchPushDataEvent;
import com.kwai.sogame.subbus.game.event.GameResTimelyDownloadCancelEvent;
import com.kwai.sogame.subbus.game.event.GameResTimelyDownloadFailedEvent;
import com.kwai.sogame.subbus.game.event.TeamMatchCancelEvent;
import com.kwai.sogame.subbus.game.listener.GameDataView;
import com.kwai.sogame.subbus.game.model.GameProfileHelper;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.playstation.data.StartGameParams;
import com.kwai.sogame.subbus.playstation.event.PSGameForegroundChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSceneEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameMatchTask {


    GameProfileHelper profileHelper;
    GameInfo gameInfo;
    GameDataView view;
    int errorCode = 50013;
    int timeoutErrorCode = 50019;
    /**
     * Client sequence of a single match; the launch push handler only starts the game when the
     * event's client seq equals this value.
     */
    String matchSeq = "";
    /**
     * Guards loadLaunchPushData so repeated link reconnections start no new request while it is
     * true.
     */
    boolean levelRequesting = false;
    /**
     * Handle of the countdown ticker, kept so the launch push handler can stop the ticks once a
     * match launches.
     */
    private Disposable tickDisposable;

    /**
     * Set only by the four-argument constructor; a null team makes isTeamMatch false even for
     * team-type games.
     */
    private GameTeam team;

    // Gives the other classes of this package access to the private showMessage.
    static void dispatchMessage(GameMatchTask task, String msg) {
        task.showMessage(msg);
    }

    /**
     * Single-match constructor: the team stays null, so isTeamMatch is always false for tasks
     * built this way.
     */
    public GameMatchTask(GameDataView view, GameInfo gameInfo, String matchSeq) {
        this(view, gameInfo, matchSeq, null);
    }

    public GameMatchTask(GameDataView view, GameInfo gameInfo, String matchSeq,
            GameTeam team) {
        this.view = view;
        this.profileHelper = new GameProfileHelper();
        this.gameInfo = gameInfo;
        this.matchSeq = matchSeq;
        this.team = team;
    }

    /**
     * Only prepares the screen; no match request is sent until startMatching.
     */
    public void start() {
        view.showMineProfile(profileHelper.getSelfProfile());
        loadCachedTips();
        loadLevelInfo();
    }

    public void startMatching() {
        if (isTeamMatch()) {
            view.showMatching(gameInfo.getName());
            startTeamMatch(team);
        } else {
            fetchMatchResult();
        }
        // The countdown starts in both branches, right after the match request has been set up.
        startCountdown();
    }

    public void cancelMatching() {
        if (isTeamMatch()) {
            cancelTeamMatch(team.teamId);
        } else {
            // Single matches are cancelled by handing the game id and matchSeq to
            // GameManager.sendGameData.
            GameManager.getInstance().sendGameData(gameInfo.getId(), matchSeq);
        }
    }

    private boolean isTeamMatch() {
        // Both checks are needed; because team must be non-null here, cancelMatching can read
        // team.teamId without a null check.
        return GameMatchTypeEnum.isMatchTypeTwo(gameInfo.getGameMatchType()) && team != null;
    }

    private void cancelTeamMatch(final String teamId) {
        // Not bound to the view lifecycle, so the cancel still runs if the view is destroyed
        // first.
        Observable.create(new CancelTeamMatchSource(this, teamId))
                .subscribeOn(RxSchedulers.io())
                .subscribe();
    }

    private void startTeamMatch(GameTeam team) {
        // A null team, null uid array or empty array starts no request, leaving only the countdown
        // running.
        if (team != null && team.uids != null && team.uids.length > 0) {
            int length = team.uids.length;
            // The uid values are turned into strings because the friend lookup source is given
            // string ids.
            String[] uids = new String[length];
            for (int i = 0; i < length; i++) {
                uids[i] = String.valueOf(team.uids[i]);
            }
            // zip waits for both the friend profiles and the team level map, each fetched on io,
            // and FriendsLevelsCombiner merges one item from each; the result reaches
            // FriendsLevelsConsumer on the main thread and errors go to SilentErrorConsumer.
            Observable.zip(Observable.create(new FriendsByIdsSource(this, uids))
                            .subscribeOn(RxSchedulers.io()),
                    Observable.create(new TeamLevelMapSource(this, team)).subscribeOn(RxSchedulers.io()),
                    new FriendsLevelsCombiner(this))
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread())
                    .compose(this.view.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(new FriendsLevelsConsumer(this), new SilentErrorConsumer(this));

        }
    }

    /**
     * The doOnSubscribe callback runs on the main thread because of the later
     * subscribeOn(mainThread), while MatchResultSource still runs on io because subscribeOn(io)
     * sits below it; so the matching text appears before the request starts.
     */
    final void fetchMatchResult() {
        Observable
                .create(new MatchResultSource(this))
                .subscribeOn(RxSchedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showMatching(gameInfo.getName());
                    }
                })
                .subscribeOn(RxSchedulers.mainThread())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new MatchResponseConsumer2(this), new DisconnectErrorConsumer(this));
    }

    private void showMessage(String msg) {
        view.showToast(msg);
    }

    private void loadCachedTips() {
        // The cached tip list is read on io; MatchingTipsConsumer ignores a null list.
        Observable.create(new CachedKeysSource(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new MatchingTipsConsumer(this));
    }

    private void startCountdown() {
        // intervalRange(1, 100, 0, 1 s) emits 1, 2 up to 100, the first at once and then one per
        // second, so the ticker ends by itself about 99 seconds in unless disposed earlier.
        tickDisposable = Observable.intervalRange(1, 100, 0, 1, TimeUnit.SECONDS,
                RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .compose(this.view.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new CountdownTickConsumer(this));
    }

    private void startPsGame(GameLaunchPushDataEvent pushDataEvent) {
        // gameInfo is replaced by the listing's copy, so the version and install path used below,
        // and every later read of this field, come from it.
        gameInfo = GameListManager.getInstance().getOrFetchGameInfo(gameInfo.getId());
        // Link mic is passed as disabled when the speaker is off or the push data disables auto
        // link mic; the team id is empty when the event has no team.
        PSGameStartEvent event = new PSGameStartEvent(view.getContext(),
                new StartGameParams(pushDataEvent.getGameId(), pushDataEvent.getRoomId(), gameInfo.getGameVersion(),
                        GameBiz.getGameInstallPath(gameInfo), pushDataEvent.getAllUids(), pushDataEvent.getChatRoomId(),
                        GameManager.getInstance().isAdPending(),
                        AppVersionManager.getInstance().getVersionCode(), 0, pushDataEvent.getHostPort()),
                pushDataEvent.getLinkMicId(), pushDataEvent.getEngineType(), true, !LinkMicManager.getInstance().isSpeakerOpen() || pushDataEvent.isAutoLinkMicDisable(),
                pushDataEvent.isAutoEnableSpeaker(), pushDataEvent.isHorizontalScreen(),
                String.valueOf(pushDataEvent.getOpponentUid()), pushDataEvent.getMyTeam() != null ? pushDataEvent.getMyTeam().teamId : "", gameInfo.getGameMatchType(), pushDataEvent.getLevelMap());
        EventBusUtils.post(event);
        // Closing is delayed so the screen stays up while the game start event is handled.
        scheduleMatchingClose();
    }

    /**
     * 停留若干ms后关闭
     */
    private void scheduleMatchingClose() {
        // Waits 3000 ms, then MatchingCloseConsumer acts on the main thread; a view destroyed
        // during the wait gets no call.
        Observable.timer(3000, TimeUnit.MILLISECONDS, RxSchedulers.computation())
                .subscribeOn(RxSchedulers.newThread())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new MatchingCloseConsumer(this));
    }

    private void loadEventFriends(GameLaunchPushDataEvent event) {
        Observable.create(new EventFriendsSource(this, event))
                .subscribeOn(RxSchedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Status text defaults to match_success and switches to game_match_loading
                        // for engine type one, shown before EventFriendsSource starts its io
                        // fetch.
                        String status = AppContext.getContext().getString(R.string.match_success);
                        if (GameEngineTypeEnum.isEngineTypeOne(gameInfo.getGameEngineType())) {
                            status = AppContext.getContext().getString(R.string.game_match_loading);
                        }
                        view.showMatching(status);
                    }
                })
                .subscribeOn(RxSchedulers.mainThread())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new RelationListConsumer(this, event), new IgnoreErrorConsumer(this));

    }

    /**
     * 加载资源列表
     */
    private void loadEventResources(GameLaunchPushDataEvent event) {
        // The level map is built on io and handed to LevelMapConsumer on the main thread.
        Observable.create(new EventResourceMapSource(this, event))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new LevelMapConsumer(this));
    }

    /**
     * Splits profiles into enemies, whose uid is in the event's enemy uids, and teammates, which
     * are all the rest; with enemy uids [7] and profiles for 5 and 7, the pair list gets 7 and the
     * member list gets 5.
     */
    final void applyProfiles(GameLaunchPushDataEvent event, List<UserProfile> profiles) {

        // With no event or no profiles the view is left untouched.
        if (event == null || profiles == null || profiles.isEmpty()) {
            return;
        }

        List<UserProfile> teamProfiles = new ArrayList<UserProfile>();
        List<UserProfile> enemyProfiles = new ArrayList<UserProfile>();

        for (UserProfile profile : profiles) {
            if (event.getEnemyUids().contains(profile.getUid())) {
                enemyProfiles.add(profile);
            } else {
                teamProfiles.add(profile);
            }
        }

        // Without a level map in the event both maps handed to the view stay null rather than
        // empty.
        LongSparseArray<GameLevelInfo> enemyLevelMap = null;
        LongSparseArray<GameLevelInfo> teamLevelMap = null;
        if (event.getLevelMap() != null) {
            enemyLevelMap = new LongSparseArray<>();
            teamLevelMap = new LongSparseArray<>();

            // Level entries are split by the same enemy-uid rule as the profiles.
            for (Map.Entry<Long, GameLevelInfo> entry : event.getLevelMap().entrySet()) {
                if (event.getEnemyUids().contains(entry.getKey())) {
                    enemyLevelMap.put(entry.getKey(), entry.getValue());
                } else {
                    teamLevelMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
        view.showPairProfiles(enemyProfiles, enemyLevelMap);
        view.showOtherMember(teamProfiles, teamLevelMap);
    }

    private void loadLaunchPushData() {
        if (!levelRequesting) {
            // Set before the request is built so a second call during the request is ignored.
            levelRequesting = true;
            Observable.create(new LaunchPushDataSource(this))
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread())
                    .compose(view.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(new LaunchPushResultConsumer(this));
        }
    }

    private void loadLevelInfo() {
        // Level info is loaded on a new thread and shown through LevelInfoConsumer.
        Observable.create(new LevelInfoSource(this))
                .subscribeOn(RxSchedulers.newThread())
                .observeOn(RxSchedulers.mainThread())
                .compose(this.view.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new LevelInfoConsumer(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameSceneEvent event) {
        view.closeMatch();
    }

    /**
     * ASYNC mode runs this handler on an event bus background thread, so the view calls below
     * happen off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(GameLaunchPushDataEvent event) {
        Logger.info("Matching presenter GameLaunchPushDataEvent");
        // Events without a game id are dropped before any side effect, including the exposure
        // event.
        if (event == null || !event.hasGameId()) {
            return;
        }
        EventBusUtils.post(new GameExposureEvent(gameInfo.getId(), event.getChatRoomId()));
        view.setPairUserId(event.getOpponentUid());
        view.setOtherUserIds(event.getEnemyUids());
        Logger.info("Matching presenter GameLaunchPushDataEvent valid");
        // Team matches accept any launch push and only schedule the close, without posting a game
        // start; single matches proceed only when the client seq matches, and startPsGame
        // schedules the close itself.
        if (isTeamMatch()) {
            loadEventFriends(event);
            loadEventResources(event);
            scheduleMatchingClose();
            // Stops the countdown so no further ticks reach CountdownTickConsumer once a game
            // launches.
            if (tickDisposable != null && !tickDisposable.isDisposed()) {
                tickDisposable.dispose();
            }
        } else if (matchSeq.equals(event.getClientSeq())) {
            loadEventFriends(event);
            loadEventResources(event);
            startPsGame(event);
            if (tickDisposable != null && !tickDisposable.isDisposed()) {
                tickDisposable.dispose();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KwaiLinkStateChangeEvent event) {
        // Other link state changes are ignored; launch push data is reloaded only once connected.
        if (KwaiLinkClientManager.getInstance().isConnected()) {
            loadLaunchPushData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameForegroundChangeEvent event) {
        if (event != null) {
            view.closeMatch();
            Logger.warn("GameMatchingPresenter", "GameMatching close event");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameResTimelyDownloadFailedEvent event) {
        if (event != null) {
            view.closeMatch();
            Logger.warn("GameMatchingPresenter", "GameMatching GameResTimelyDownloadFailedEvent");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameResTimelyDownloadCancelEvent event) {
        if (event != null) {
            view.closeMatch();
            Logger.warn("GameMatchingPresenter", "GameMatching GameResTimelyDownloadCancelEvent");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TeamMatchCancelEvent event) {
        // Closes only when the cancel carries this task's own non-empty team id; cancellations of
        // other teams are ignored.
        if (event != null && event.getInfo() != null && team != null && !TextUtils.isEmpty(team.teamId)
                && team.teamId.equals(event.getInfo().getTeamId())) {
            view.closeMatch();
            AppUtils.showToast(AppContext.getContext().getString(R.string.team_match_cancel));
            Logger.warn("GameMatchingPresenter", "GameMatching TeamMatchCancelEvent");
        }
    }
}
