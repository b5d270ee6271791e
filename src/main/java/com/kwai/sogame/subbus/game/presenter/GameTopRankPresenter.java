/*
 * Drives a top-rank screen with three server requests: the rank list for a game and location, the
 * list of games that have rankings, and following another user. The two fetches run on the network
 * scheduler, deliver on the main thread and stop through the bridge's bindUntilEvent transformer.
 * Their failures reach the bridge as null data, with a false flag added for the rank list.
 * Following is fire-and-forget and reports nothing back. The bridge is held weakly and checked
 * again in every callback.
 */
package com.kwai.sogame.subbus.game.presenter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.game.bridge.IGameTopRankBridge;
import com.kwai.sogame.subbus.game.biz.GameRankBiz;
import com.kwai.sogame.subbus.game.data.GameRankData;
import com.kwai.sogame.subbus.game.data.GameTopRankResponseData;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;

public class GameTopRankPresenter{
    WeakReference<IGameTopRankBridge> iBridgeWR;

    public GameTopRankPresenter(IGameTopRankBridge bridge){
        iBridgeWR = new WeakReference<IGameTopRankBridge>(bridge);
    }

    @SuppressLint("CheckResult")
    public void requestTopRankList(@Nullable final String gameId, @Nullable final GeoLocation location, final boolean locationChanged){
        // Returns with no callback when the bridge has already been collected.
        if(iBridgeWR == null || iBridgeWR.get() == null) return;
        Observable.create((ObservableOnSubscribe<GameTopRankResponseData>) emitter -> {
            GlobalPBParseResponse response = GameRankBiz.getGameTopRank(gameId, location, locationChanged);
            if (!emitter.isDisposed()) {
                // Needs a successful response with non-null data; anything else becomes a
                // RuntimeException, whose message the error consumer here does not read.
                if(response != null && response.isSuccess() && response.getData() != null) {//success
                    emitter.onNext((GameTopRankResponseData) response.getData());
                    emitter.onComplete();
                }else {
                    emitter.onError((new RuntimeException("requestTopRankList failed!")));
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).observeOn(RxHelper.getMainThreadScheduler())
                .compose(iBridgeWR.get().bindUntilEvent())
                .subscribe(new Consumer<GameTopRankResponseData>() {
                    @Override
                    public void accept(GameTopRankResponseData gameTopRankList) throws Exception {
                        if (iBridgeWR == null || iBridgeWR.get() == null) {
                            return;
                        }
                        // true marks a successful fetch. The error path sends null with false, so
                        // the bridge can tell a failure apart from real data.
                        iBridgeWR.get().onFetchTopRankList(gameTopRankList,true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (iBridgeWR == null || iBridgeWR.get() == null) {
                            return;
                        }
                        iBridgeWR.get().onFetchTopRankList(null,false);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void followFriend(final int activityCode, final long user, final int findType){
        // This check is the method's only use of the bridge; the result of the follow is never
        // reported to it.
        if (iBridgeWR == null || iBridgeWR.get() == null) {
            return;
        }
        // Runs on the network scheduler with no main-thread delivery, no lifecycle binding and no
        // consumer for its outcome.
        Observable.create((ObservableOnSubscribe<Void>) emitter -> {
            GlobalRawResponse<Integer> response = RP.followFriend(activityCode, user, findType, "");
            if (!emitter.isDisposed()) {
                if(response != null && response.isSuccess()) {
                    // The point is recorded only after a successful follow; its fixed arguments
                    // are passed as written.
                    RP.followFriendPoint("19", "", "", "", user, "");
                }
                // Completes whether or not the follow succeeded, so a failed follow is silent.
                emitter.onComplete();
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).subscribe();
    }

    @SuppressLint("CheckResult")
    public void requestGames(){
        // Returns with no callback when the bridge has already been collected.
        if(iBridgeWR == null || iBridgeWR.get() == null) return;
        Observable.create((ObservableOnSubscribe<List<GameRankData>>) emitter -> {
            GlobalPBParseResponse<GameRankData> response = GameRankBiz.getTopRankGameList();
            if (!emitter.isDisposed()) {
                // Needs success and a non-null list; an empty list still goes to onFetchGames as a
                // result.
                if (response != null && response.isSuccess() && response.getDataList() != null) {
                    emitter.onNext(response.getDataList());
                    emitter.onComplete();
                } else {
                    emitter.onError((new RuntimeException("Can not fetch Game List!")));
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).observeOn(RxHelper.getMainThreadScheduler())
                .compose(iBridgeWR.get().bindUntilEvent())
                .subscribe(new Consumer<List<GameRankData>>() {
                    @Override
                    public void accept(List<GameRankData> gameList) throws Exception {
                        if (iBridgeWR == null || iBridgeWR.get() == null) {
                            return;
                        }
                        iBridgeWR.get().onFetchGames(gameList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The message is logged before the bridge check, so the failure is
                        // recorded even when the bridge has been collected.
                        MyLog.e(throwable.getMessage());
                        if (iBridgeWR == null || iBridgeWR.get() == null) {
                            return;
                        }
                        // A null list tells the bridge that fetching the games failed.
                        iBridgeWR.get().onFetchGames(null);
                    }
                });
    }
}
