/*
 * Looks up share info by key through the PushDispatcher singleton and emits it once. A null lookup
 * ends the stream with an IllegalStateException instead. If the subscriber has already disposed,
 * neither a value nor an error is sent.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import com.kwai.sogame.combus.PushDispatcher;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ShareInfoSource implements ObservableOnSubscribe<ThirdPartyShareInfo> {

    final DrawGuessInGamePresenter presenter;
    final String shareId;

    ShareInfoSource(DrawGuessInGamePresenter presenter, String shareId) {
        this.presenter = presenter;
        this.shareId = shareId;
    }

    @Override
    public void subscribe(ObservableEmitter<ThirdPartyShareInfo> emitter) throws Exception {
        ThirdPartyShareInfo shareInfo = PushDispatcher.getInstance().fetchShareInfoByKey(shareId);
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
