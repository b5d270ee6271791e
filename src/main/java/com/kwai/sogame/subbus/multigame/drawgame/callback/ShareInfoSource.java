/*
 * Looks up share info for a key from the shared ShareInfoManager instance and emits it as a
 * one-shot observable.
 */
package com.kwai.sogame.subbus.multigame.drawgame.callback;

import com.kwai.chat.components.mysingleton.MySingleton;
import com.kwai.sogame.combus.ShareInfoManager;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ShareInfoSource implements ObservableOnSubscribe<ThirdPartyShareInfo> {

    final DrawGuessPresenter presenter;

    final String shareKey;

    ShareInfoSource(DrawGuessPresenter presenter, String shareKey) {
        this.presenter = presenter;
        this.shareKey = shareKey;
    }

    @Override
    public void subscribe(ObservableEmitter<ThirdPartyShareInfo> emitter) throws Exception {
        // The lookup runs inside subscribe, so it happens once per subscription, on whatever
        // scheduler the stream is subscribed on.
        ThirdPartyShareInfo shareInfo
                = MySingleton.get(ShareInfoManager.class)
                .getShareInfo(shareKey);
        if (!emitter.isDisposed()) {
            if (shareInfo != null) {
                emitter.onNext(shareInfo);
                emitter.onComplete();
            } else {
                // RxJava 2 does not accept null items, so a missing entry is reported as an error
                // instead.
                emitter.onError(new IllegalStateException("can not get share info!"));
            }
        }
    }
}
