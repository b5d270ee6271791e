/*
 * Blocking source for the cipher fetch. When subscribed, it calls CipherBiz.getCipher on the
 * subscribing thread, then emits the data and completes on success, or emits an error otherwise.
 */
package com.kwai.sogame.combus.cipher.presenter;

import com.kwai.sogame.combus.cipher.model.CipherShareInfo;
import com.kwai.sogame.combus.cipher.request.CipherBiz;
import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class CipherSource implements ObservableOnSubscribe<CipherShareInfo> {
    final CipherPresenter presenter;

    CipherSource(CipherPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<CipherShareInfo> e) throws Exception {
        PbResult<CipherShareInfo> rsp = CipherBiz.getCipher();
        // Once the subscriber has disposed, nothing is emitted, so a late response is dropped.
        if (!e.isDisposed()) {
            if (rsp != null && rsp.isSuccess()) {
                e.onNext(rsp.getData());
                e.onComplete();
            } else {
                // A null response and an unsuccessful one both produce this same message.
                e.onError(new Throwable("rsp is null"));
            }
        }
    }
}
