package com.kwai.sogame.combus.cipher.biz;

import com.kwai.chat.components.mylogger.MyLog;

import io.reactivex.functions.Consumer;

class CipherManagerBiz$2 implements Consumer<Throwable> {
    final CipherManagerBiz manager;

    CipherManagerBiz$2(CipherManagerBiz cipherManagerBiz) {
        manager = cipherManagerBiz;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // A failure is only logged. mPreCipher stays unchanged, so the same clipboard cipher is
        // sent again on the next check.
        MyLog.e(manager.TAG, "matchCipherFromServer faled=" + throwable);
    }
}
