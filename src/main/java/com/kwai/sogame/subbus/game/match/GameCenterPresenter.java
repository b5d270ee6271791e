/*
 * Drives the game list screen: it loads sorted games, then game levels, and dynamic games at most
 * once every five minutes. Loading runs through RxJava jobs on the io scheduler, with results
 * delivered to the view on the main thread. Small source and consumer classes in this package read
 * and write the presenter's view, gameModel and lastLoadTime fields. startHeartBeatTimer begins a
 * chain in which the game list result calls showGameList, which then reads cached levels; an empty
 * cached list triggers a level fetch. EventBus handlers push later map, list, level and progress
 * changes straight to the view.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.event.GameCenterListChangeEvent;
import com.kwai.sogame.subbus.game.event.GameChangeListDelta;
import com.kwai.sogame.subbus.game.event.GameExposureEvent;
import com.kwai.sogame.subbus.game.event.GameLevelChangeEvent;
import com.kwai.sogame.subbus.game.listener.GameListView;
import com.kwai.sogame.subbus.game.model.GameInfoSorter;
import com.kwai.sogame.subbus.game.event.GameInfoListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameWillLeaveEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏列表
 */
public class GameCenterPresenter extends GameHomePresenter {

    /**
     * Epoch milliseconds of the last successful dynamic game load. It stays 0 until then, so the
     * first refresh always passes the five-minute check.
     */
    long lastLoadTime = 0L;

    GameInfoSorter gameModel;
    protected GameListView view;
    private boolean dataLoaded = false;

    public GameCenterPresenter(GameListView view) {
        super(view);
        this.view = view;
        gameModel = new GameInfoSorter();
    }

    /**
     * 加载大众玩法游戏列表
     */
    public void refreshDynamicGames(String[] ids) {
        // 5 * 60 * 1000 = 300000 ms. For example, a call 200 seconds after a successful load is
        // skipped, while one after 301 seconds loads again; a null ids array never loads.
        if (ids != null && (System.currentTimeMillis() - lastLoadTime) > (5 * 60 * 1000)) {
            Observable.create(new DynamicGameLoader(this, ids)).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                    .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new DynamicGameListConsumer(this), new ErrorIgnoringConsumer(this));
        }
    }

    public void startHeartBeatTimer() {
        // On failure, GameListErrorConsumer2 still calls showGameList with null, so the level step
        // runs either way.
        Observable.create(new GameListSource2(this)).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new GameListConsumer2(this), new GameListErrorConsumer2(this));
    }

    public void cancelHeartBeatTimer() {
        // Levels come from the cache first. GameLevelConsumer2 calls startRefreshTimer only when
        // that list is empty, and a null cache emits nothing, so no fetch follows.
        Observable.create(new CachedGameLevelSource(this))
                .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new GameLevelConsumer2(this));
    }

    final void startRefreshTimer() {
        // Bound until DESTROY_VIEW rather than DESTROY, so fetched levels stop arriving once the
        // fragment view is torn down.
        Observable.create(new GameLevelSource2(this))
                .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new GameLevelUpdateConsumer(this));
    }

    /**
     * 按游戏id建立映射并交给view
     */
    public void publishGameMap(List<GameInfo> data) {
        if (data != null && !data.isEmpty()) {
            // Null entries are skipped, and a repeated id keeps the last GameInfo seen for it. A
            // null or empty list sends no map at all.
            Map<String, GameInfo> gameInfoMap = new HashMap<>(data.size());
            for (GameInfo game : data) {
                if (game != null) {
                    gameInfoMap.put(game.getId(), game);
                }
            }
            view.updateGameInfoMap(gameInfoMap);
        }
    }

    protected void showGameList(List<GameInfo> games) {
        view.showGameList(games);
        // Levels load only after the list reaches the view. This also happens after a failed list
        // load, when games is null.
        cancelHeartBeatTimer();
    }

    /**
     * 订阅时先展示空布局，1.5秒后通知view
     */
    private void cancelRefreshTimer() {
        // The subscribeOn(mainThread) placed after doOnSubscribe makes showFakeView run on the
        // main thread. The 1500 ms timer then fires on the computation scheduler, and
        // GameRefreshConsumer hides the fake view on the main thread.
        Observable.timer(1500, TimeUnit.MILLISECONDS, RxSchedulers.computation())
                .subscribeOn(RxSchedulers.io())
                .doOnSubscribe((Consumer<Disposable>) disposable -> {
                    view.showFakeView();
                }).subscribeOn(RxSchedulers.mainThread()).observeOn(RxSchedulers.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new GameRefreshConsumer(this));
    }

    private void showGameMap(Map<String, GameInfo> gameInfoSortedMap) {
        view.updateGameInfoMap(gameInfoSortedMap);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameChangeListDelta event) {
        if (event != null) {
            showGameMap(event.getChangedMap());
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
        Logger.log("PSGameWillLeaveEvent received");
        if (event != null) {
            cancelRefreshTimer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameCenterListChangeEvent event) {
        // Only the emptiness of the event's list is checked. The games shown are re-read from
        // GameListManager and sorted synchronously on the main thread.
        if (event != null && event.getHomeBaseDataList() != null && !event.getHomeBaseDataList().isEmpty()) {
            view.showGameList(gameModel.sortGames(GameListManager.getInstance().getAllGames()));
        }
    }

    /**
     * POSTING delivers on whichever thread posted the event, which need not be the main thread,
     * before the view is updated.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GameExposureEvent event) {
        if (event != null) {
            view.updateGameProgress(event.getGameId(), event.getChatRoomId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameLevelChangeEvent event) {
        if (event != null && event.getGameLevelInfo() != null) {
            view.showGameLevel(event.getGameLevelInfo());
        }
    }
}
