/*
 * Fetches share info by key from the PushDispatcher singleton when subscribed, emitting it and
 * completing, or failing with an IllegalStateException when nothing is found.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.combus.PushDispatcher;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ShareInfoSubscriber implements ObservableOnSubscribe<ThirdPartyShareInfo> {

    final BasePresenter2 presenter;

    final String key;

    ShareInfoSubscriber(BasePresenter2 presenter, String key) {
        this.presenter = presenter;
        this.key = key;
    }

    @Override
    public void subscribe(ObservableEmitter<ThirdPartyShareInfo> emitter) throws Exception {
        // The key is non-empty here, because BasePresenter2 returns before subscribing when the
        // key is empty.
        ThirdPartyShareInfo shareInfo = PushDispatcher.getInstance().fetchShareInfoByKey(key);
        // A disposed stream gets neither the info nor the error.
        if (!emitter.isDisposed()) {
            if (shareInfo != null) {
                emitter.onNext(shareInfo);
                emitter.onComplete();
            } else {
                emitter.onError(new IllegalStateException("can not get share info!"));
            }
        }
    }
}
