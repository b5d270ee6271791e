/*
 * Drives a game home screen: it builds the game list either as one flat list of rows or as a top
 * list plus named bottom tabs, depending on the display type, and hands it to the view bridge
 * together with promotions, promotion and online counts, game levels and online friends. Each load
 * is an RxJava stream that works on an IO, network or new-thread scheduler, delivers on the main
 * thread and is bound to the view until FragmentEvent.DESTROY. Game list loads read the local list
 * first; when that yields nothing and the list manager reports it is initialized, a forced server
 * sync follows if the link can send. A shared flag makes a second server sync call return early
 * while one is marked in progress. EventBus handlers re-run these loads or forward changes to the
 * bridge when game lists, downloads, levels, promotions, friends, follows or the link state
 * change.
 */
package com.kwai.sogame.subbus.game.presenter;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.ConvertUtils;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.promotion.PromotionManager;
import com.kwai.sogame.combus.promotion.data.PromotionData;
import com.kwai.sogame.combus.promotion.data.PromotionUserCountData;
import com.kwai.sogame.combus.promotion.event.PromotionsChangeEvent;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.friend.data.FriendInfo;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.follow.event.FollowChangeEvent;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.bridge.IGameHomeViewBridge;
import com.kwai.sogame.subbus.game.biz.GameBiz;
import com.kwai.sogame.subbus.game.data.DynamicGameInfo;
import com.kwai.sogame.subbus.game.data.GameGroup;
import com.kwai.sogame.subbus.game.data.GameHomeData;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.GameRandomResult;
import com.kwai.sogame.subbus.game.data.HomeGameListItemInfo;
import com.kwai.sogame.subbus.game.enums.GameGroupShowTypeEnum;
import com.kwai.sogame.subbus.game.enums.GamePreviewTypeEnum;
import com.kwai.sogame.subbus.game.event.GameCenterListChangeEvent;
import com.kwai.sogame.subbus.game.event.GameDownloadProgressChangeEvent;
import com.kwai.sogame.subbus.game.event.GameDynamicTipUpdateEvent;
import com.kwai.sogame.subbus.game.event.GameExposureEvent;
import com.kwai.sogame.subbus.game.event.GameInviteFragmentCloseEvent;
import com.kwai.sogame.subbus.game.event.GameLevelChangeEvent;
import com.kwai.sogame.subbus.game.event.GameListChangeEvent;
import com.kwai.sogame.subbus.game.event.GameResTimelyDownloadSucEvent;
import com.kwai.sogame.subbus.game.mgr.GameExtraInternalMgr;
import com.kwai.sogame.subbus.game.mgr.GameListInternalMgr;
import com.kwai.sogame.subbus.game.ui.GameResTimelyLoadingActivity;
import com.kwai.sogame.subbus.playstation.event.PSGameWillLeaveEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter that inherits mMediaPlayer from GameBasePresenter, which the server-sync paths use for
 * the refresh sound.
 */
public class GameHomePresenter extends GameBasePresenter {

    private static final String TAG = "GameHomePresenter";

    /**
     * Receives every result, supplies the lifecycle binding for each stream, and provides the
     * activity used to start games.
     */
    IGameHomeViewBridge mViewBridge;

    /**
     * Handle of the online-friends poll. A non-null handle that is not disposed means the poll is
     * running, and the friend and follow handlers check exactly that before restarting it.
     */
    private Disposable mOnLineFriendDisposable;

    /**
     * Wall-clock milliseconds of the last online-count request. The start value of 0 lets the
     * first call pass the five-minute gate, because the current time is far beyond 300000 ms.
     */
    private long mLastSyncOnLineCountTime = 0;

    /**
     * Set before a forced server sync and cleared in the worker after the conversion. Both the
     * flat and the tabbed server loads share it, so a sync of one kind makes a call of the other
     * kind return early.
     */
    volatile boolean sLoadingGameListFromServer = false;

    /**
     * A value above 0 selects the tabbed layout (getABGameList and getABGameListFromServer). A
     * value of 0 or less selects the flat list.
     */
    int mDisPlayType = 0;

    /**
     * Calls the link-state handler directly with null so that a game list sync for this display
     * type starts at once. That handler ignores its argument, so null is accepted.
     */
    public GameHomePresenter(IGameHomeViewBridge viewBridge, int displayType) {
        super(viewBridge);
        mViewBridge = viewBridge;
        mDisPlayType = displayType;
        onEvent((KwaiLinkStateChangeEvent) null);//初始化时执行
    }

