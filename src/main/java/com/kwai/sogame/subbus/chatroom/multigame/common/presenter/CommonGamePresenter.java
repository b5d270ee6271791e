/*
 * Starts three room-game requests: joining, watching and fetching results. Each runs as an RxJava
 * Observable whose blocking call runs on the io scheduler and whose consumers run on the main
 * thread. Only the result request feeds back into the view, through a weak reference; join and
 * watch only toast or log.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.presenter;

import android.annotation.SuppressLint;

import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.chatroom.multigame.base.BasePresenter2;
import com.kwai.sogame.subbus.chatroom.multigame.common.result.GameResultView;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class CommonGamePresenter extends BasePresenter2 {

    /**
     * The view is held weakly so a pending request does not keep it alive. Consumers must check
     * get() for null.
     */
    WeakReference<GameResultView> resultView;

    public CommonGamePresenter(GameResultView baseDrawView) {
        super(baseDrawView);
        resultView = new WeakReference<>(baseDrawView);
    }


    /**
     * 申请参与游戏
     */
    @SuppressLint("CheckResult")
    public void applyJoinGame(String roomId, String gameId) {
        // The Disposable from subscribe is discarded, hence the CheckResult suppression. The
        // request therefore cannot be cancelled from here.
        Observable.create(new ApplyJoinObservable(this, roomId, gameId))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ApplyJoinSuccessConsumer(this), new ApplyJoinErrorConsumer(this));
    }

    /**
     * 观看比赛
     */
    @SuppressLint("CheckResult")
    public void watchGame(String roomId, String gameId) {
        Observable.create(new WatchGameObservable(this, roomId, gameId))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new WatchGameSuccessConsumer(this), new WatchGameErrorConsumer(this));
    }

    /**
     * 获取游戏结果
     */
    @SuppressLint("CheckResult")
    public void getGameResult(String roomId, String gameId) {
        Observable.create(new GameResultObservable(this, roomId, gameId))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new GameResultSuccessConsumer(this), new GameResultErrorConsumer(this));
    }
}
