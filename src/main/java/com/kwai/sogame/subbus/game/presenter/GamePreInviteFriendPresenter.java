/*
 * Loads the friend list, sorted by online status, on the network scheduler and delivers it to a
 * view bridge held through a weak reference. The bridge is checked before the request and again in
 * each callback. An empty list counts as a failure, and any failure delivers null to the view.
 */
package com.kwai.sogame.subbus.game.presenter;

import android.annotation.SuppressLint;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.game.bridge.IGamePreInviteFriendBridge;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.List;

public class GamePreInviteFriendPresenter{

    /**
     * Weak so that a pending request does not keep the view alive; inValid must be checked before
     * each get().
     */
    WeakReference<IGamePreInviteFriendBridge> iGamePreInviteFriendBridgeWR;

    public GamePreInviteFriendPresenter(IGamePreInviteFriendBridge bridge){
        iGamePreInviteFriendBridgeWR = new WeakReference<>(bridge);
    }

    @SuppressLint("CheckResult")
    public void requestFriends(){

        // Without a live bridge there is nothing to bind the chain to or deliver to, so no request
        // is made.
        if (inValid())
            return;

        Observable.create(new ObservableOnSubscribe<List<Profile>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<Profile>> e) throws Exception {
                List<Profile> friendList = RP.getFriendsSortedByOnlineStatusSync();
                if (!e.isDisposed()) {
                    if (friendList != null && !friendList.isEmpty()) {
                        e.onNext(friendList);
                        e.onComplete();
                    } else {
                        e.onError(new RuntimeException("GamePreInviteFriendPresenter -- requestFariends reveals no friend"));
                    }
                }
            }
        })
            .subscribeOn(RxHelper.getNetworkScheduler())
            .observeOn(RxHelper.getMainThreadScheduler())
            .compose(iGamePreInviteFriendBridgeWR.get()
                .bindUntilEvent())
            .subscribe(new Consumer<List<Profile>>() {
                @Override public void accept(@NonNull List<Profile> profiles) throws Exception {
                    // The bridge can be collected while the load runs, so it is re-checked on the
                    // main thread before use.
                    if (inValid())
                        return;
                    iGamePreInviteFriendBridgeWR.get().onFetchFriendList(profiles);
                }
            }, new Consumer<Throwable>() {
                @Override public void accept(Throwable e) throws Exception {
                    // Logged before the validity check so the failure is recorded even when no
                    // view remains.
                    MyLog.e(e.getMessage());
                    if (inValid())
                        return;
                    iGamePreInviteFriendBridgeWR.get().onFetchFriendList(null);
                }
            });

    }

    /**
     * True when there is no reference or its target has been collected.
     */
    final boolean inValid(){
        return iGamePreInviteFriendBridgeWR == null || iGamePreInviteFriendBridgeWR.get() == null;
    }
}
