/*
 * Error callback for the cipher fetch: logs the throwable under the presenter's tag and, if the
 * view still exists, tells it the cipher failed.
 */
package com.kwai.sogame.combus.cipher.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class CipherErrorConsumer implements Consumer {
    final CipherPresenter presenter;

    CipherErrorConsumer(CipherPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object result) throws Exception {
        // RxJava hands error consumers a Throwable, so this cast holds.
        onError((Throwable) result);
    }

    public void onError(Throwable error) throws Exception {

        Logger.error(presenter.TAG, "getCipher failed=" + error);
        if (presenter.isViewAttached()) {
            presenter.view.get().onCipherFailed();
        }

    }
}
