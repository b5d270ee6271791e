/*
 * Reads the basic share info synchronously on the worker thread, emits it once and completes. A
 * null result becomes a NullPointerException error, which ShareErrorConsumer turns into a share
 * call with null info.
 */
package com.kwai.sogame.combus.relation.friendrquest.presenter;

import com.kwai.sogame.combus.PushManager;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ShareInfoSource implements ObservableOnSubscribe<ThirdPartyShareInfo> {
    final ThirdPartySharePresenter presenter;

    ShareInfoSource(ThirdPartySharePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<ThirdPartyShareInfo> emitter) throws Exception {
        ThirdPartyShareInfo shareInfo = PushManager.getInstance().getBasicShareSync();
        // Nothing is emitted if the subscriber was disposed during the read.
        if (!emitter.isDisposed()) {
            if (shareInfo != null) {
                emitter.onNext(shareInfo);
                emitter.onComplete();
            } else {
                emitter.onError(new NullPointerException("3rd party share info is Null!"));
            }
        }
    }
}
