/*
 * Runs the player's title requests (fetch the list, use a title, clear the title) through a bridge
 * held only by weak reference. Each request calls GameRankBiz inside Observable.create on the
 * network scheduler and delivers the result on the main-thread scheduler, composed with the
 * transformer returned by the bridge's bindUntilEvent. A fetch reports a list on success or null
 * on any failure. Use and clear report only success; a false result produces no callback, and
 * errors are only logged. A successful fetch also queues clearing of a badge.
 */
package com.kwai.sogame.subbus.game.presenter;

import android.annotation.SuppressLint;
import android.support.annotation.AnyThread;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.badge.BadgeManager;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.game.biz.GameRankBiz;
import com.kwai.sogame.subbus.game.bridge.IMyTitleBridge;
import com.kwai.sogame.subbus.game.data.GameUserTitleResponseData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.lang.ref.WeakReference;

/**
 * Func : My Game title presenter
 */
public class MyGameTitlePresenter {

    /**
     * Weak reference, so the presenter does not keep the bridge reachable; get() can return null
     * at any later point, which is why every entry point and callback re-checks it.
     */
    WeakReference<IMyTitleBridge> iMyTitleBridgeWR;

    public MyGameTitlePresenter(IMyTitleBridge iMyTitleBridge) {
        this.iMyTitleBridgeWR = new WeakReference<>(iMyTitleBridge);
    }

    /**
     * fetch title list
     */
    @SuppressLint("CheckResult")
    public void fetchMyTitleList() {
        // Besides skipping a pointless request, this guard keeps the get() in the compose call
        // below from returning null.
        if (iMyTitleBridgeWR == null || iMyTitleBridgeWR.get() == null) {
            return;
        }
        Observable.create((ObservableEmitter<GameUserTitleResponseData> e) -> {
            GlobalPBParseResponse<GameUserTitleResponseData> response = GameRankBiz.getMyTitle();
            // Skips emitting when the subscriber has already disposed during the blocking request.
            if (!e.isDisposed()) {
                if (response != null && response.isSuccess() && response.getData() != null) {
                    // 红点逻辑：get title接口拉到title列表后，消除游戏badge
                    clearGameTitleBadge();
                    // The badge clear is only queued here, so it can finish after the bridge has
                    // received the data.
                    e.onNext(response.getData());
                } else {
                    // A null response, an unsuccessful response and missing data all end up on the
                    // error consumer below.
                    e.onError(new RuntimeException("get My title failed!"));
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(iMyTitleBridgeWR.get().<GameUserTitleResponseData>bindUntilEvent())
                .subscribe(data -> {
                    // The result arrives later on the main thread, by which time the bridge may
                    // have been collected.
                    if (iMyTitleBridgeWR == null || iMyTitleBridgeWR.get() == null) {
                        return;
                    }
                    iMyTitleBridgeWR.get().onFetchMyTitle(data);
                }, throwable -> {
                    MyLog.e(throwable.getMessage());
                    if (iMyTitleBridgeWR == null || iMyTitleBridgeWR.get() == null) {
                        return;
                    }
                    // Null is the bridge's signal that the fetch failed, whatever the cause.
                    iMyTitleBridgeWR.get().onFetchMyTitle(null);
                });
    }

    /**
     * use title
     *
     * @param titleId title ID
     */
    @SuppressLint("CheckResult")
    public void useMyTitle(final long titleId) {
        if (iMyTitleBridgeWR == null || iMyTitleBridgeWR.get() == null) {
            return;
        }
        Observable.create((ObservableEmitter<Boolean> e) -> {
            GlobalRawResponse response = GameRankBiz.useMyTitle(titleId);
            // A failed server reply becomes false rather than an error, so the error consumer only
            // sees exceptions thrown inside the emitter.
            boolean success = response != null && response.isSuccess();
            if (!e.isDisposed()) {
                e.onNext(success);
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(iMyTitleBridgeWR.get().<Boolean>bindUntilEvent())
                .subscribe(aBoolean -> {
                    if (iMyTitleBridgeWR == null || iMyTitleBridgeWR.get() == null) {
                        return;
                    }
                    // A false result is dropped, so the bridge gets no callback when the server
                    // rejects the title.
                    if (aBoolean) {
                        iMyTitleBridgeWR.get().onUseMyTitleSucc(titleId);
                    }
                }, throwable -> {
                    // Errors are only logged; the bridge is not told.
                    MyLog.e(throwable.getMessage());
                });
    }

    /**
     * clear my title
     */
    @SuppressLint("CheckResult")
    public void clearMyTitle() {
        if (iMyTitleBridgeWR == null || iMyTitleBridgeWR.get() == null) {
            return;
        }
        Observable.create((ObservableEmitter<Boolean> e) -> {
            GlobalRawResponse response = GameRankBiz.clearMyTitle();
            boolean success = response != null && response.isSuccess();
            if (!e.isDisposed()) {
                e.onNext(success);
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(iMyTitleBridgeWR.get().<Boolean>bindUntilEvent())
                .subscribe(aBoolean -> {
                    if (iMyTitleBridgeWR == null || iMyTitleBridgeWR.get() == null) {
                        return;
                    }
                    if (aBoolean) {
                        iMyTitleBridgeWR.get().onClearMyTitleSucc();
                    }
                }, throwable -> {
                    MyLog.e(throwable.getMessage());
                });
    }

    /**
     * Safe to call from the network thread in fetchMyTitleList, because the badge work is handed
     * to AsyncTaskManager and not done on the caller's thread.
     */
    @AnyThread
    final void clearGameTitleBadge() {
        AsyncTaskManager.exeLongTimeConsumingTask(() -> BadgeManager.getInstance().clearBadge(2));
    }

}
