package com.kwai.sogame.combus.cipher.biz;

import com.kwai.sogame.combus.cipher.data.CipherMatchInfo;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class CipherManagerBiz$3 implements ObservableOnSubscribe<CipherMatchInfo> {
    final CipherManagerBiz manager;
    final String cipher;

    CipherManagerBiz$3(CipherManagerBiz paramCipherManagerBiz, String paramString) {
        manager = paramCipherManagerBiz;
        cipher = paramString;
    }

    @Override
    public void subscribe(ObservableEmitter<CipherMatchInfo> e) throws Exception {
        // This runs on the network scheduler and blocks until the synchronous request returns.
        GlobalPBParseResponse rsp = CipherBiz.sendCipherMatchRequest(cipher);
        // Once the subscription is disposed nothing is emitted, so no callback fires.
        if (!e.isDisposed()) {
            if (rsp != null && rsp.isSuccess()) {
                ((ObservableEmitter) e).onNext(rsp.getData());
                e.onComplete();
            } else {
                // A null response (empty cipher) and a failed one both end as an error; the
                // message holds the code and text when a response exists.
                e.onError(new Throwable("rsp is " + (null == rsp ? " null" : rsp.getErrorCode() + "_" + rsp.getMsg())));
            }
        }
    }
}
