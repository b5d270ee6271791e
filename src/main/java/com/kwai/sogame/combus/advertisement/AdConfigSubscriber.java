/*
 * Wraps the unfilled-ad request in an RxJava Observable. Subscribing sends the request for the
 * stored scene id and discards the reply. It then completes without emitting any item, so
 * subscribers see only completion, or an error if the call throws.
 */
package com.kwai.sogame.combus.advertisement;

import com.kwai.sogame.combus.data.DataResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

 class AdConfigSubscriber implements ObservableOnSubscribe<DataResponse> {
    final AdsManager adsManager;
    final String sceneId;

    AdConfigSubscriber(AdsManager adsManager, String sceneId) {
        this.adsManager = adsManager;
        this.sceneId = sceneId;
    }

    @Override
    public void subscribe(ObservableEmitter<DataResponse> emitter) throws Exception {
        AdApi.requestUnfilledAd(sceneId);
        // Skips completion when the subscriber has already disposed.
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }


}
