/*
 * Receives match failures on the main thread and only logs them with the manager's tag. lastCipher
 * is not updated, so the same clipboard cipher is tried again later.
 */
package com.kwai.sogame.combus.cipher.request;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class MatchErrorConsumer implements Consumer<Throwable> {
    final CipherManager manager;

    MatchErrorConsumer(CipherManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onMatchError(throwable);
    }

    public void onMatchError(Throwable throwable) throws Exception {
        Logger.e(manager.TAG,
                "matchCipherFromServer faled=" + throwable);
    }
}
