/*
 * Fetches detailed profiles for a list of user ids on the network scheduler and passes them, on
 * the main thread, to a weakly held onlooker bridge. The chain is bound to the bridge's own
 * lifecycle transformer, and the bridge is rechecked before delivery.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import android.annotation.SuppressLint;

import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.chatroom.bridge.IChatRoomOnlookerBridge;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;

public class ChatRoomOnlookerPresenter {
    WeakReference<IChatRoomOnlookerBridge> iOnlookerBridgeWR;

    public ChatRoomOnlookerPresenter(IChatRoomOnlookerBridge iChatRoomOnlookerBridge) {
        iOnlookerBridgeWR = new WeakReference<>(iChatRoomOnlookerBridge);
    }

    /**
     * The Disposable from subscribe is not kept, which is why CheckResult is suppressed; the chain
     * ends through the bridge's bindUntilEvent transformer.
     */
    @SuppressLint("CheckResult")
    public void requestProfile(final List<Long> uids) {
        if(iOnlookerBridgeWR == null || iOnlookerBridgeWR.get() == null){
            return;
        }
        // A null or empty id list returns early, with no request and no callback.
        if (uids == null || uids.size() == 0) {
            return;
        }
        Observable<List<Profile>> observable = Observable.create(new ObservableOnSubscribe<List<Profile>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Profile>> emitter) throws Exception {
                // A null result emits nothing, so onFetchProfile is only called with a non-null
                // list.
                List<Profile> list = RP.getUserDetailProfilesFromServer(uids);
                if(!emitter.isDisposed() && list != null){
                    emitter.onNext(list);
                    emitter.onComplete();
                }
            }
        });
        // The lifecycle transformer comes from the bridge itself, so the bridge decides which
        // event ends this request.
        observable.subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(iOnlookerBridgeWR.get().bindUntilEvent())
                .subscribe(new Consumer<List<Profile>>() {
                    @Override
                    public void accept(List<Profile> profiles) throws Exception {
                        // The bridge may have been collected while the request ran, so the
                        // callback is dropped in that case.
                        if(iOnlookerBridgeWR == null || iOnlookerBridgeWR.get() == null){
                            return;
                        }
                        iOnlookerBridgeWR.get().onFetchProfile(profiles);
                    }
                });
    }
}
