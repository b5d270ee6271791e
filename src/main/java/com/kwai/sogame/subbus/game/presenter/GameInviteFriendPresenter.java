/*
 * Fetches third-party share info for a scene in the background and hands it, with the requested
 * share platform, to a view bridge held through a weak reference. The bridge is checked before the
 * request and again when the result or error arrives on the main thread. A failed or empty fetch
 * reaches the bridge as null.
 */
package com.kwai.sogame.subbus.game.presenter;

import com.kwai.sogame.combus.PushManager;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class GameInviteFriendPresenter {

    /**
     * Weak so a pending request does not keep the bridge alive; a cleared reference silently drops
     * the result.
     */
    WeakReference<IGameInviteFriendBridge> gameInviteBridgeWR;

    public GameInviteFriendPresenter(IGameInviteFriendBridge bridge) {
        gameInviteBridgeWR = new WeakReference<>(bridge);
    }

    /**
     * The subscription is not kept, so a started request cannot be cancelled from here and runs to
     * completion.
     */
    public void getShareInfo(final int  scene,final int sharePlatform ) {
        if (gameInviteBridgeWR == null || gameInviteBridgeWR.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<ThirdPartyShareInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ThirdPartyShareInfo> emitter) throws Exception {
                // Blocking fetch, run on the network scheduler set by subscribeOn.
                ThirdPartyShareInfo thirdPartyShareInfo = PushManager.getInstance().getBigPicShareSync(scene);
                // Nothing is emitted once the subscriber has disposed.
                if (!emitter.isDisposed()) {

                    if (thirdPartyShareInfo != null) {
                        emitter.onNext(thirdPartyShareInfo);
                        emitter.onComplete();
                    } else {
                        // A null result is turned into an error, which the error consumer reports
                        // to the bridge as null share info.
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).observeOn(RxHelper.getMainThreadScheduler())
                .subscribe(new Consumer<ThirdPartyShareInfo>() {
                    @Override
                    public void accept(ThirdPartyShareInfo info) throws Exception {
                        if (gameInviteBridgeWR == null || gameInviteBridgeWR.get() == null) {
                            return;
                        }
                        // sharePlatform is passed back unchanged so the bridge knows which
                        // platform the info is for.
                        gameInviteBridgeWR.get().onGetShareInfo(info, sharePlatform);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (gameInviteBridgeWR == null || gameInviteBridgeWR.get() == null) {
                            return;
                        }
                        gameInviteBridgeWR.get().onGetShareInfo(null, sharePlatform);
                    }
                });
    }

    /**
     * Receives the share info, or null when the fetch failed or returned nothing, together with
     * the platform given to getShareInfo.
     */
    public interface IGameInviteFriendBridge {

        void onGetShareInfo(ThirdPartyShareInfo thirdPartyShareInfo, int sharePlatform);
    }
}
