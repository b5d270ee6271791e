/*
 * Makes the blocking matchCipher call when subscribed, on the scheduler CipherManager chose, and
 * turns its PbResult into one value or an error.
 */
package com.kwai.sogame.combus.cipher.request;

import com.kwai.sogame.combus.cipher.data.CipherMatchInfo;
import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class MatchSource implements ObservableOnSubscribe<CipherMatchInfo> {
    final String cipher;
    final CipherManager manager;

    MatchSource(CipherManager manager, String cipher) {
        this.manager = manager;
        this.cipher = cipher;
    }

    @Override
    public void subscribe(ObservableEmitter<CipherMatchInfo> emitter) throws Exception {
        PbResult<CipherMatchInfo> rsp = CipherBiz.matchCipher(cipher);
        // If the subscriber was disposed during the blocking call, nothing is emitted.
        if (emitter.isDisposed()) {
            return;
        }

        if (rsp != null && rsp.isSuccess()) {
            emitter.onNext(rsp.getData());
            emitter.onComplete();
        } else {
            // A null result, as for an empty cipher, gives the message "rsp is  null"; otherwise
            // it carries the error code and message joined by an underscore.
            emitter.onError(
                    new Throwable("rsp is " +
                            (rsp == null ? " null" : rsp.getErrorCode() + "_" + rsp.getMessage())));
        }
    }
}
