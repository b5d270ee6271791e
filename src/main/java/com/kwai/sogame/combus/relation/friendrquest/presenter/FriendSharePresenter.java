/*
 * Fetches share info with a blocking call on the network scheduler, then passes it to a weakly
 * held bridge on the main thread together with the caller's userId. A failure or null result
 * passes null instead. Each reqShareInfo call builds and subscribes a new observable, so repeated
 * calls each fetch again.
 */
package com.kwai.sogame.combus.relation.friendrquest.presenter;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.PushManager;
import com.kwai.sogame.combus.relation.friendrquest.bridge.IFriendShareBridge;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;

public class FriendSharePresenter {
    /**
     * Held weakly so the presenter does not keep the view alive.
     */
    WeakReference<IFriendShareBridge> iFriendShareBridgeWR = null;

    public FriendSharePresenter(IFriendShareBridge iFriendShareBridge) {
        iFriendShareBridgeWR = new WeakReference<>(iFriendShareBridge);
    }
    public void reqShareInfo(String userId) {
        if (iFriendShareBridgeWR == null || iFriendShareBridgeWR.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<ThirdPartyShareInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ThirdPartyShareInfo> e) throws Exception {
                ThirdPartyShareInfo globalRawResponse = PushManager.getInstance().getBasicShareSync();
                if (!e.isDisposed()) {
                    // A null result is turned into an error so that the failure consumer handles
                    // it.
                    if (globalRawResponse != null) {
                        e.onNext(globalRawResponse);
                        e.onComplete();
                    } else {
                        e.onError(new NullPointerException("3rd party share info is Null!"));
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).observeOn(RxHelper.getMainThreadScheduler())
                .compose(iFriendShareBridgeWR.get().bindLifecycle())
                .subscribe(new Consumer<ThirdPartyShareInfo>() {
                    @Override
                    public void accept(ThirdPartyShareInfo thirdPartyShareInfo) throws Exception {
                        // The view may be gone by the time the result arrives, so the reference is
                        // checked again.
                        if (iFriendShareBridgeWR != null && iFriendShareBridgeWR.get() != null) {
                            iFriendShareBridgeWR.get().onFetchShareInfo(thirdPartyShareInfo, userId);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are logged and reported only while the bridge is still held. The
                        // bridge then gets null with the same userId.
                        if (iFriendShareBridgeWR != null && iFriendShareBridgeWR.get() != null) {
                            MyLog.e(throwable);
                            iFriendShareBridgeWR.get().onFetchShareInfo(null, userId);
                        }
                    }
                });
    }
}
