/*
 * Supplies a game-room view with sorted game lists, dynamic game data, level lists and a game-id
 * map. Data is read from GameInfoCache and GameShareManager on background schedulers and handed to
 * the view on the main thread. Each chain is tied to a fragment lifecycle event so it ends with
 * the fragment. startHeatTimer shows the sorted games and then calls stopHeatTimer, which loads
 * level info and falls back to startSummaryTimer only when that list is empty. EventBus handlers
 * push cache changes, exposure updates and level changes straight to the view.
 */
package app.core;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.data.DynamicGameInfo;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.event.GameCenterListChangeEvent;
import com.kwai.sogame.subbus.game.event.GameExposureEvent;
import com.kwai.sogame.subbus.game.event.GameInfoListEvent;
import com.kwai.sogame.subbus.game.event.GameInfoSyncEvent;
import com.kwai.sogame.subbus.game.event.GameLevelChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameWillLeaveEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameListPresenter2 extends GamePagePresenter {

    private GameRoomView view;

    /**
     * Wall-clock millis of the last dynamic-game list delivered to the view. It starts at 0, so
     * the first fetch always passes the five-minute check.
     */
    private long lastSyncTime = 0;
    private boolean loadingFlag = false;
    /**
     * Shared by startHeatTimer and the GameCenterListChangeEvent handler, so both paths show games
     * in the same order.
     */
    private GameInfoSorter gameInfoFilter;

    public GameListPresenter2(GameRoomView view) {
        super(view);
        this.view = view;
        gameInfoFilter = new GameInfoSorter();
    }

    /**
     * A null appIds returns without any work. lastSyncTime is written only when a list reaches the
     * view, so a failed or null cache read lets the next call fetch at once. Example: last success
     * at 1,000,000 ms and a call at 1,200,000 ms gives a 200,000 ms gap, not above 300,000, so
     * nothing is fetched.
     */
    public void fetchDynamicGames(final String[] appIds) {
        if (appIds == null) {
            return;
        }

        // fetch from remote at most once every five minutes
        if (System.currentTimeMillis() - lastSyncTime > 5 * 60 * 1000) {
            // The cache read runs on the io scheduler, and a null list becomes an error. The
            // isDisposed checks stop emission once the chain has been torn down.
            Observable.create((ObservableOnSubscribe<List<DynamicGameInfo>>) e -> {
                List<DynamicGameInfo> list = GameInfoCache.getInstance().getDynamicGameInfos(appIds);
                if (list != null && !e.isDisposed()) {
                    e.onNext(list);
                    e.onComplete();
                } else if (!e.isDisposed()) {
                    e.onError(new Throwable());
                }
            }).subscribeOn(SchedulerProvider.io())
                    .observeOn(SchedulerProvider.mainThread())
                    .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                    .b(new ResultConsumer<List<DynamicGameInfo>>() {
                        @Override
                        public void accept(List<DynamicGameInfo> list) throws Exception {
                            view.showRoomDynamicGames(list);
                            lastSyncTime = System.currentTimeMillis();
                        }
                    }, new ResultConsumer<Throwable>() {
                        // Errors are dropped here, and lastSyncTime keeps its old value.
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }
    }

    /**
     * Sorting runs on the computation scheduler. Either outcome goes through showGameList, so
     * level loading starts whether or not games were found.
     */
    public void startHeatTimer() {
        Observable.create((ObservableOnSubscribe<List<GameInfo>>) e -> {
            List<GameInfo> list = gameInfoFilter.sortGameInfos(GameInfoCache.getInstance().getGameInfos());
            if (list != null && !e.isDisposed()) {
                e.onNext(list);
                e.onComplete();
            } else if (!e.isDisposed()) {
                e.onError(new Throwable());
            }
        }).subscribeOn(SchedulerProvider.computation())
                .observeOn(SchedulerProvider.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .b(new ResultConsumer<List<GameInfo>>() {
                    @Override
                    public void accept(List<GameInfo> gameInfos) throws Exception {
                        showGameList(gameInfos);
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the view gets null instead of a list, and level loading still
                        // follows.
                        showGameList(null);
                    }
                });
    }

    /**
     * Games are shown first, and then the level list is requested.
     */
    private void showGameList(List<GameInfo> list) {
        view.showRoomGames(list);
        stopHeatTimer();
    }

    /**
     * A null list from the share manager completes with nothing emitted, so the view is not called
     * and the fallback does not run. This chain ends at DESTROY_VIEW rather than DESTROY.
     */
    public void stopHeatTimer() {
        Observable.create((ObservableOnSubscribe<List<GameLevelInfo>>) e -> {
            List<GameLevelInfo> list = GameShareManager.getInstance().getLevelInfoList();
            if (!e.isDisposed()) {
                if (list != null) {
                    e.onNext(list);
                }
                e.onComplete();
            }
        }).subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).j(new ResultConsumer<List<GameLevelInfo>>() {
            @Override
            public void accept(List<GameLevelInfo> list) throws Exception {
                view.showRoomLevelList(list);
                // Only a non-null empty list triggers the cache fallback.
                if (list.isEmpty()) {
                    startSummaryTimer();
                }
            }
        });
    }

    /**
     * Runs only when the share manager returned an empty level list. A failed or null result
     * completes without calling the view, so the empty list already shown stays.
     */
    private void startSummaryTimer() {
        Observable.create((ObservableOnSubscribe<List<GameLevelInfo>>) emitter -> {
            PbResult<GameLevelInfo> result = GameInfoCache.getInstance().getGameLevelInfos();
            if (!emitter.isDisposed()) {
                if (result != null && result.isSuccess()) {
                    if (null != result.getList()) {
                        emitter.onNext(result.getList());
                    }
                }
                emitter.onComplete();
            }
        }).subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).j(new ResultConsumer<List<GameLevelInfo>>() {
            @Override
            public void accept(List<GameLevelInfo> list) throws Exception {
                view.showRoomLevelList(list);
            }
        });
    }

    /**
     * Entries are keyed by game id and null entries are skipped. A later duplicate id overwrites
     * an earlier one: [A(id "1"), null, B(id "1")] gives {"1": B}. A null or empty list returns
     * without calling the view.
     */
    public void publishGameMap(List<GameInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        Map<String, GameInfo> resultMap = new HashMap<>(list.size());
        for (GameInfo info : list) {
            if (info != null) {
                resultMap.put(info.getGameId(), info);
            }
        }

        view.showRoomGameMap(resultMap);
    }

    /**
     * Reached only from PSGameWillLeaveEvent. The lambda passed in calls view.onRefreshStart, and
     * each Long delivered calls view.refreshRoom. The chain ends at fragment DESTROY.
     */
    private void stopSummaryTimer() {
        Observable.b(1500, TimeUnit.MILLISECONDS, SchedulerProvider.timer())
                .subscribeOn(SchedulerProvider.computation())
                .h(disposable -> view.onRefreshStart())
                .subscribeOn(SchedulerProvider.mainThread())
                .observeOn(SchedulerProvider.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .j(new ResultConsumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        view.refreshRoom();
                    }
                });
    }

    /**
     * Runs on the calling thread and passes the whole cached list, unsorted, to showRoomGameList.
     */
    private void refreshDynamicGames() {
        view.showRoomGameList(GameInfoCache.getInstance().getGameInfos());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameInfoSyncEvent event) {
        if (event != null) {
            refreshDynamicGames();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameInfoListEvent event) {
        if (event != null && event.getGameInfos() != null) {
            publishGameMap(event.getGameInfos());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameWillLeaveEvent event) {
        Logger.info("PSGameWillLeaveEvent received");
        if (event != null) {
            stopSummaryTimer();
        }
    }

    /**
     * The event's own list only gates the update. What is shown is the full cache, re-sorted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameCenterListChangeEvent event) {
        if (event != null && event.getGameInfos() != null && !event.getGameInfos().isEmpty()) {
            view.showRoomGames(gameInfoFilter.sortGameInfos(GameInfoCache.getInstance().getGameInfos()));
        }
    }

    /**
     * POSTING runs on the poster's thread, so showRoomUpdate may be called off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GameExposureEvent event) {
        if (event != null) {
            view.showRoomUpdate(event.getGameId(), event.getPosition());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameLevelChangeEvent event) {
        if (event != null && event.getLevelInfo() != null) {
            view.showRoomLevel(event.getLevelInfo());
        }
    }
}
