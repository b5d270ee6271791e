/*
 * Presenter for the game home screen. Every load wraps a source object in an Observable, runs it
 * off the main thread, delivers results on the main thread and is bound to the view's DESTROY
 * event, and small consumer classes call back into the view. Two fields steer the flow: mode
 * chooses between the two game-list loads, and the volatile loadingGames flag keeps only one of
 * them running at a time. EventBus handlers turn outside events into reloads, timer restarts or
 * direct view updates. buildHomeData and convertHomeList flatten server groups into typed
 * GameRoomConfig rows, using only games found in GameListManager's cache.
 */
package com.kwai.sogame.subbus.game.match;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder;
import com.kwai.sogame.combus.relation.friend.data.FriendInfo;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.promotion.data.PromotionBanner;
import com.kwai.sogame.combus.promotion.event.PromotionsChangeEvent;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.cache2.GameDataManager;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameGroupInfo;
import com.kwai.sogame.subbus.game.data.GameHomeData;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameRoomConfig;
import com.kwai.sogame.subbus.game.enums.GameGroupShowTypeEnum;
import com.kwai.sogame.subbus.game.enums.GamePreviewTypeEnum;
import com.kwai.sogame.subbus.game.event.GameCenterListChangeEvent;
import com.kwai.sogame.subbus.game.event.GameChangeListDelta;
import com.kwai.sogame.subbus.game.event.GameExposureEvent;
import com.kwai.sogame.subbus.game.event.GameIdEvent;
import com.kwai.sogame.subbus.game.event.GameInfoListEvent;
import com.kwai.sogame.subbus.game.event.GameInviteFragmentCloseEvent;
import com.kwai.sogame.subbus.game.event.GameLevelChangeEvent;
import com.kwai.sogame.subbus.game.event.GameResTimelyDownloadSucEvent;
import com.kwai.sogame.subbus.game.listener.GameHomeView;
import com.kwai.sogame.subbus.game.ui.GameResTimelyLoadingActivity;
import com.kwai.sogame.subbus.playstation.event.PSGameWillLeaveEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameHomePresenter2 extends GameHomePresenter {

    /**
     * The same view handed to the superclass, kept here so the package's consumer and source
     * classes can reach it through presenter.view.
     */
    GameHomeView view;
    /**
     * Epoch millis of the last prefetch. Starting at 0 lets the first prefetchGameResources call
     * pass the five-minute gate.
     */
    private long lastPrefetchTime = 0;
    /**
     * Non-null and not disposed means the online-friends interval is running. Friend and follow
     * events check this before restarting it.
     */
    private Disposable onlineFriendsTimer;

    /**
     * Written on the caller's thread and cleared on a computation thread in GameHomeListSource, so
     * it is volatile to keep the write visible.
     */
    volatile boolean loadingGames = false;
    /**
     * A value above 0 selects loadGameListFromServer and the RecommendGameSource reload. Any other
     * value selects refreshGameList and the GameListSource reload.
     */
    int mode = 0;

    public GameHomePresenter2(GameHomeView view, int mode) {
        super(view);
        this.view = view;
        this.mode = mode;
        // The KwaiLinkStateChangeEvent handler ignores its argument, so passing null just finishes
        // the game session for this mode once at construction.
        onEvent((KwaiLinkStateChangeEvent) null);
    }

    public void startHeartBeatTimer() {
        // Runs one GameListSource load. Its list reaches view.onItemsChanged through
        // GameHomeListConsumer.
        Observable.create(new GameListSource(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new GameHomeListConsumer(this), new GameListErrorConsumer5(this));
    }

    /**
     * Flattens groups into one row list: a header row (type 1, key "gameAll"), an optional random
     * row (type 3), then one row per cached game. For example, groups A{g1,g2, random} and B{}
     * give [header A, random, g1, g2], and B is skipped. Null or empty input returns an empty
     * list, never null.
     */
    final List<GameRoomConfig> convertHomeList(List<GameGroupInfo> groupInfos) {
        List<GameRoomConfig> gameRoomConfigList = new ArrayList<>();
        if (groupInfos == null || groupInfos.isEmpty()) {
            return gameRoomConfigList;
        }
        Logger.e("GameHomePresenter", "convertHomeList");
        for (GameGroupInfo gameGroupInfo : groupInfos) {
            if (gameGroupInfo.getGameIds() == null || gameGroupInfo.getGameIds().isEmpty()) {
                continue;
            }

            GameRoomConfig config = new GameRoomConfig();
            config.itemType = 1;
            config.key = "gameAll";
            config.groupName = gameGroupInfo.getGroupName();
            config.showAll = gameGroupInfo.isShowAll();
            gameRoomConfigList.add(config);

            if (gameGroupInfo.isFillRandomGame()) {
                GameRoomConfig rconfig = new GameRoomConfig();
                rconfig.itemType = 3;
                gameRoomConfigList.add(rconfig);
            }

            for (String gameid : gameGroupInfo.getGameIds()) {
                GameRoomConfig gconfig = buildGameItem(gameGroupInfo, gameid);
                if (gconfig != null) {
                    gameRoomConfigList.add(gconfig);
                }
            }
        }
        return gameRoomConfigList;
    }

    /**
     * The guard is shared with loadGameListFromServer, so while either load holds it, the other
     * returns at once.
     */
    final void refreshGameList() {
        // skip while a load is still running
        if (this.loadingGames) {
            return;
        }

        // The flag is set before the Observable is created, so a second call made before the
        // source runs is already rejected.
        this.loadingGames = true;
        Observable.create(new GameListServerSource(this))
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new GameListConsumer(this), new GameListErrorConsumer(this));
    }

    public void cancelHeartBeatTimer() {
        // Runs one RecommendGameSource load. The GameCenterListChangeEvent handler uses it when
        // mode is above 0.
        Observable.create(new RecommendGameSource(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new GameInfoConsumer(this), new GameErrorConsumer(this));
    }

    /**
     * Sorts groups by show type. Type one adds a "recentMatch" header, an optional random row and
     * its games to recommendList. Type two becomes a tab. Type three puts a type-5 row in
     * recommendList and a "gameAll" header plus its games in hotList. Returns null when no list
     * was filled, which GameHomeListSource turns into an error.
     */
    final GameHomeData buildHomeData(List<GameGroupInfo> groupInfos) {
        List<GameRoomConfig> recommendList = null;
        List<GameRoomConfig> hotList = null;
        LinkedHashMap<String, List<GameRoomConfig>> tabs = null;
        int defaultTab = 0;
        if (groupInfos != null && !groupInfos.isEmpty()) {
            // Starts at -1 so the first type-two group with game ids gets index 0.
            int catIndex = -1;
            for (GameGroupInfo gameGroupInfo : groupInfos) {
                if (gameGroupInfo.getGameIds() == null || gameGroupInfo.getGameIds().isEmpty()) {
                    continue;
                }
                if (GameGroupShowTypeEnum.isShowTypeOne(gameGroupInfo.getShowType())) {
                    if (recommendList == null) {
                        recommendList = new ArrayList<>();
                    }
                    GameRoomConfig config = new GameRoomConfig();
                    config.itemType = 1;
                    config.key = "recentMatch";
                    config.groupName = gameGroupInfo.getGroupName();
                    config.showAll = gameGroupInfo.isShowAll();
                    recommendList.add(config);
                    if (gameGroupInfo.isFillRandomGame()) {
                        GameRoomConfig rconfig = new GameRoomConfig();
                        rconfig.itemType = 3;
                        recommendList.add(rconfig);
                    }
                    for (String gameId : gameGroupInfo.getGameIds()) {
                        GameRoomConfig gconfig = buildGameItem(gameGroupInfo, gameId);
                        if (gconfig != null) {
                            recommendList.add(gconfig);
                        }
                    }
                } else if (GameGroupShowTypeEnum.isShowTypeTwo(gameGroupInfo.getShowType())) {
                    // Counts type-two groups even when no tab ends up being added for them. For
                    // example, tabs A and then B with B default-selected give defaultTab 1. If
                    // several groups are default-selected, the last one wins.
                    catIndex++;
                    if (gameGroupInfo.isDefaultSelected()) {
                        defaultTab = catIndex;
                    }
                    List<GameRoomConfig> subHotConfigs = null;
                    if (gameGroupInfo.isFillRandomGame()) {
                        subHotConfigs = new ArrayList<>();
                        GameRoomConfig rconfig = new GameRoomConfig();
                        rconfig.itemType = 3;
                        subHotConfigs.add(rconfig);
                    }

                    for (String gameid : gameGroupInfo.getGameIds()) {
                        GameRoomConfig gconfig = buildGameItem(gameGroupInfo, gameid);
                        if (gconfig != null) {
                            if (subHotConfigs == null) {
                                subHotConfigs = new ArrayList<>();
                            }
                            subHotConfigs.add(gconfig);
                        }
                    }

                    // A tab exists only if it has a random row or at least one cached game. The
                    // LinkedHashMap keeps server order, and a repeated group name replaces the
                    // earlier list while keeping its original position.
                    if (subHotConfigs != null) {
                        if (tabs == null) {
                            tabs = new LinkedHashMap<>();
                        }
                        tabs.put(gameGroupInfo.getGroupName(), subHotConfigs);
                    }
                } else if (GameGroupShowTypeEnum.isShowTypeThree(gameGroupInfo.getShowType())) {
                    if (recommendList == null) {
                        recommendList = new ArrayList<>();
                    }
                    if (hotList == null) {
                        hotList = new ArrayList<>();
                    }

                    GameRoomConfig config0 = new GameRoomConfig();
                    config0.itemType = 5;
                    recommendList.add(config0);

                    GameRoomConfig config = new GameRoomConfig();
                    config.itemType = 1;
                    config.key = "gameAll";
                    config.groupName = gameGroupInfo.getGroupName();
                    config.showAll = gameGroupInfo.isShowAll();
                    hotList.add(config);

                    for (String gameId : gameGroupInfo.getGameIds()) {
                        GameRoomConfig gconfig = buildGameItem(gameGroupInfo, gameId);
                        if (gconfig != null) {
                            hotList.add(gconfig);
                        }
                    }
                }
            }
        }

        GameHomeData gameHomeData = null;
        if (recommendList != null || hotList != null || tabs != null) {
            gameHomeData = new GameHomeData();
            gameHomeData.setRecommendList(recommendList);
            gameHomeData.setHotList(hotList);
            gameHomeData.setCategoryMap(tabs);
            gameHomeData.setTabType(defaultTab);
        }

        return gameHomeData;
    }

    /**
     * Returns null when the game is not in GameListManager's cache, so callers silently drop
     * uncached ids. The row type is 4 for preview type one and 2 otherwise, and the group's
     * display flags are copied onto every row.
     */
    private GameRoomConfig buildGameItem(GameGroupInfo gameGroupInfo, String gameid) {
        if (gameGroupInfo == null) {
            return null;
        }
        GameRoomConfig gconfig = null;
        GameInfo gameInfo = GameListManager.getInstance().getCachedGameInfo(gameid);
        if (gameInfo != null) {
            gconfig = new GameRoomConfig();
            gconfig.itemType = GamePreviewTypeEnum.isPreviewTypeOne(gameInfo.getPreviewType())
                    ? 4
                    : 2;
            gconfig.gameInfo = gameInfo;
            gconfig.showOnlineTime = gameGroupInfo.isShowOnlineTime();
            gconfig.showImageTag = gameGroupInfo.isShowImageTag();
        }
        return gconfig;
    }

    /**
     * Uses the same guard as refreshGameList. GameHomeListSource clears it after building the
     * data, and the result reaches the view through GameHomeDataConsumer or GameHomeErrorConsumer.
     */
    final void loadGameListFromServer() {
        if (this.loadingGames) {
            return;
        }
        this.loadingGames = true;
        Observable.create(new GameHomeListSource(this))
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new GameHomeDataConsumer(this), new GameHomeErrorConsumer(this));
    }

    public void startRefreshTimer() {
        Logger.e("GameHomePresenter", "GameHomeRefresh");
        // With no network, nothing is reloaded at all, including promotions and game states.
        if (AppUtils.isNetworkAvailable()) {
            if (this.mode > 0) {
                loadGameListFromServer();
            } else {
                refreshGameList();
            }
            loadPromotions();
            loadHomeGameStates();
        }
    }

    private void loadPromotions() {
        // Banner list goes to PromotionListConsumer. Failures reach PromotionErrorConsumer, which
        // hands the view null banners.
        Observable.create(new PromotionBannerSource(this))
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new PromotionListConsumer(this), new PromotionErrorConsumer(this));
    }

    public void prefetchGameResources(List<GameInfo> gameInfos) {
        // at most once every five minutes
        if (System.currentTimeMillis() - this.lastPrefetchTime <= 5 * 60000
                || gameInfos == null || gameInfos.isEmpty()) {
            return;
        }

        // The array matches the list length, so a null entry leaves a null slot at its index
        // instead of shifting later ids.
        String[] gameIds = new String[gameInfos.size()];
        for (int i = 0; i < gameInfos.size(); i++) {
            if (gameInfos.get(i) != null) {
                gameIds[i] = gameInfos.get(i).getId();
            }
        }
        prefetchGameIds(gameIds);
        // The timestamp is stamped when the asynchronous prefetch starts, not when it finishes.
        this.lastPrefetchTime = System.currentTimeMillis();
    }

    public void loadPromotionBanners(List<PromotionBanner> banners) {
        if (banners == null || banners.isEmpty()) {
            return;
        }

        // A null banner leaves a null slot, as in prefetchGameResources.
        String[] promotionIds = new String[banners.size()];
        for (int i = 0; i < banners.size(); i++) {
            if (banners.get(i) != null) {
                promotionIds[i] = banners.get(i).getId();
            }
        }
        loadPromotionsByIds(promotionIds);
    }

    private void loadPromotionsByIds(String[] promotionIds) {
        if (promotionIds == null) {
            return;
        }
        // The join counts reach view.onPromotionsLoaded. Errors are swallowed by
        // IgnoreErrorConsumer2, so the view gets no callback when this fails.
        Observable.create(new PromotionDetailSource(this, promotionIds))
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new PromotionDetailConsumer(this), new IgnoreErrorConsumer2(this));
    }

    private void prefetchGameIds(String[] gameIds) {
        if (gameIds == null) {
            return;
        }
        // Failures go to IgnoredErrorConsumer. Success goes to GameListLoadedConsumer2.
        Observable.create(new LocalGameListSource(this, gameIds))
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new GameListLoadedConsumer2(this), new IgnoredErrorConsumer(this));
    }

    /**
     * One PromotionSource load, triggered by PromotionsChangeEvent.
     */
    public void cancelRefreshTimer() {
        // Results go to PromotionListConsumer2 and errors go to HomeErrorConsumer.
        Observable.create(new PromotionSource(this))
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new PromotionListConsumer2(this), new HomeErrorConsumer(this));
    }

    /**
     * Triggered by PSGameWillLeaveEvent. The outer subscribeOn(mainThread) makes showFakeBg run on
     * the main thread when subscribing starts. The timer runs on the computation scheduler it was
     * given, and HeartBeatConsumer fires on the main thread 1,500 ms later.
     */
    private void scheduleStopRefresh() {
        Observable.timer(1500, TimeUnit.MILLISECONDS, RxSchedulers.computation())
                .subscribeOn(RxSchedulers.io())
                .doOnSubscribe(disposable ->  view.showFakeBg())
                .subscribeOn(RxSchedulers.mainThread())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new HeartBeatConsumer(this));
    }

    public void loadHomeGameStates() {
        // Only a success consumer is passed, so this pipeline has no error handler of its own.
        Observable.create(new GameLevelSource(this))
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new GameLevelConsumer(this));
    }

    /**
     * Keys games by id, skipping null entries. A later entry with the same id overwrites an
     * earlier one. The map goes to the view, and null or empty input sends nothing.
     */
    private void updateGameCache(List<GameInfo> gameInfoList) {
        if (gameInfoList == null || gameInfoList.isEmpty()) {
            return;
        }

        Map<String, GameInfo> gameInfoMap = new HashMap<>(gameInfoList.size());
        for (GameInfo gameInfo : gameInfoList) {
            if (gameInfo != null) {
                gameInfoMap.put(gameInfo.getId(), gameInfo);
            }
        }

        if (this.view != null) {
            this.view.onGameMapLoaded(gameInfoMap);
        }
    }

    /**
     * The map is passed through unchecked, so a null changed map reaches the view as null.
     */
    private void dispatchGameMap(Map<String, GameInfo> gameInfoMap) {
        if (this.view != null) {
            this.view.onGameStatusLoaded(gameInfoMap);
        }
    }

    public void startOnlineFriendsTimer() {
        // Disposing any running interval first keeps at most one interval alive, so a restart
        // never doubles the polling.
        stopOnlineFriendsTimer();
        Logger.e("GameHomePresenter", "getOnlineFriendsInterval");
        // With a 0 initial delay the first tick fires immediately, then once every 3 minutes. Each
        // tick is mapped by OnlineFriendMapper on the computation scheduler before
        // FriendListConsumer sees it on the main thread.
        onlineFriendsTimer = Observable.interval(0, 3, TimeUnit.MINUTES, RxSchedulers.computation())
                .map(new OnlineFriendMapper(this))
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FriendListConsumer(this), new LogErrorConsumer(this));

    }

    public void stopOnlineFriendsTimer() {
        // The reference is kept after disposing, so isDisposed, not null, is what marks the timer
        // as stopped.
        if (this.onlineFriendsTimer != null && !onlineFriendsTimer.isDisposed()) {
            Logger.e("GameHomePresenter", "stopOnlineFriendsTimer");
            this.onlineFriendsTimer.dispose();
        }
    }

    /**
     * Keeps only statuses that report online and whose profile RelationUtils can find. Offline
     * users and users with no profile are dropped. Null or empty input returns an empty list.
     */
    final List<FriendInfo> buildOnlineFriendList(List<OnlineStatus> onlineStatuses) {
        List<FriendInfo> friendInfoList = new ArrayList<>();
        if (onlineStatuses == null || onlineStatuses.isEmpty()) {
            return friendInfoList;
        }

        for (OnlineStatus onlineStatus : onlineStatuses) {
            if (onlineStatus.isOnline()) {
                FriendInfo friendInfo = new FriendInfo();
                friendInfo.setUid(onlineStatus.getUid());
                ProfileCore profile = RelationUtils.findProfileCore(onlineStatus.getUid(), true, true);

                if (profile != null) {
                    UserProfile userProfile = new UserProfile();
                    userProfile.setProfileCore(profile);
                    userProfile.setOnlineStatus(onlineStatus);
                    friendInfo.setProfile(userProfile);
                    friendInfoList.add(friendInfo);
                }
            }
        }
        return friendInfoList;
    }

    public void loadOnlineFriends() {
        // doOnSubscribe sits above subscribeOn(computation), so hideLoading runs on the
        // computation thread as the subscription arrives.
        Observable.create(new ShareInfoSource(this))
                .doOnSubscribe(disposable -> {
                    view.hideLoading();
                })
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ShareInfoConsumer(this), Functions.ON_ERROR_MISSING, new RefreshAction(this));
    }

    /* package */ void openRandomGame(String gameId) {
        // Blank ids are ignored, and an id missing from the cache is only logged.
        if (TextUtils.isEmpty(gameId)) {
            return;
        }

        GameInfo gameInfo;
        gameInfo = GameListManager.getInstance().getCachedGameInfo(gameId);
        if (gameInfo != null) {
            if (GameDownloadManager.getInstance().needsDownload(gameInfo)) {
                // The view's hashCode is the correlation id. The download-success handler compares
                // it and then calls this method again for the same game.
                GameResTimelyLoadingActivity.start(view.getHostActivity(), gameInfo.getId(), view.hashCode());

            } else {
                GameManager.getInstance().startGame(view.getHostActivity(), gameInfo, 0);
            }
        } else {
            Logger.e("GameHomePresenter", "random game id=" + gameId + " not exist");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameResTimelyDownloadSucEvent event) {
        Logger.log("GameResTimelyDownloadSucEvent received");
        // Only the presenter whose view started the loading screen reacts, even when several
        // presenters are registered.
        if (event != null && view.hashCode() == event.getUniqueId()) {
            openRandomGame(event.getGameId());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameWillLeaveEvent event) {
        Logger.log("PSGameWillLeaveEvent received");
        if (event != null) {
            scheduleStopRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameInfoListEvent event) {
        // The list is checked for null here. updateGameCache separately rejects an empty list.
        if (event == null || event.getGameInfos() == null) {
            return;
        }
        this.updateGameCache(event.getGameInfos());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameChangeListDelta event) {
        if (event != null) {
            this.dispatchGameMap(event.getChangedMap());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameCenterListChangeEvent event) {
        if (event != null) {
            // Same mode split as startRefreshTimer: mode above 0 reloads recommended games,
            // otherwise the GameListSource list.
            if (this.mode > 0) {
                cancelHeartBeatTimer();
            } else {
                startHeartBeatTimer();
            }
        }
    }

    /**
     * POSTING delivers on the poster's thread, so showGameExposure can run off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GameExposureEvent event) {
        if (event != null) {
            this.view.showGameExposure(event.getGameId(), event.getChatRoomId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameLevelChangeEvent event) {
        if (event != null && event.getGameLevelInfo() != null) {
            this.view.showGameLevel(event.getGameLevelInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameInviteFragmentCloseEvent event) {
        if (event != null && event.isClickShare) {
            this.view.showLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PromotionsChangeEvent event) {
        if (event != null) {
            cancelRefreshTimer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeEvent event) {
        if (event != null && event.getChangedIdMap() != null) {
            // Only the ids under key 1 trigger a restart. Because of the 0 initial delay, a
            // restart reloads online friends at once.
            List<Long> uids = event.getChangedIdMap().get(1);
            if (uids != null && !uids.isEmpty()) {
                // restart only while the timer is running
                if (onlineFriendsTimer != null && !onlineFriendsTimer.isDisposed()) {
                    startOnlineFriendsTimer();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowMapHolder holder) {
        if (holder != null && holder.getMap() != null) {
            // Same restart rule as the friend-change handler, applied to the follow map.
            List<Long> uids = holder.getMap().get(1);
            if (uids != null && !uids.isEmpty()) {
                if (onlineFriendsTimer != null && !onlineFriendsTimer.isDisposed()) {
                    startOnlineFriendsTimer();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameIdEvent event) {
        if (event != null) {
            view.showError(event.getGameId());
        }
    }

    /**
     * POSTING, and the event is never read, so the constructor's null call is fine.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(KwaiLinkStateChangeEvent event) {
        GameManager.getInstance().finishGameSession(this.mode);
    }
    public void releaseGameResources(){
        GameDataManager.getInstance().recordInviteClose();
    }
    /**
     * Returns GameDataManager.shouldShowInvite unchanged.
     */
    public boolean isGameDataReady(){
         return GameDataManager.getInstance().shouldShowInvite();
    }
}
