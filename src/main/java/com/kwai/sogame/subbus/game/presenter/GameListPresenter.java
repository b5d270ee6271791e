/*
 * Presents the game list screen. It loads the sorted online game list off the main thread and
 * hands it to the view bridge. It then loads per-game level data from the local database and, when
 * that cache is empty, from the server. It also refreshes online player counts at most once every
 * five minutes and reacts to bus events for list, download-progress, level and exposure changes.
 * Each background chain observes on the main thread and is bound through the bridge to a fragment
 * lifecycle event, so results arriving after that event are dropped.
 */
package com.kwai.sogame.subbus.game.presenter;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.game.bridge.IGameListViewBridge;
import com.kwai.sogame.subbus.game.data.DynamicGameInfo;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.event.GameCenterListChangeEvent;
import com.kwai.sogame.subbus.game.event.GameDownloadProgressChangeEvent;
import com.kwai.sogame.subbus.game.event.GameExposureEvent;
import com.kwai.sogame.subbus.game.event.GameLevelChangeEvent;
import com.kwai.sogame.subbus.game.event.GameListChangeEvent;
import com.kwai.sogame.subbus.game.mgr.GameExtraInternalMgr;
import com.kwai.sogame.subbus.game.mgr.GameListInternalMgr;
import com.kwai.sogame.subbus.game.model.GameListModel;
import com.kwai.sogame.subbus.playstation.event.PSGameWillLeaveEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameListPresenter extends GameBasePresenter {


    /**
     * The same object passed to the superclass, kept with its list-specific type so list calls
     * need no cast.
     */
    IGameListViewBridge mViewBridge;
    GameListModel mModel;

    /**
     * Time of the last successful online-count sync, in epoch milliseconds; starting at 0 makes
     * the first call always pass the throttle check.
     */
    long mLastSyncOnLineCountTime = 0;
    private boolean mIsInLoadingGameLevel = false;


    public GameListPresenter(IGameListViewBridge bridge) {
        super(bridge);
        mViewBridge = bridge;
        mModel = new GameListModel();
    }

    /**
     * Fetches online counts for the given ids on the network scheduler and pushes them to the
     * view; a null array, or a call within five minutes of the last success, does nothing.
     */
    public void updateOnLineCount(final String[] gameIds) {
        // 5 * 60 * 1000 = 300000 ms, so a success at 10:00 blocks calls until just after 10:05,
        // while a failed fetch leaves the timestamp alone and the next call retries.
        if (gameIds != null && (System.currentTimeMillis() - mLastSyncOnLineCountTime) > 5 * 60 * 1000) {
            Observable.create(new ObservableOnSubscribe<List<DynamicGameInfo>>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<List<DynamicGameInfo>> e) throws Exception {
                    List<DynamicGameInfo> list = GameListInternalMgr.getInstance().getGameOnlineCount(gameIds);
                    if (list != null && !e.isDisposed()) {
                        e.onNext(list);
                        e.onComplete();
                    } else if (!e.isDisposed()) {
                        // A null result becomes an error, which the empty error consumer below
                        // ignores, so the view keeps its old counts.
                        e.onError(new Throwable());
                    }
                }
            }).subscribeOn(RxHelper.getNetworkScheduler())
                    .observeOn(RxHelper.getMainThreadScheduler())
                    .compose(mViewBridge.myBindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new Consumer<List<DynamicGameInfo>>() {
                        @Override
                        public void accept(List<DynamicGameInfo> list) throws Exception {
                            mViewBridge.updateGameInfoDynamicInfo(list);
                            // Stamped only after the view has the data, so only a delivered result
                            // starts the five-minute window.
                            mLastSyncOnLineCountTime = System.currentTimeMillis();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }

    /**
     * Loads and sorts the online game list on the IO scheduler; success and failure both go
     * through setGameList, with failure passing null, so level loading follows either way.
     */
    public void initData() {
        Observable.create(new ObservableOnSubscribe<List<GameInfo>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<GameInfo>> e) throws Exception {
                List<GameInfo> gameInfoList = mModel.getSortGameList(GameListInternalMgr.getInstance().getOnlineGameList());
                if (gameInfoList != null && !e.isDisposed()) {
                    e.onNext(gameInfoList);
                    e.onComplete();
                } else if (!e.isDisposed()) {
                    e.onError(new Throwable());
                }
            }
        }).subscribeOn(RxHelper.getIOScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(mViewBridge.myBindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<List<GameInfo>>() {
                    @Override
                    public void accept(List<GameInfo> list) {
                        setGameList(list);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        setGameList(null);
                    }
                });
    }

    /**
     * Shows the list first and then starts the level lookup, so level data is applied to a view
     * that already holds the games.
     */
    final void setGameList(List<GameInfo> list) {
        mViewBridge.setGameList(list);
        getGameLevelInfoFromDB();
    }

    /**
     * Reads cached level info from the database; a null result completes without emitting, so
     * neither the view nor the server fallback is touched.
     */
    public void getGameLevelInfoFromDB() {
        Observable.create(new ObservableOnSubscribe<List<GameLevelInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GameLevelInfo>> emitter) throws Exception {
                List<GameLevelInfo> data = GameExtraInternalMgr.getInstance().getGameLevelListDB();
                if (!emitter.isDisposed()) {
                    if (data != null) {
                        emitter.onNext(data);
                    }
                    emitter.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(mViewBridge.myBindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<List<GameLevelInfo>>() {
                    @Override
                    public void accept(List<GameLevelInfo> data) {
                        mViewBridge.setGameLevelList(data);
                        // Only an empty cache triggers the server request; a non-empty one is used
                        // as is.
                        if (data.isEmpty()) {
                            getGameLevelInfoFromServer();
                        }
                    }
                });
    }

    /**
     * Requests level info from the server; unless the response succeeds with a non-null data list,
     * the chain completes without emitting and the view keeps what it had.
     */
    final void getGameLevelInfoFromServer() {
        Observable.create(new ObservableOnSubscribe<List<GameLevelInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GameLevelInfo>> emitter) throws Exception {
                GlobalPBParseResponse<GameLevelInfo> resp = GameListInternalMgr.getInstance().getGameLevelInfo();
                if (!emitter.isDisposed()) {
                    if (resp != null && resp.isSuccess() && resp.getDataList() != null) {
                        emitter.onNext(resp.getDataList());
                    }
                    emitter.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(mViewBridge.myBindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<List<GameLevelInfo>>() {
                    @Override
                    public void accept(List<GameLevelInfo> data) {
                        mViewBridge.setGameLevelList(data);
                    }
                });
    }



    /**
     * Indexes the changed games by id for the view; a null or empty list is ignored, null entries
     * are skipped, and for a duplicated id the later entry wins.
     */
    public void refreshGameDownloadProgress(final List<GameInfo> gameList) {
        if (gameList != null && !gameList.isEmpty()) {
            Map<String, GameInfo> gameInfoMap = new HashMap<>(gameList.size());
            for (GameInfo gameInfo : gameList) {
                if (gameInfo != null) {
                    gameInfoMap.put(gameInfo.getId(), gameInfo);
                }
            }
            mViewBridge.refreshGameDownloadProgress(gameInfoMap);
        }
    }

    /**
     * 1.5秒后显示遮挡视图以禁止用户点击，随后在主线程隐藏
     */
    private void forbidUserClick() {
        // Observable.timer emits a single 0L after 1500 ms on its own scheduler, so the show and
        // hide steps each run once per event.
        Observable.timer(1500L, TimeUnit.MILLISECONDS, RxHelper.getNewThreadScheduler())
                .subscribeOn(RxHelper.getIOScheduler())
                .doOnNext(tick->
                    {
                        mViewBridge.showFakeView();
                    })
                .subscribeOn(RxHelper.getMainThreadScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(mViewBridge.myBindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) {
                        // Runs on the main thread after showFakeView, once the tick has passed
                        // through observeOn.
                        mViewBridge.hideFakeView();
                    }
                });
    }

    private void notifyOnlineGameInfoChange(Map<String, GameInfo> newGameMap) {
        mViewBridge.gameInfoChangeList(newGameMap);
    }

    /**
     * MAIN mode makes EventBus deliver on the main thread, where the view bridge can be called
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameListChangeEvent event) {
        if (event != null) {
            notifyOnlineGameInfoChange(event.getChangedMap());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameDownloadProgressChangeEvent event) {
        if (event != null && event.getChangedGameList() != null) {
            refreshGameDownloadProgress(event.getChangedGameList());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameWillLeaveEvent event) {
        MyLog.v("PSGameWillLeaveEvent received");
        if (event != null) {
            // Any non-null leave event starts the delayed overlay.
            forbidUserClick();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameCenterListChangeEvent event) {
        if (event != null && event.getHomeBaseDataList() != null && !event.getHomeBaseDataList().isEmpty()) {
            // Re-reads and sorts the online list synchronously on the main thread when the event
            // carries a non-empty list; unlike setGameList, this does not reload level data.
            mViewBridge.setGameList(mModel.getSortGameList(GameListInternalMgr.getInstance().getOnlineGameList()));
        }
    }

    /**
     * POSTING mode runs this on whichever thread posted the event, so the bridge call can happen
     * off the main thread.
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
            // Applies a single changed level entry rather than reloading the whole level list.
            mViewBridge.setGameLevelInfoChange(event.getGameLevelInfo());
        }
    }
}
