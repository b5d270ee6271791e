/*
 * Starts an asynchronous photo delete and sends the result to a weakly held bridge.
 * DeletePhotoObservable runs the request on RxHelper's network scheduler, and DeletePhotoConsumer
 * receives the id on RxHelper's main-thread scheduler, after the chain passes through the bridge's
 * bindUntilEvent transformer.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.travel.bridge.ITravelDetailBridge;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

public class TravelPhotoDetailPresenter {
    private static final String TAG = "TravelPhotoDetailPresenter";

    /**
     * Weak, so the presenter never keeps the bridge alive; DeletePhotoConsumer reads it directly.
     */
    WeakReference<ITravelDetailBridge> travelDetailBridgeWR = null;

    public TravelPhotoDetailPresenter(ITravelDetailBridge bridge) {
        travelDetailBridgeWR = new WeakReference<ITravelDetailBridge>(bridge);
    }

    public void deletePhoto(long photoId) {
        // Without a live bridge there is no bindUntilEvent transformer to apply, so no request is
        // sent.
        if (travelDetailBridgeWR == null || travelDetailBridgeWR.get() == null) {
            return;
        }

        Observable.create(new DeletePhotoObservable(this, photoId))
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(travelDetailBridgeWR.get().bindUntilEvent())
                .subscribe(new DeletePhotoConsumer(this));
    }
}
