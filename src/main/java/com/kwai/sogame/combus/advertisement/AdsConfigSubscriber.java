package com.kwai.sogame.combus.advertisement;

import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.s;
import io.reactivex.t;

class AdsConfigSubscriber implements t<PbResult> {

    final AdsManager manager;
    final String sceneKey;

    AdsConfigSubscriber(AdsManager manager, String sceneKey) {
        this.manager = manager;
        this.sceneKey = sceneKey;
    }

    @Override
    public void a(s<PbResult> emitter) throws Exception {
        AdsDataHelper.requestUnfilledAd(sceneKey);
        // Completes only while the emitter is not disposed, so nothing is signalled after
        // disposal.
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
