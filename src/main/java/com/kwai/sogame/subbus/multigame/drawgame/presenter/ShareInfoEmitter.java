/*
 * Looks up share info by key through the push dispatcher on the io scheduler and emits it once
 * when found. Otherwise it signals an IllegalStateException, which ShareInfoErrorConsumer turns
 * into a dialog with null info.
 */
package com.kwai.sogame.subbus.multigame.drawgame.presenter;

import com.kwai.sogame.combus.PushDispatcher;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ShareInfoEmitter implements ObservableOnSubscribe<ThirdPartyShareInfo> {

    final String shareId;
    final DrawGuessPresenter presenter;

    public ShareInfoEmitter(DrawGuessPresenter presenter, String shareId) {
        this.presenter = presenter;
        this.shareId = shareId;
    }

    @Override
    public void subscribe(ObservableEmitter<ThirdPartyShareInfo> emitter) throws Exception {
        ThirdPartyShareInfo shareInfo = PushDispatcher.getInstance().fetchShareInfoByKey(shareId);
        // Nothing is signalled after disposal, although fetchShareInfo does not bind this stream
        // to the view lifecycle.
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
