/*
 * Sends a share-feedback report in the background: the ShareBiz call runs on the network
 * scheduler, and its response is discarded.
 */
package com.kwai.sogame.combus.share;

import com.kwai.sogame.combus.rx.RxHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class SharePresenter {

    private static final String TAG = "SharePresenter";

    public void sendShareFeedback(final String shareKey, final int share, final int platform) {
        // The emitter is never signalled, so the subscriber receives no item and no completion;
        // only the request itself matters.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                ShareBiz.sendShareFeedback(shareKey, share, platform);
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .subscribe();
    }
}
