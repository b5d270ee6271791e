/*
 * Loads the full top ranking of one game on the network scheduler and hands it to a weakly held
 * bridge on the main thread, ended by the bridge's lifecycle transformer. A missing response or
 * list becomes an error, which is surfaced through a separate failure callback instead of as a
 * null list.
 */
package com.kwai.sogame.subbus.game.presenter;

import android.text.TextUtils;

import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.game.bridge.IGameTop10Bridge;
import com.kwai.sogame.subbus.game.biz.GameRankBiz;
import com.kwai.sogame.subbus.game.data.UserRankData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;

public class GameTop10Presenter {

    /**
     * Weak reference; each callback reads it again and does nothing once the bridge has been
     * collected.
     */
    WeakReference<IGameTop10Bridge> mBridge;

    public GameTop10Presenter(IGameTop10Bridge bridge){
        mBridge = new WeakReference<IGameTop10Bridge>(bridge);
    }

    public void getAllTopRank(final String gameId){
        // No request and no callback when the bridge is gone or gameId is null or empty.
        if (mBridge == null || mBridge.get() == null || TextUtils.isEmpty(gameId)) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<UserRankData>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<UserRankData>> emitter) throws Exception {
                GlobalPBParseResponse<UserRankData> response = GameRankBiz.getAllTopRank(gameId);
                // Any non-null list counts as a result, including an empty one, and isSuccess() is
                // not consulted. A null response or null list ends in onError unless downstream is
                // already disposed.
                if (response != null && response.getDataList() != null && !emitter.isDisposed()){
                    emitter.onNext(response.getDataList());
                    emitter.onComplete();
                } else if (!emitter.isDisposed()){
                    emitter.onError(new Throwable());
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(mBridge.get().myBindToLifecycle())
                .subscribe(new Consumer<List<UserRankData>>() {
                    @Override
                    public void accept(List<UserRankData> userTopRankList) throws Exception {
                        // The bridge may have been collected while the request ran, so it is read
                        // again before use.
                        IGameTop10Bridge bridge = mBridge.get();
                        if (bridge != null){
                            bridge.onGetTopRankList(userTopRankList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        IGameTop10Bridge bridge = mBridge.get();
                        if (bridge != null){
                            // Failure carries no detail; the Throwable itself is ignored.
                            bridge.onGetTopRankListFailed();
                        }
                    }
                });
    }
}