    /**
     * Loads the flat list from the local manager on the IO scheduler. A non-empty result goes to
     * setGameList. An empty result raises an error whose message carries the manager's init
     * status, and the error consumer uses that status to choose a server sync, a null list, or
     * nothing at all.
     */
    public void getGameList() {
        Observable.create(new ObservableOnSubscribe<List<HomeGameListItemInfo>>() {
            @Override
            public void subscribe(
                    @NonNull ObservableEmitter<List<HomeGameListItemInfo>> emitter) throws Exception {
                // Read before the list and turned into the Throwable's message text, so status 2
                // becomes the string "2", which the error consumer parses back.
                int initStatus = GameListInternalMgr.getInstance().getInitStatus();
                List<GameGroup> gameList = GameListInternalMgr.getInstance()
                        .getHomeGameList(mDisPlayType);
                List<HomeGameListItemInfo> list = convertHomeList(gameList);
                // An empty list counts as a failure here, unlike the server path, which emits even
                // an empty list.
                if (list != null && !list.isEmpty() && !emitter.isDisposed()) {
                    emitter.onNext(list);
                    emitter.onComplete();
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(
                                new Throwable(String.valueOf(initStatus)));
                    }
                }
            }
        }).subscribeOn(RxHelper.getIOScheduler()).observeOn(RxHelper.getMainThreadScheduler())
                .compose(mViewBridge.<List<HomeGameListItemInfo>>myBindUntilEvent(
                        FragmentEvent.DESTROY))
                .subscribe(new Consumer<List<HomeGameListItemInfo>>() {
                    @Override
                    public void accept(List<HomeGameListItemInfo> info) throws Exception {
                        mViewBridge.setGameList(info);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable t) throws Exception {
                        // If the manager is not initialized for the parsed status, the error is
                        // dropped and the view receives nothing from this call. If it is
                        // initialized but the link cannot send, the view receives null instead of
                        // waiting for a sync.
                        if (GameListInternalMgr.getInstance()
                                .isInited(ConvertUtils.getInt(t.getMessage()))) {
                            if (KwaiLinkClientManager.getInstance().isSendAvailableState()) {
                                getGameListFromServer();
                            } else {
                                mViewBridge.setGameList(null);
                            }
                        }
                    }
                });
    }

    /**
     * Flattens the groups into rows. Each group with games gets a type 1 header row (key
     * "gameAll", title and show-all flag from the group), then a type 3 filler row if the group
     * fills a random game, then one row per id that resolves. Example: a fill-flagged group with
     * ids a and b, where b is unknown, gives header, filler and a, which is three rows. A group
     * whose ids all fail still keeps its header. Null or empty input returns an empty list, never
     * null.
     */
    final List<HomeGameListItemInfo> convertHomeList(List<GameGroup> gameGroupList) {
        List<HomeGameListItemInfo> homeList = new ArrayList<>();
        if (gameGroupList != null && !gameGroupList.isEmpty()) {
            MyLog.e(TAG, "convertHomeList");
            for (GameGroup gameGroup : gameGroupList) {
                if (gameGroup.getGames() != null && !gameGroup.getGames().isEmpty()) {
                    HomeGameListItemInfo groupNameInfo = new HomeGameListItemInfo();
                    groupNameInfo.type = 1;
                    groupNameInfo.key = "gameAll";
                    groupNameInfo.title = gameGroup.getGroupName();
                    groupNameInfo.isShowAll = gameGroup.isShowAll();
                    homeList.add(groupNameInfo);
                    if (gameGroup.isFillRandomGame()) {
                        HomeGameListItemInfo equalWidthInfo = new HomeGameListItemInfo();
                        equalWidthInfo.type = 3;
                        homeList.add(equalWidthInfo);
                    }
                    for (String id : gameGroup.getGames()) {
                        HomeGameListItemInfo gameInfo = getHomeGameListItemInfo(gameGroup, id);
                        if (gameInfo != null) {
                            homeList.add(gameInfo);
                        }
                    }
                }
            }
        }
        return homeList;
    }

    /**
     * Forces a server sync of the game list on the network scheduler, then reads and converts the
     * refreshed list. Success plays the refresh sound and sets the list. The error consumer sets
     * null.
     */
    final void getGameListFromServer() {
        if (sLoadingGameListFromServer) {
            return;
        }
        // Set on the calling thread before the stream is built, so a repeat call made before the
        // worker runs also returns early.
        sLoadingGameListFromServer = true;
        Observable.create(new ObservableOnSubscribe<List<HomeGameListItemInfo>>() {
            @Override
            public void subscribe(
                    @NonNull ObservableEmitter<List<HomeGameListItemInfo>> emitter) throws Exception {
                MyLog.e(TAG, "getGameListFromServer");
                GameListInternalMgr.getInstance().forceSyncGameList(mDisPlayType);
                List<GameGroup> gameList = GameListInternalMgr.getInstance()
                        .getHomeGameList(mDisPlayType);
                List<HomeGameListItemInfo> list = convertHomeList(gameList);
                // Cleared on the worker thread before emitting, so a new sync may start before the
                // main thread has shown this result.
                sLoadingGameListFromServer = false;
                // convertHomeList never returns null, so an empty list is emitted as a valid
                // result. The error branch runs only if the emitter is disposed, and in that case
                // it does nothing.
                if (list != null && !emitter.isDisposed()) {
                    emitter.onNext(list);
                    emitter.onComplete();
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).observeOn(RxHelper.getMainThreadScheduler())
                .compose(mViewBridge.<List<HomeGameListItemInfo>>myBindUntilEvent(
                        FragmentEvent.DESTROY))
                .subscribe(new Consumer<List<HomeGameListItemInfo>>() {
                    @Override
                    public void accept(List<HomeGameListItemInfo> info) throws Exception {
                        BizUtils.playSound(mMediaPlayer, "assets/sound/xbw_refresh.mp3");
                        mViewBridge.setGameList(info);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        mViewBridge.setGameList(null);
                    }
                });
    }

    /**
     * Tabbed counterpart of getGameList. convertABHomeList returns null when no group yields any
     * row, and that null, not an empty list, sends the init status down the error path.
     */
    public void getABGameList() {
        Observable.create(new ObservableOnSubscribe<GameHomeData>() {
            @Override
            public void subscribe(
                    @NonNull ObservableEmitter<GameHomeData> emitter) throws Exception {
                int initStatus = GameListInternalMgr.getInstance().getInitStatus();
                List<GameGroup> gameList = GameListInternalMgr.getInstance()
                        .getHomeGameList(mDisPlayType);
                GameHomeData gameHomeData = convertABHomeList(gameList);
                if (gameHomeData != null && !emitter.isDisposed()) {
                    emitter.onNext(gameHomeData);
                    emitter.onComplete();
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(
                                new Throwable(String.valueOf(initStatus)));
                    }
                }
            }
        }).subscribeOn(RxHelper.getIOScheduler()).observeOn(RxHelper.getMainThreadScheduler())
                .compose(mViewBridge.<GameHomeData>myBindUntilEvent(
                        FragmentEvent.DESTROY))
                .subscribe(new Consumer<GameHomeData>() {
                    @Override
                    public void accept(GameHomeData gameHomeData)
                            throws Exception {
                        mViewBridge.setGameHomeData(gameHomeData);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable t) throws Exception {
                        // Same decision as in the flat loader: server sync only when the manager
                        // is initialized and the link can send, null when it cannot send, and
                        // nothing otherwise.
                        if (GameListInternalMgr.getInstance()
                                .isInited(ConvertUtils.getInt(t.getMessage()))) {
                            if (KwaiLinkClientManager.getInstance().isSendAvailableState()) {
                                getABGameListFromServer();
                            } else {
                                mViewBridge.setGameHomeData(null);
                            }
                        }
                    }
                });
    }

    /**
     * Splits the groups into a top list and bottom tabs. Groups that pass isShowTypeOne add rows
     * to one shared top list, with header rows keyed "recentMatch". Every other group becomes a
     * tab in a LinkedHashMap keyed by group name, in input order. The result is null only when
     * neither part produced anything.
     */
    final GameHomeData convertABHomeList(List<GameGroup> gameGroupList) {
        GameHomeData gameHomeData = null;
        List<HomeGameListItemInfo> topHomeList = null;
        LinkedHashMap<String, List<HomeGameListItemInfo>> bottomMap = null;
        // Stays 0 when no bottom group is marked default-selected. When several are marked, the
        // last one wins.
        int defaultTab = 0;
        if (gameGroupList != null && !gameGroupList.isEmpty()) {
            // Starts at -1 so the first bottom group gets index 0 after the increment.
            int bottomTabIndex = -1;
            for (GameGroup gameGroup : gameGroupList) {
                //过滤空数组
                if (gameGroup.getGames() != null && !gameGroup.getGames().isEmpty()) {
                    //顶部
                    if (GameGroupShowTypeEnum.isShowTypeOne(gameGroup.getShowType())) {
                        // Created lazily, so the top list stays null when there are no top groups,
                        // and that null feeds the check at the end.
                        if (topHomeList == null) {
                            topHomeList = new ArrayList<>();
                        }
                        //title
                        HomeGameListItemInfo groupNameInfo = new HomeGameListItemInfo();
                        groupNameInfo.type = 1;
                        groupNameInfo.key = "recentMatch";
                        groupNameInfo.title = gameGroup.getGroupName();
                        groupNameInfo.isShowAll = gameGroup.isShowAll();
                        topHomeList.add(groupNameInfo);
                        //填充
                        if (gameGroup.isFillRandomGame()) {
                            HomeGameListItemInfo equalWidthInfo = new HomeGameListItemInfo();
                            equalWidthInfo.type = 3;
                            topHomeList.add(equalWidthInfo);
                        }
                        //game
                        for (String id : gameGroup.getGames()) {
                            HomeGameListItemInfo gameInfo = getHomeGameListItemInfo(gameGroup, id);
                            if (gameInfo != null) {
                                topHomeList.add(gameInfo);
                            }
                        }
                    } else {
                        // Counts every bottom group that has games, including one whose ids all
                        // fail to resolve and which therefore gets no map entry. Example: top T,
                        // bottom A, bottom B marked default gives A index 0, B index 1 and
                        // defaultTab 1.
                        bottomTabIndex++;
                        if (gameGroup.isDefaultSelected()) {
                            //默认选中的tab
                            defaultTab = bottomTabIndex;
                        }
                        //底部
                        //内容数组
                        List<HomeGameListItemInfo> subGameList = null;
                        //填充
                        if (gameGroup.isFillRandomGame()) {
                            // The filler row creates the list on its own, so a fill-flagged group
                            // whose ids all fail still gets a tab holding only the filler.
                            subGameList = new ArrayList<>();
                            HomeGameListItemInfo equalWidthInfo = new HomeGameListItemInfo();
                            equalWidthInfo.type = 3;
                            subGameList.add(equalWidthInfo);
                        }
                        //game
                        for (String id : gameGroup.getGames()) {
                            HomeGameListItemInfo gameInfo = getHomeGameListItemInfo(gameGroup, id);
                            if (gameInfo != null) {
                                if (subGameList == null) {
                                    subGameList = new ArrayList<>();
                                }
                                subGameList.add(gameInfo);
                            }
                        }
                        // A group whose list stays null, meaning no filler and no resolved games,
                        // gets no tab.
                        if (subGameList != null) {
                            if (bottomMap == null) {
                                bottomMap = new LinkedHashMap<>();
                            }
                            // A repeated group name replaces the earlier list but keeps the
                            // earlier position in the map's order.
                            bottomMap.put(gameGroup.getGroupName(), subGameList);
                        }
                    }
                }
            }
        }
        // Either part may be null in the result, so the view must accept a null top list or a null
        // bottom map.
        if (topHomeList != null || bottomMap != null) {
            gameHomeData = new GameHomeData();
            gameHomeData.setTopList(topHomeList);
            gameHomeData.setBottomMap(bottomMap);
            gameHomeData.setDefaultTab(defaultTab);
        }
        return gameHomeData;
    }

    /**
     * Resolves the id through the manager's online game info. An unknown id returns null, and
     * callers skip the row. The row type is 4 when the game's preview type passes isPreviewTypeOne
     * and 2 otherwise, and the online-time and image-tag flags are copied from the group.
     */
    private HomeGameListItemInfo getHomeGameListItemInfo(GameGroup gameGroup, String gameId) {
        if (gameGroup == null) {
            return null;
        }
        HomeGameListItemInfo gameInfo = null;
        GameInfo item = GameListInternalMgr.getInstance().getOnlineGameInfo(gameId);
        if (item != null) {
            gameInfo = new HomeGameListItemInfo();
            gameInfo.type =
                    (GamePreviewTypeEnum.isPreviewTypeOne(item.getPreviewType()) ? 4 : 2);
            gameInfo.gameInfo = item;
            gameInfo.isShowOnlineTime = gameGroup.isShowOnlineTime();
            gameInfo.isShowTag = gameGroup.isShowImageTag();
        }
        return gameInfo;
    }

    /**
     * Tabbed counterpart of getGameListFromServer. Because convertABHomeList can return null, a
     * sync that yields no rows reaches the error consumer, and the view receives null.
     */
    final void getABGameListFromServer() {
        if (sLoadingGameListFromServer) {
            return;
        }
        sLoadingGameListFromServer = true;
        Observable.create(new ObservableOnSubscribe<GameHomeData>() {
            @Override
            public void subscribe(
                    @NonNull ObservableEmitter<GameHomeData> emitter) throws Exception {
                MyLog.e(TAG, "getGameListFromServer");
                GameListInternalMgr.getInstance().forceSyncGameList(mDisPlayType);
                List<GameGroup> gameList = GameListInternalMgr.getInstance()
                        .getHomeGameList(mDisPlayType);
                GameHomeData gameHomeData = convertABHomeList(gameList);
                // Cleared before emitting, as in the flat variant, so the guard opens once
                // conversion is done.
                sLoadingGameListFromServer = false;
                if (gameHomeData != null && !emitter.isDisposed()) {
                    emitter.onNext(gameHomeData);
                    emitter.onComplete();
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).observeOn(RxHelper.getMainThreadScheduler())
                .compose(mViewBridge.<GameHomeData>myBindUntilEvent(
                        FragmentEvent.DESTROY))
                .subscribe(new Consumer<GameHomeData>() {
                    @Override
                    public void accept(GameHomeData gameHomeData) throws Exception {
                        BizUtils.playSound(mMediaPlayer, "assets/sound/xbw_refresh.mp3");
                        mViewBridge.setGameHomeData(gameHomeData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        mViewBridge.setGameHomeData(null);
                    }
                });
    }

    /**
     * Runs only when the network check passes. It then starts three independent streams: the game
     * list for this display type, promotions from the server, and game levels. Their results
     * arrive in no fixed order.
     */
    public void refresh() {
        MyLog.e(TAG, "GameHomeRefresh");
        if (BizUtils.checkHasNetworkAndShowToast()) {
            if (mDisPlayType > 0) {
                getABGameListFromServer();
            } else {
                getGameListFromServer();
            }
            getPromotionListFromServer();
            getGameLevelInfo();
        }
    }

    /**
     * Forces a promotion sync on the network scheduler. Only a successful response with a non-null
     * list reaches setPromotionList with data. Every other outcome sets null.
     */
    private void getPromotionListFromServer() {
        Observable.create(new ObservableOnSubscribe<List<PromotionData>>() {
            @Override
            public void subscribe(
                    @NonNull ObservableEmitter<List<PromotionData>> emitter) throws Exception {
                GlobalPBParseResponse<PromotionData> result = PromotionManager.getInstance()
                        .forceSyncAllPromotions();
                if (result != null && result.isSuccess() && result.getDataList() != null
                        && !emitter.isDisposed()) {
                    emitter.onNext(result.getDataList());
                    emitter.onComplete();
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).observeOn(RxHelper.getMainThreadScheduler())
                .compose(mViewBridge.<List<PromotionData>>myBindUntilEvent(
                        FragmentEvent.DESTROY))
                .subscribe(new Consumer<List<PromotionData>>() {
                    @Override
                    public void accept(List<PromotionData> data) throws Exception {
                        mViewBridge.setPromotionList(data);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable t) throws Exception {
                        mViewBridge.setPromotionList(null);
                    }
                });
    }

    /**
     * Throttled to one request per 300 seconds. Example: with the last request at t, a call at t +
     * 299000 ms is dropped and a call at t + 300001 ms proceeds. The timestamp is updated when the
     * request is started, not when it succeeds, so a failed request also blocks the next five
     * minutes.
     */
    public void updateOnLineCount(List<GameInfo> gameInfoList) {
        if (System.currentTimeMillis() - mLastSyncOnLineCountTime > 300 * 1000 && gameInfoList != null && !gameInfoList
                .isEmpty()) {
            // The array matches the list size. A null entry leaves a null slot, so ids stay at the
            // same positions as their games.
            String[] ids = new String[gameInfoList.size()];
            for (int i = 0; i < gameInfoList.size(); i++) {
                if (gameInfoList.get(i) != null) {
                    ids[i] = gameInfoList.get(i).getId();
                }
            }
            updateOnLineCount(ids);
            mLastSyncOnLineCountTime = System.currentTimeMillis();
        }
    }

    /**
     * Unlike the online count, this has no throttle and requests counts on every call with a
     * non-empty list. Null entries leave null slots.
     */
    public void updatePromotionCount(List<PromotionData> promotionDataList) {
        if (promotionDataList != null && !promotionDataList.isEmpty()) {
            String[] ids = new String[promotionDataList.size()];
            for (int i = 0; i < promotionDataList.size(); i++) {
                if (promotionDataList.get(i) != null) {
                    ids[i] = promotionDataList.get(i).getId();
                }
            }
            updatePromotionCount(ids);
        }
    }

    /**
     * Fetches user counts for the given promotion ids on the network scheduler and passes them to
     * updatePromotionCountInfo. A failed or unsuccessful response changes nothing in the view.
     */
    private void updatePromotionCount(final String[] ids) {
        if (ids != null) {
            Observable.create(new ObservableOnSubscribe<List<PromotionUserCountData>>() {
                @Override
                public void subscribe(
                        @NonNull ObservableEmitter<List<PromotionUserCountData>> emitter) throws Exception {
                    GlobalPBParseResponse<PromotionUserCountData> result = PromotionManager
                            .getInstance().getPromotionUserCount(ids);
                    if (result != null && result.isSuccess() && result.getDataList() != null
                            && !emitter.isDisposed()) {
                        emitter.onNext(result.getDataList());
                        emitter.onComplete();
                    } else {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable());
                        }
                    }
                }
            }).subscribeOn(RxHelper.getNetworkScheduler())
                    .observeOn(RxHelper.getMainThreadScheduler())
                    .compose(mViewBridge.<List<PromotionUserCountData>>myBindUntilEvent(
                            FragmentEvent.DESTROY))
                    .subscribe(new Consumer<List<PromotionUserCountData>>() {
                        @Override
                        public void accept(List<PromotionUserCountData> data) throws Exception {
                            mViewBridge.updatePromotionCountInfo(data);
                        }
                    }, new Consumer<Throwable>() {

                        // The empty consumer swallows errors. Having an error consumer keeps
                        // RxJava from routing them to its global error handler.
                        @Override
                        public void accept(Throwable t) throws Exception {

                        }
                    });
        }
    }

    /**
     * Fetches online counts for the ids on the network scheduler. Any non-null list, even an empty
     * one, goes to updateGameInfoDynamicInfo.
     */
    private void updateOnLineCount(final String[] ids) {
        if (ids != null) {
            Observable.create(new ObservableOnSubscribe<List<DynamicGameInfo>>() {
                @Override
                public void subscribe(
                        @NonNull ObservableEmitter<List<DynamicGameInfo>> emitter) throws Exception {
                    List<DynamicGameInfo> infoList = GameListInternalMgr.getInstance()
                            .getGameOnlineCount(ids);
                    if (infoList != null && !emitter.isDisposed()) {
                        emitter.onNext(infoList);
                        emitter.onComplete();
                    } else {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable());
                        }
                    }
                }
            }).subscribeOn(RxHelper.getNetworkScheduler())
                    .observeOn(RxHelper.getMainThreadScheduler())
                    .compose(mViewBridge.<List<DynamicGameInfo>>myBindUntilEvent(
                            FragmentEvent.DESTROY))
                    .subscribe(new Consumer<List<DynamicGameInfo>>() {
                        @Override
                        public void accept(List<DynamicGameInfo> result) throws Exception {
                            mViewBridge.updateGameInfoDynamicInfo(result);
                        }
                    }, new Consumer<Throwable>() {

                        // Failures are ignored, so the view keeps its previous counts.
                        @Override
                        public void accept(Throwable t) throws Exception {

                        }
                    });
        }
    }

    /**
     * Reads stored promotions instead of syncing with the server, which makes it the cheap reload
     * used by the promotion change handler. Unlike the other loaders, it checks for disposal first
     * and then raises an error on null, which sets a null promotion list.
     */
    public void getPromotionList() {
        Observable.create(new ObservableOnSubscribe<List<PromotionData>>() {
            @Override
            public void subscribe(
                    @NonNull ObservableEmitter<List<PromotionData>> emitter) throws Exception {

                List<PromotionData> result = PromotionManager.getInstance()
                        .getAllPromotionsFromDB();
                if (!emitter.isDisposed()) {
                    if (result != null) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).observeOn(RxHelper.getMainThreadScheduler())
                .compose(mViewBridge.<List<PromotionData>>myBindUntilEvent(
                        FragmentEvent.DESTROY))
                .subscribe(new Consumer<List<PromotionData>>() {
                    @Override
                    public void accept(List<PromotionData> data) throws Exception {
                        mViewBridge.setPromotionList(data);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable t) throws Exception {
                        mViewBridge.setPromotionList(null);
                    }
                });
    }

    /**
     * Shows a fake view at once and hides it after 1500 ms. Because of the later subscribeOn, the
     * show call runs on the main scheduler, and observeOn delivers the hide call there too. If the
     * view is destroyed within that time, the binding drops the tick and the hide call never
     * happens.
     */
    private void forbidUserClick() {
        Observable.timer(1500, TimeUnit.MILLISECONDS,
                RxHelper.getNewThreadScheduler()).subscribeOn(RxHelper.getIOScheduler())
                .doOnSubscribe(disposable -> {
                    mViewBridge.showFakeView();
                }).subscribeOn(RxHelper.getMainThreadScheduler())
                .observeOn(RxHelper.getMainThreadScheduler()).compose(mViewBridge.<Long>myBindUntilEvent(
                FragmentEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mViewBridge.hideFakeView();
                    }
                });
    }

    /**
     * Fetches game levels on the network scheduler. An unsuccessful response completes without
     * emitting, so the view keeps whatever level list it had.
     */
    public void getGameLevelInfo() {
        Observable.create(new ObservableOnSubscribe<List<GameLevelInfo>>() {
            @Override
            public void subscribe(
                    @NonNull ObservableEmitter<List<GameLevelInfo>> emitter) throws Exception {
                GlobalPBParseResponse<GameLevelInfo> result = GameListInternalMgr.getInstance()
                        .getGameLevelInfo();
                if (!emitter.isDisposed()) {
                    // Completion is signalled whether or not data was emitted, so a failed fetch
                    // ends quietly.
                    if (result != null && result.isSuccess() && result.getDataList() != null) {
                        emitter.onNext(result.getDataList());
                    }
                    emitter.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).observeOn(RxHelper.getMainThreadScheduler())
                .compose(mViewBridge.<List<GameLevelInfo>>myBindUntilEvent(
                        FragmentEvent.DESTROY))
                .subscribe(new Consumer<List<GameLevelInfo>>() {
                    @Override
                    public void accept(List<GameLevelInfo> data) throws Exception {
                        mViewBridge.setGameLevelList(data);
                    }
                });
    }

    /**
     * Indexes the changed games by id for the view. Null entries are skipped, and a repeated id
     * keeps the last entry. An empty list sends nothing.
     */
    private void updateDownloadProgress(List<GameInfo> gameInfoList) {
        if (gameInfoList != null && !gameInfoList.isEmpty()) {
            Map<String, GameInfo> map = new HashMap<>(gameInfoList.size());
            for (GameInfo info : gameInfoList) {
                if (info != null) {
                    map.put(info.getId(), info);
                }
            }
            if (mViewBridge != null) {
                mViewBridge.updateDownloadProgress(map);
            }
        }
    }

    /**
     * Passes the event's changed map on unchanged, without filtering.
     */
    private void notifyGameInfoChange(Map<String, GameInfo> map) {
        if (mViewBridge != null) {
            mViewBridge.gameInfoChangeList(map);
        }
    }

    /**
     * Disposes any running poll first, so only the newest handle stays in the field. The new poll
     * fires immediately (delay 0) and then every 3 minutes. The map step runs on the thread the
     * interval emits on, queries online status for all friends and follows, and builds the friend
     * list.
     */
    public void getOnlineFriendsInterval() {
        stopOnlineFriendsTimer();
        MyLog.e(TAG, "getOnlineFriendsInterval");
        mOnLineFriendDisposable = Observable.interval(0L, 3, TimeUnit.MINUTES,
                RxHelper.getNewThreadScheduler()).map(new Function<Long, List<FriendInfo>>() {
            @Override
            public List<FriendInfo> apply(
                    Long aLong) throws Exception {
                List<OnlineStatus> onlineStatusList = RP
                        .getOnlineStatusFromServer(RP.getMyAllFriends(), RP.getMyAllFollows());
                if (onlineStatusList != null && !onlineStatusList.isEmpty()) {
                    return getFriendInfo(onlineStatusList);
                } else {
                    // An empty status reply still emits an empty list, so the view is updated to
                    // show no online friends instead of keeping stale ones.
                    return new ArrayList<>();
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).observeOn(RxHelper.getMainThreadScheduler())
                .compose(mViewBridge.<List<FriendInfo>>myBindUntilEvent(
                        FragmentEvent.DESTROY))
                .subscribe(new Consumer<List<FriendInfo>>() {
                    @Override
                    public void accept(List<FriendInfo> friendInfoList) throws Exception {
                        if (mViewBridge != null) {
                            mViewBridge.getOnlineFriends(friendInfoList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error ends the interval, so polling stops until
                        // getOnlineFriendsInterval is called again.
                        MyLog.e(throwable.getMessage());
                    }
                });
    }

    /**
     * Does nothing when no poll exists or it is already disposed. The disposed handle stays in the
     * field, and the friend and follow handlers read it as "not polling".
     */
    public void stopOnlineFriendsTimer() {
        if (mOnLineFriendDisposable != null && !mOnLineFriendDisposable.isDisposed()) {
            MyLog.e(TAG, "stopOnlineFriendsTimer");
            mOnLineFriendDisposable.dispose();
        }
    }

    /**
     * Keeps only statuses marked online whose profile core resolves. Offline users and users
     * without a profile core are dropped. Runs on the polling thread, since the interval's map
     * step calls it.
     */
    final List<FriendInfo> getFriendInfo(List<OnlineStatus> onlineStatusList) {
        List<FriendInfo> friendList = new ArrayList<>();
        if (onlineStatusList != null && !onlineStatusList.isEmpty()) {
            for (OnlineStatus onlineStatus : onlineStatusList) {
                if (onlineStatus.isOnline()) {
                    FriendInfo friendInfo = new FriendInfo();
                    friendInfo.setUid(onlineStatus.getUserId());
                    ProfileCore profileCore = RP
                            .getUserProfileCore(onlineStatus.getUserId(), true,
                                    true);
                    if (profileCore != null) {
                        Profile profile = new Profile();
                        profile.setProfileCore(profileCore);
                        profile.setOnlineStatus(onlineStatus);
                        friendInfo.setProfile(profile);
                        friendList.add(friendInfo);
                    }
                }
            }
        }
        return friendList;
    }

    /**
     * Asks the server for a random game, with loading shown on subscribe. A successful result goes
     * through randomCheckAndStartGame. An unsuccessful one completes without emitting, and loading
     * is dismissed in the completion action in both cases.
     */
    public void startRandomGame() {
        Observable.create(new ObservableOnSubscribe<GameRandomResult>() {
            @Override
            public void subscribe(
                    @NonNull ObservableEmitter<GameRandomResult> emitter) throws Exception {
                GlobalPBParseResponse result = GameBiz
                        .getRandomGame(mViewBridge.getActivity().hashCode());
                if (!emitter.isDisposed()) {
                    if (result != null && result.isSuccess() && result.getData() != null) {
                        // The response type is raw, so the data must be cast to GameRandomResult.
                        emitter.onNext((GameRandomResult) result.getData());
                    }
                    emitter.onComplete();
                }
            }
        }).doOnSubscribe(disposable -> mViewBridge.showLoading())
                .subscribeOn(RxHelper.getNetworkScheduler()).observeOn(RxHelper.getMainThreadScheduler())
                .compose(mViewBridge.<GameRandomResult>myBindUntilEvent(
                        FragmentEvent.DESTROY))
                .subscribe(new Consumer<GameRandomResult>() {
                    @Override
                    public void accept(GameRandomResult result) throws Exception {
                        randomCheckAndStartGame(result.getGameId());
                    }
                }, Functions.ON_ERROR_MISSING, new Action() {
                    @Override
                    public void run() throws Exception {
                        mViewBridge.dismissLoading();
                    }
                });
    }

    /**
     * Ignores an empty id and logs an unknown one. When the game needs a download, it opens the
     * loading activity with the view bridge's hashCode as the unique id instead of starting the
     * game. The download-success handler accepts only events carrying that same id and then calls
     * this method again.
     */
    final void randomCheckAndStartGame(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        GameInfo gameInfo = GameListInternalMgr.getInstance().getOnlineGameInfo(gameId);
        if (gameInfo != null) {
            if (GameDownloadManager.getInstance().needsDownload(gameInfo)) {
                GameResTimelyLoadingActivity.startActivity(mViewBridge.getActivity(),
                        gameInfo.getId(), mViewBridge.hashCode());
            } else {
                GameManager.getInstance().startGame(mViewBridge.getActivity(), gameInfo);
            }
        } else {
            MyLog.e(TAG, "random game id=" + gameId + " not exist");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameResTimelyDownloadSucEvent event) {
        MyLog.v("GameResTimelyDownloadSucEvent received");
        // Matching on the view bridge's hashCode makes each presenter ignore download results
        // started by other screens.
        if (event == null || mViewBridge.hashCode() != event.getUniqueId()) {
            return;
        }
        randomCheckAndStartGame(event.getGameId());
    }

    /**
     * Blocks clicks through the timed fake view when the play station game is about to leave.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameWillLeaveEvent event) {
        MyLog.v("PSGameWillLeaveEvent received");
        if (event == null) {
            return;
        }
        forbidUserClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameDownloadProgressChangeEvent event) {
        if (event != null && event.getChangedGameList() != null) {
            updateDownloadProgress(event.getChangedGameList());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameListChangeEvent event) {
        if (event != null) {
            notifyGameInfoChange(event.getChangedMap());
        }
    }

    /**
     * Reloads from the local list for the current layout, not from the server. That reload can
     * still reach a server sync through its error path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameCenterListChangeEvent event) {
        if (event != null) {
            if (mDisPlayType > 0) {
                getABGameList();
            } else {
                getGameList();
            }
        }
    }

    /**
     * POSTING delivery runs this on the poster's thread, so the bridge is called on that thread,
     * not necessarily the main one.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GameExposureEvent event) {
        if (event != null) {
            mViewBridge.addGameMatchSucPoint(event.getGameId(), event.getChatRoomId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameLevelChangeEvent event) {
        if (event != null && event.getGameLevelInfo() != null) {
            mViewBridge.updateGameLevelInfo(event.getGameLevelInfo());
        }
    }

    /**
     * Hides the invite tip only when the closed fragment reports a share click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameInviteFragmentCloseEvent event) {
        if (event != null && event.isClickShare) {
            mViewBridge.hideInviteTip();
        }
    }

    /**
     * Reloads promotions from storage, not from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PromotionsChangeEvent event) {
        if (event != null) {
            getPromotionList();
        }
    }

    //在线好友/在玩好友间隔刷新时使用
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeEvent event) {
        // Restarts the poll only when it is already running and the list under key 1 is non-empty.
        // The restart fetches at once because the interval's initial delay is 0.
        if (event != null && event.getChangedIdMap() != null) {
            List<Long> onlineList = event.getChangedIdMap()
                    .get(1);
            if (onlineList != null && !onlineList.isEmpty() && mOnLineFriendDisposable != null
                    && !mOnLineFriendDisposable.isDisposed()) {
                getOnlineFriendsInterval();
            }
        }
    }

    //在线好友间隔刷新时使用
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowChangeEvent event) {
        // Same restart rule as the friend handler, applied to follow changes.
        if (event != null && event.getChangedIdMap() != null) {
            List<Long> onlineList = event.getChangedIdMap()
                    .get(1);
            if (onlineList != null && !onlineList.isEmpty() && mOnLineFriendDisposable != null
                    && !mOnLineFriendDisposable.isDisposed()) {
                getOnlineFriendsInterval();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameDynamicTipUpdateEvent event) {
        if (event != null) {
            mViewBridge.onDynamicTipUpdate(event.getGameId());
        }
    }

    /**
     * The event argument is never read, which is what makes the constructor's null call valid.
     * Runs on the poster's thread and only starts an async sync for this display type.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(KwaiLinkStateChangeEvent event) {
        GameManager.getInstance().syncGameListAsync(mDisPlayType);
    }

    /**
     * Delegates to the extra manager, which records the invite tip close.
     */
    public void recordCloseNumAndTime() {
        GameExtraInternalMgr.getInstance().recordInviteCloseNumAndTime();
    }

    /**
     * The decision is made entirely by the extra manager. This presenter keeps no state for it.
     */
    public boolean isShowInviteTip() {
        return GameExtraInternalMgr.getInstance().isShowInviteTip();
    }
}
