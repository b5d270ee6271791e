/*
 * Drives a game home screen. It builds display entries for the game list from GameInfoCache, loads
 * promotions, join counts, dynamic game data and level lists, polls the online status of friends,
 * and hands each result to a GameHomeView. Most loads do their fetch in an emitter callback on a
 * background scheduler and pass the result back on the main scheduler. Each chain is composed with
 * view.bindUntilEvent(FragmentEvent.DESTROY), so its lifetime is bound to the fragment's destroy
 * event. The int under the key gameAdjustableListAb decides whether the game list is a sorted flat
 * list or grouped home sections, both for the cache read and for the server load. EventBus
 * handlers re-run these loads when game, promotion, friend, profile or A/B config events arrive.
 */
package app.core;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.config.abtest.ABConfigRefreshEvent;
import com.kwai.sogame.combus.config.abtest.AbtestConfigManager;
import com.kwai.sogame.combus.config.abtest.AbtestKeys;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.combus.promotion.PromotionCache;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.FriendInfo;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.game.data.DynamicGameInfo;
import com.kwai.sogame.subbus.game.data.GameEntry;
import com.kwai.sogame.subbus.game.data.GameGroup;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.event.GameCenterListChangeEvent;
import com.kwai.sogame.subbus.game.event.GameExposureEvent;
import com.kwai.sogame.subbus.game.event.GameInfoListEvent;
import com.kwai.sogame.subbus.game.event.GameInfoSyncEvent;
import com.kwai.sogame.subbus.game.event.GameInviteFragmentCloseEvent;
import com.kwai.sogame.subbus.game.event.GameLevelChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameWillLeaveEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameHomePresenter extends GamePagePresenter {

    private static final String TAG = "GameHomePresenter";

    /**
     * Kept as the concrete GameHomeView so that the home-specific show methods can be called; the
     * same object is also passed to the superclass constructor.
     */
    private GameHomeView view;
    /**
     * Holds the online friends polling chain. stopOnlineFriendsTimer disposes it, and the friend
     * and profile handlers treat a non-null, undisposed value as "polling is running".
     */
    private io.reactivex.disposables.b onlineFriendsDisposable;
    /**
     * Orders the flat game list before it is converted, and only when the A/B flag selects the
     * flat layout.
     */
    private GameInfoSorter converter;
    /**
     * Time in epoch milliseconds of the last dynamic info request. It starts at 0, so the first
     * refreshDynamicGameInfo call always passes the five minute check.
     */
    private long lastRefreshTime = 0L;

    public GameHomePresenter(GameHomeView view) {
        super(view);
        this.view = view;
        this.converter = new GameInfoSorter();
    }

    /**
     * Builds the game list from data already in GameInfoCache on the work scheduler. The view gets
     * that list if there is one; otherwise the server load runs if KwaiLinkManager reports a link,
     * and the view gets null if it does not.
     */
    public void startHeatTimer() {
        io.reactivex.z.a(new io.reactivex.ac<List<GameEntry>>() {
            @Override
            public void a(@io.reactivex.annotations.NonNull io.reactivex.ab<List<GameEntry>> e) throws Exception {
                List<GameEntry> entries = null;
                // The same flag check appears in loadGameListFromServer, so both paths produce the
                // same layout for a given A/B value.
                if (AbtestKeys.isEnabled(AbtestConfigManager.getInstance().getInt("gameAdjustableListAb"))) {
                    Logger.e(TAG, "getOnlineGameList");
                    List<GameInfo> gameList = converter.sortGameInfos(GameInfoCache.getInstance().getGameList());
                    entries = convertGameList(gameList);
                } else {
                    Logger.e(TAG, "getHomeGameList");
                    List<GameGroup> groups = GameInfoCache.getInstance().getHomeGroups();
                    entries = convertHomeList(groups);
                }
                // An empty or null list is sent as an error rather than as data. This routes
                // "nothing cached" into the error consumer, which falls back to the server.
                if (entries != null && !entries.isEmpty() && !e.isDisposed()) {
                    e.onNext(entries);
                    e.onComplete();
                } else if (!e.isDisposed()) {
                    e.onError(new Throwable());
                }
            }
        }).subscribeOn(SchedulerProvider.work()).observeOn(SchedulerProvider.main()).compose(view.bindUntilEvent(FragmentEvent.DESTROY)).b(new ResultConsumer<List<GameEntry>>() {

            @Override
            public void accept(List<GameEntry> gameEntryList) throws Exception {
                // The emitter above emits only non-empty lists, so in practice this branch shows
                // the list; the empty check repeats the fallback rule of the error consumer.
                if (gameEntryList.isEmpty()) {
                    if (KwaiLinkManager.getInstance().isLinked()) {
                        loadGameListFromServer();
                    } else {
                        view.showGameList(null);
                    }
                } else {
                    view.showGameList(gameEntryList);
                }
            }
        }, new ResultConsumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {
                // Falls back to the server only when linked; without a link the view gets null for
                // the game list.
                if (KwaiLinkManager.getInstance().isLinked()) {
                    loadGameListFromServer();
                } else {
                    view.showGameList(null);
                }
            }
        });
    }

    /**
     * Wraps each GameInfo in a game entry with sortOrder 2 and with clickable and highlighted both
     * false. A null or empty input gives an empty list, never null.
     */
    private List<GameEntry> convertGameList(List<GameInfo> gameList) {
        List<GameEntry> entries = new ArrayList<>();
        if (gameList != null && !gameList.isEmpty()) {
            Logger.e(TAG, "convertGameList");
            for (GameInfo gameInfo : gameList) {
                GameEntry entry = new GameEntry();
                entry.sortOrder = 2;
                entry.gameInfo = gameInfo;
                entry.clickable = false;
                entry.highlighted = false;
                entries.add(entry);
            }
        }
        return entries;
    }

    /**
     * Flattens groups into a label entry with sortOrder 1 followed by game entries with sortOrder
     * 2. For example, a group with ids [a, b, c] where b is not in the cache yields label, a, c. A
     * group whose id list is null or empty adds no label at all.
     */
    private List<GameEntry> convertHomeList(List<GameGroup> groups) {
        List<GameEntry> entries = new ArrayList<>();
        if (groups != null && !groups.isEmpty()) {
            Logger.e(TAG, "convertHomeList");
            for (GameGroup group : groups) {
                if (group.getGameIds() != null && !group.getGameIds().isEmpty()) {
                    // one label entry per group, followed by the group's games
                    GameEntry labelEntry = new GameEntry();
                    labelEntry.sortOrder = 1;
                    labelEntry.label = group.getTitle();
                    labelEntry.visible = group.isVisible();
                    entries.add(labelEntry);
                    for (String gid : group.getGameIds()) {
                        GameInfo gameInfo = GameInfoCache.getInstance().getGameInfo(gid);
                        if (gameInfo != null) {
                            GameEntry entry = new GameEntry();
                            entry.sortOrder = 2;
                            entry.gameInfo = gameInfo;
                            // Clickable and highlighted come from the group, so every game in one
                            // group shares them.
                            entry.clickable = group.isClickable();
                            entry.highlighted = group.isHighlighted();
                            entries.add(entry);
                        }
                    }
                }
            }
        }
        return entries;
    }

    /**
     * Runs only when the network is available, and then starts three independent loads: the game
     * list from the server, the promotion list, and the level list. None of them waits for
     * another, so their results can reach the view in any order.
     */
    public void stopHeatTimer() {

        Logger.e(TAG, "GameHomeRefresh");
        if (AppUtils.isNetworkAvailable()) {
            loadGameListFromServer();
            loadPromotionList();
            stopSummaryTimer();
        }
    }

    /**
     * Fetches promotions through PromotionCache on the io scheduler. The view gets the list on
     * success, and null on a failed, unsuccessful or data-less result.
     */
    private void loadPromotionList() {
        io.reactivex.z.a(new io.reactivex.ac<List<PromotionItem>>() {
            @Override
            public void a(@io.reactivex.annotations.NonNull io.reactivex.ab<List<PromotionItem>> e) throws Exception {
                PbResult<PromotionItem> result = PromotionCache.getInstance().fetchPromotions();
                // A successful result whose data list is null is treated as a failure, so
                // showTopicList receives null rather than a null-free success.
                if (result != null && result.isSuccess() && result.getDataList() != null && !e.isDisposed()) {
                    e.onNext(result.getDataList());
                    e.onComplete();
                } else if (!e.isDisposed()) {
                    e.onError(new Throwable());
                }
            }
        }).subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.main()).compose(view.bindUntilEvent(FragmentEvent.DESTROY)).b(new ResultConsumer<List<PromotionItem>>() {

            @Override
            public void accept(List<PromotionItem> items) throws Exception {
                view.showTopicList(items);
            }
        }, new ResultConsumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {
                view.showTopicList(null);
            }
        });
    }

    /**
     * Asks GameInfoCache to fetch the game list from the server and then rebuilds entries from the
     * cache using the same A/B choice as startHeatTimer.
     */
    private void loadGameListFromServer() {
        io.reactivex.z.a(new io.reactivex.ac<List<GameEntry>>() {
            @Override
            public void a(@io.reactivex.annotations.NonNull io.reactivex.ab<List<GameEntry>> e) throws Exception {
                Logger.e(TAG, "getGameListFromServer");
                // The fetch runs before the cache is read, so the conversion below sees whatever
                // the fetch stored.
                GameInfoCache.getInstance().fetchGameListFromServer();
                List<GameEntry> entries = null;
                if (AbtestKeys.isEnabled(AbtestConfigManager.getInstance().getInt(
                        "gameAdjustableListAb"))) {
                    List<GameInfo> gameList = converter.sortGameInfos(GameInfoCache.getInstance()
                            .getGameList());
                    entries = convertGameList(gameList);
                } else {
                    List<GameGroup> groups = GameInfoCache.getInstance().getHomeGroups();
                    entries = convertHomeList(groups);
                }
                // Both convert methods return a list, so an empty result is emitted as data here,
                // unlike in startHeatTimer where it becomes an error.
                if (entries != null && !e.isDisposed()) {
                    e.onNext(entries);
                    e.onComplete();
                } else if (!e.isDisposed()) {
                    e.onError(new Throwable());
                }
            }
        }).subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.main()).compose(view.bindUntilEvent(FragmentEvent.DESTROY)).b(new ResultConsumer<List<GameEntry>>() {

            @Override
            public void accept(List<GameEntry> gameEntryList) throws Exception {
                // The refresh sound plays only on the success path, before the list is shown.
                AppUtils.playAssetSound(soundPlayer, "assets/sound/xbw_refresh.mp3");
                view.showGameList(gameEntryList);
            }
        }, new ResultConsumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {
                view.showGameList(null);
            }
        });
    }


    /**
     * Requests dynamic data for the given games at most once per 300000 ms (5 × 60 × 1000). Calls
     * inside that window return without doing anything and do not move the window.
     */
    public void refreshDynamicGameInfo(List<GameInfo> gameInfos) {
        // refresh at most once every five minutes
        if (System.currentTimeMillis() - lastRefreshTime <= 5 * 60 * 1000) {
            return;
        }
        if (gameInfos != null && !gameInfos.isEmpty()) {
            // The array has one slot per list element. A null GameInfo leaves its slot null rather
            // than shrinking the array, so the ids keep the list's positions.
            String[] gameIds = new String[gameInfos.size()];
            for (int i = 0; i < gameInfos.size(); i++) {
                if (gameInfos.get(i) != null) {
                    gameIds[i] = gameInfos.get(i).getId();
                }
            }
            loadDynamicGameInfo(gameIds);
            // The time is stamped only after a non-empty list is sent. A null or empty list
            // neither loads nor resets the five minute window.
            lastRefreshTime = System.currentTimeMillis();
        }
    }

    /**
     * Collects promotion ids by position, with null slots for null items, and requests their join
     * counts. A null or empty list does nothing.
     */
    public void requestPromotionInfo(List<PromotionItem> promotionList) {
        if (promotionList != null && !promotionList.isEmpty()) {
            String[] gameIds = new String[promotionList.size()];
            for (int i = 0; i < promotionList.size(); i++) {
                if (promotionList.get(i) != null) {
                    gameIds[i] = promotionList.get(i).getId();
                }
            }
            loadPromotionInfo(gameIds);
        }
    }

    /**
     * Fetches join counts for the given ids on the io scheduler and shows them as the recommend
     * list. A null id array starts nothing.
     */
    private void loadPromotionInfo(final String[] gameIds) {
        if (gameIds != null) {
            io.reactivex.z.a(new io.reactivex.ac<List<PromotionJoinCount>>() {
                @Override
                public void a(@io.reactivex.annotations.NonNull io.reactivex.ab<List<PromotionJoinCount>> e) throws Exception {
                    PbResult<PromotionJoinCount> result = PromotionCache.getInstance().fetchJoinCounts(gameIds);
                    if (result != null && result.isSuccess() && result.getDataList() != null && !e.isDisposed()) {
                        e.onNext(result.getDataList());
                        e.onComplete();
                    } else if (!e.isDisposed()) {
                        e.onError(new Throwable());
                    }
                }
            }).subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.main()).compose(view.bindUntilEvent(FragmentEvent.DESTROY)).b(new ResultConsumer<List<PromotionJoinCount>>() {

                @Override
                public void accept(List<PromotionJoinCount> items) throws Exception {
                    view.showRecommendList(items);
                }
            }, new ResultConsumer<Throwable>() {

                // Failures are dropped here, so the recommend list keeps whatever it last showed.
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
        }
    }


    /**
     * Reads dynamic info for the given ids from GameInfoCache on the io scheduler and passes the
     * list to showDynamicGames. A null result is turned into an error.
     */
    private void loadDynamicGameInfo(final String[] gameIds) {
        if (gameIds != null) {
            io.reactivex.z.a(new io.reactivex.ac<List<DynamicGameInfo>>() {
                @Override
                public void a(@io.reactivex.annotations.NonNull io.reactivex.ab<List<DynamicGameInfo>> e) throws Exception {
                    List<DynamicGameInfo> infoList = GameInfoCache.getInstance()
                            .getDynamicGameInfos(gameIds);
                    if (infoList != null && !e.isDisposed()) {
                        e.onNext(infoList);
                        e.onComplete();
                    } else if (!e.isDisposed()) {
                        e.onError(new Throwable());
                    }
                }
            }).subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.main()).compose(view.bindUntilEvent(FragmentEvent.DESTROY)).b(new ResultConsumer<List<DynamicGameInfo>>() {

                @Override
                public void accept(List<DynamicGameInfo> items) throws Exception {
                    view.showDynamicGames(items);
                }
            }, new ResultConsumer<Throwable>() {

                // As with join counts, an error leaves the dynamic game display unchanged.
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
        }
    }

    /**
     * Shows promotions already held by PromotionCache without fetching them. A null cached list
     * makes the view show null.
     */
    public void loadPromotionList2() {
        io.reactivex.z.a(new io.reactivex.ac<List<PromotionItem>>() {
            @Override
            public void a(@io.reactivex.annotations.NonNull io.reactivex.ab<List<PromotionItem>> e) throws Exception {
                List<PromotionItem> list = PromotionCache.getInstance().getCachedPromotions();
                if (list != null && !e.isDisposed()) {
                    e.onNext(list);
                    e.onComplete();
                } else if (!e.isDisposed()) {
                    e.onError(new Throwable());
                }
            }
        }).subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.main()).compose(view.bindUntilEvent(FragmentEvent.DESTROY)).b(new ResultConsumer<List<PromotionItem>>() {

            @Override
            public void accept(List<PromotionItem> items) throws Exception {
                view.showTopicList(items);
            }
        }, new ResultConsumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {
                view.showTopicList(null);
            }
        });
    }

    /**
     * Shows the loading indicator and hides it again on the Long consumer. The call is given 1500
     * ms with the timer scheduler.
     */
    private void scheduleRefresh() {

        // The lambda receives the disposable and calls showLoading. Because the second subscribeOn
        // names the main scheduler, the view call is meant to happen on the main thread.
        io.reactivex.z.b(1500L, TimeUnit.MILLISECONDS, SchedulerProvider.timer()).subscribeOn(SchedulerProvider.work()).h(disposable -> {
            view.showLoading();
        }).subscribeOn(SchedulerProvider.main()).observeOn(SchedulerProvider.main()).compose(view.bindUntilEvent(FragmentEvent.DESTROY)).j(new ResultConsumer<Long>() {

            @Override
            public void accept(Long tick) throws Exception {
                view.hideLoading();
            }
        });
    }

    /**
     * Fetches game levels on the io scheduler. Only the success consumer is supplied, so no error
     * path reaches the view.
     */
    public void stopSummaryTimer() {
        io.reactivex.z.a(new io.reactivex.ac<List<GameLevelInfo>>() {
            @Override
            public void a(@io.reactivex.annotations.NonNull io.reactivex.ab<List<GameLevelInfo>> e) throws Exception {
                PbResult<GameLevelInfo> result = GameInfoCache.getInstance().fetchGameLevels();
                // On a failed or data-less result the emitter completes without emitting, so
                // showLevelList is not called and the previous level list stays.
                if (!e.isDisposed()) {
                    if (result != null && result.isSuccess() && result.getDataList() != null) {
                        e.onNext(result.getDataList());
                    }
                    e.onComplete();
                }
            }
        }).subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.main()).compose(view.bindUntilEvent(FragmentEvent.DESTROY)).j(new ResultConsumer<List<GameLevelInfo>>() {

            @Override
            public void accept(List<GameLevelInfo> items) throws Exception {
                view.showLevelList(items);
            }
        });
    }

    /**
     * Indexes the games by id and hands the map to the view. With duplicate ids the later GameInfo
     * replaces the earlier one. A null or empty list does not call the view.
     */
    private void updateGameMap(List<GameInfo> gameInfoList) {
        if (gameInfoList != null && !gameInfoList.isEmpty()) {
            Map<String, GameInfo> gameMap = new HashMap<>(gameInfoList.size());
            for (GameInfo gameInfo : gameInfoList) {
                if (gameInfo != null) {
                    gameMap.put(gameInfo.getId(), gameInfo);
                }
            }
            if (view != null) {
                view.showGameMap(gameMap);
            }
        }
    }

    /**
     * Shows the full cached game list unsorted and unconverted, unlike the two home list paths.
     */
    private void updateOnlineGames() {
        if (view != null) {
            view.showOnlineGames(GameInfoCache.getInstance().getGameList());
        }
    }

    /**
     * Starts polling friend online status. It is passed an initial delay of 0 and a period of 3
     * minutes on the timer scheduler.
     */
    public void startOnlineFriendsTimer() {

        // Disposing first keeps at most one polling chain per presenter, which matters because the
        // event handlers call this method again while polling is running.
        stopOnlineFriendsTimer();
        Logger.e(TAG, "getOnlineFriendsInterval");
        onlineFriendsDisposable = io.reactivex.z
                .a(0L, 3L, TimeUnit.MINUTES, SchedulerProvider.timer())
                .p(new MapFunction<Long, List<FriendInfo>>() {

                    @Override
                    public List<FriendInfo> apply(Long aLong) throws Exception {

                        // Looks up online statuses for both the friend ids and the follow ids. An
                        // empty or null answer becomes an empty list, so the view is cleared
                        // rather than left stale.
                        List<OnlineStatus> statuses = RelationUtils.getOnlineStatuses(
                                RelationUtils.getFriendIds(),
                                RelationUtils.getFollowIds());
                        if (statuses != null && !statuses.isEmpty()) {
                            return buildOnlineFriends(statuses);
                        }
                        return new ArrayList<>();
                    }
                }).subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.main())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .b(new ResultConsumer<List<FriendInfo>>() {

                    @Override
                    public void accept(List<FriendInfo> items) throws Exception {
                        if (view != null) {
                            view.showFriendList(items);
                        }
                    }
                }, new ResultConsumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        Logger.e(throwable.getMessage());
                    }
                });
    }

    /**
     * Disposes the polling chain if it is still active. A null or already disposed chain is left
     * alone, so repeated calls are harmless.
     */
    public void stopOnlineFriendsTimer() {

        if (onlineFriendsDisposable != null && !onlineFriendsDisposable.isDisposed()) {

            Logger.e(TAG, "stopOnlineFriendsTimer");
            onlineFriendsDisposable.dispose();
        }
    }

    /**
     * Builds FriendInfo objects for online statuses only. A friend whose ProfileCore cannot be
     * found is skipped entirely, so the result can be shorter than the number of online users.
     */
    private List<FriendInfo> buildOnlineFriends(List<OnlineStatus> statuses) {
        List<FriendInfo> list = new ArrayList<>();
        if (statuses != null && !statuses.isEmpty()) {
            for (OnlineStatus status : statuses) {
                if (status.isOnline()) {
                    FriendInfo friend = new FriendInfo();
                    friend.setUid(status.getUid());
                    ProfileCore profileCore = RelationUtils.findProfileCore(status.getUid(), true, true);
                    // The UserProfile combines the looked-up ProfileCore with the status from this
                    // poll, so the online state shown comes from the latest request.
                    if (profileCore != null) {
                        UserProfile profile = new UserProfile();
                        profile.setCoreProfile(profileCore);
                        profile.setOnlineStatus(status);
                        friend.setProfile(profile);
                        list.add(friend);
                    }
                }
            }
        }
        return list;
    }

    /**
     * When this event arrives, the short loading display from scheduleRefresh is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameWillLeaveEvent event) {
        Logger.log("PSGameWillLeaveEvent received");
        if (event != null) {

            scheduleRefresh();
        }
    }

    /**
     * Rebuilds the id-to-game map only for events that carry a list; a null list is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameInfoListEvent event) {

        if (event != null && event.getGameInfos() != null) {
            updateGameMap(event.getGameInfos());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameInfoSyncEvent event) {
        if (event != null) {
            updateOnlineGames();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameCenterListChangeEvent event) {
        if (event != null) {
            startHeatTimer();
        }
    }

    /**
     * POSTING delivers on the thread that posted the event, not on the main thread, so
     * showLevelUpdate can run off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GameExposureEvent event) {
        if (event != null) {
            view.showLevelUpdate(event.getStart(), event.getEnd());
        }
    }

    /**
     * Passes the new level info to the view; events without level info are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameLevelChangeEvent event) {

        if (event != null && event.getLevelInfo() != null) {
            view.showLevelInfo(event.getLevelInfo());
        }
    }

    /**
     * Refreshes the home view only when the event's closed flag is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameInviteFragmentCloseEvent event) {

        if (event != null && event.closed) {
            view.refreshHome();
        }
    }

    /**
     * Re-reads the cached promotions instead of fetching them again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PromotionUpdateEvent event) {

        if (event != null) {
            loadPromotionList2();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeEvent event) {
        if (event != null && event.getChanges() != null) {
            // Only the uid list stored under key 1 of the change map is checked.
            List<Long> uidList = event.getChanges().get(1);
            // restart only while the online friends timer is running
            if (uidList != null && !uidList.isEmpty() && onlineFriendsDisposable != null
                    && !onlineFriendsDisposable.isDisposed()) {

                startOnlineFriendsTimer();
            }
        }
    }

    /**
     * Same restart rule as the friend change handler, using the ids stored under key 1. A restart
     * begins a new poll with zero initial delay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileListEvent event) {
        if (event != null && event.getIdsByType() != null) {
            List<Long> uidList = event.getIdsByType().get(1);
            if (uidList != null && !uidList.isEmpty() && onlineFriendsDisposable != null
                    && !onlineFriendsDisposable.isDisposed()) {

                startOnlineFriendsTimer();
            }
        }
    }

    /**
     * A changed A/B config can switch between the flat and grouped layouts, so the game list is
     * rebuilt from the cache.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ABConfigRefreshEvent event) {
        if (event != null) {
            Logger.e(TAG, "ABConfigRefreshEvent");
            startHeatTimer();
        }
    }

    /**
     * Records through GameShareManager that the home invite was closed.
     */
    public void releaseResources() {
        GameShareManager.getInstance().recordHomeInviteClose();
    }

    /**
     * The result comes only from GameShareManager's decision on whether to show the home invite.
     */
    public boolean hasPendingResources() {

        return GameShareManager.getInstance().shouldShowHomeInvite();
    }
}
