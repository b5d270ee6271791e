/*
 * Blocking source for sending a shared cipher. It holds the arguments captured at creation and
 * calls CipherBiz.shareCipher when subscribed. It then emits the returned data and completes, or
 * emits an error; after disposal it emits nothing.
 */
package com.kwai.sogame.combus.cipher.presenter;

import com.kwai.sogame.combus.cipher.request.CipherBiz;
import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ShareCipherSource implements ObservableOnSubscribe<Object> {
    final CipherPresenter presenter;
    final String openId;
    final int refreshToken;
    final String content;

    ShareCipherSource(CipherPresenter presenter, String openId, int refreshToken, String content) {
        this.presenter = presenter;
        this.openId = openId;
        this.refreshToken = refreshToken;
        this.content = content;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> e) throws Exception {
        PbResult rsp = CipherBiz.shareCipher(openId, refreshToken, content);
        if (!e.isDisposed()) {
            if (rsp != null && rsp.isSuccess()) {
                e.onNext(rsp.getData());
                e.onComplete();
            } else {
                // The message joins error code and message with an underscore: code 5 with message
                // "x" gives "rsp is 5_x", and a missing response gives "rsp is null".
                e.onError(new Throwable("rsp is " + (rsp == null ? "null" : rsp.getErrorCode() + "_" + rsp.getMessage())));
            }
        }
    }
}
