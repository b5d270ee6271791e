package com.kwai.sogame.combus.advertisement;

import com.kwai.sogame.combus.data.DataResponse;

import io.reactivex.s;
import io.reactivex.t;

 /**
  * Sends the unfilled-ad request for sceneId and completes without emitting a value; an empty id
  * sends nothing.
  */
 class AdConfigSubscriber implements t<DataResponse> {
    final AdsManager adsManager;
    final String sceneId;

    AdConfigSubscriber(AdsManager adsManager, String sceneId) {
        this.adsManager = adsManager;
        this.sceneId = sceneId;
    }

    @Override
    public void a(s<DataResponse> emitter) throws Exception {
        AdApi.requestUnfilledAd(sceneId);
        // Completes only if the subscriber did not dispose during the blocking request.
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }


}
