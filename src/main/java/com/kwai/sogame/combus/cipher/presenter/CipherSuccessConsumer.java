/*
 * Success callback for the cipher fetch: passes a non-null result to the view and treats a null
 * one as a failure. It does nothing once the view is gone.
 */
package com.kwai.sogame.combus.cipher.presenter;

import com.kwai.sogame.combus.cipher.model.CipherShareInfo;

import io.reactivex.functions.Consumer;

class CipherSuccessConsumer implements Consumer {
    final CipherPresenter presenter;

    CipherSuccessConsumer(CipherPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object result) throws Exception {
        // The raw Consumer receives Object, and the source emits CipherShareInfo, so this cast
        // holds.
        onCipherResult((CipherShareInfo) result);
    }

    public void onCipherResult(CipherShareInfo cipher) throws Exception {
        if (presenter.isViewAttached()) {
            if (cipher != null) {
                presenter.view.get().onCipherLoaded(cipher);
            } else {
                presenter.view.get().onCipherFailed();
            }
        }
    }
}
