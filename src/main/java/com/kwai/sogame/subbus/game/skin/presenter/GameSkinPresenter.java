/*
 * Loads the game skin list and hands it, or null on failure, to a weakly held bridge on the main
 * thread. The mLoadingData flag allows only one load in flight: it is set before the request and
 * cleared both in the emitter and in doFinally. The subscription is bound through the bridge's
 * bindUntilEvent transformer. clearNewSkinBadge separately clears a badge on a background task.
 */
package com.kwai.sogame.subbus.game.skin.presenter;

import android.annotation.SuppressLint;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.sogame.combus.badge.BadgeManager;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.game.mgr.GameExtraInternalMgr;
import com.kwai.sogame.subbus.game.skin.data.GameSkinData;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;

@SuppressWarnings({"ResultOfMethodCallIgnored", "Convert2Lambda"})
public class GameSkinPresenter {

    private WeakReference<IGameSkinBridge> mBridgeWeakRef;
    // Written on the network thread inside subscribe and on the main thread in doFinally.
    boolean mLoadingData = false;

    public GameSkinPresenter(IGameSkinBridge iGameSkinBridge) {
        mBridgeWeakRef = new WeakReference<>(iGameSkinBridge);
    }

    @SuppressLint("CheckResult")
    public void getGameSkinList() {
        // A call made while the bridge is gone or a load is pending does nothing, so repeated
        // calls during a wait issue one request.
        if (!isValid() || mLoadingData) {
            return;
        }
        mLoadingData = true;
        Observable.create(
            new ObservableOnSubscribe<GameSkinData>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<GameSkinData> emitter) throws Exception {
                    GlobalPBParseResponse<GameSkinData> resp = GameExtraInternalMgr.getInstance().getSkinList();
                    if (!emitter.isDisposed()) {
                        // A missing response, a failed response and absent data all become one
                        // error, which ends as setGameSkinData(null).
                        if (resp != null && resp.isSuccess() && resp.getData() != null) {
                            emitter.onNext(resp.getData());
                            emitter.onComplete();
                        } else {
                            emitter.onError(new Throwable("getGameSkinList error"));
                        }
                    }
                    // Cleared as soon as the request returns, before the result reaches the main
                    // thread.
                    mLoadingData = false;
                }
            })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(mBridgeWeakRef.get().bindUntilEvent())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mLoadingData = false;
                    }
                })
                .subscribe(new Consumer<GameSkinData>() {
                    @Override
                    public void accept(GameSkinData gameSkinData) throws Exception {
                        setGameSkinData(gameSkinData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        setGameSkinData(null);
                    }
                });
    }

    public void clearNewSkinBadge() {
        // Runs on the long-running task pool so the caller's thread is not blocked; the argument
        // is fixed.
        AsyncTaskManager.exeLongTimeConsumingTask(() -> BadgeManager.getInstance().clearBadge(1));
    }

    // A null argument tells the bridge that the load failed.
    final void setGameSkinData(GameSkinData gameSkinData) {
        if (isValid()) {
            mBridgeWeakRef.get().getGameSkinData(gameSkinData);
        }
    }

    private boolean isValid() {
        return mBridgeWeakRef != null && mBridgeWeakRef.get() != null;
    }
}
