/*
 * Wraps the unfilled-ad report in an RxJava source, so the blocking request runs on whatever
 * scheduler subscribes to it.
 */
package com.kwai.sogame.combus.advertisement;

import com.kwai.sogame.combus.data.PacketResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class UnfilledAdSubscriber implements ObservableOnSubscribe<PacketResponse> {
    final AdsManager manager;
    final String adId;

    UnfilledAdSubscriber(AdsManager manager, String adId) {
        this.manager = manager;
        this.adId = adId;
    }

    @Override
    public void subscribe(ObservableEmitter<PacketResponse> e) throws Exception {
        // The response is dropped, and the source completes without emitting any item.
        AdsRepository.requestUnfilledAd(adId);
        // Skips completion once the downstream has disposed.
        if (!e.isDisposed()) {
            e.onComplete();
        }
    }
}
