/*
 * Implements the body of an RxJava Observable. On subscribe, it asks AdsDataHelper to request
 * unfilled ads for the stored scene key, then completes without emitting any PbResult, unless the
 * subscriber has already disposed.
 */
package com.kwai.sogame.combus.advertisement;

import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class AdsConfigSubscriber implements ObservableOnSubscribe<PbResult> {

    final AdsManager manager;
    final String sceneKey;

    AdsConfigSubscriber(AdsManager manager, String sceneKey) {
        this.manager = manager;
        this.sceneKey = sceneKey;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult> emitter) throws Exception {
        AdsDataHelper.requestUnfilledAd(sceneKey);
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
