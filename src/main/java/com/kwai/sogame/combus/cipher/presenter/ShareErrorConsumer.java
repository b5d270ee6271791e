/*
 * Error callback for the cipher share: it only logs the failure under the presenter's tag and
 * never touches the view.
 */
package com.kwai.sogame.combus.cipher.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ShareErrorConsumer implements Consumer {
    final CipherPresenter presenter;

    ShareErrorConsumer(CipherPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object result) throws Exception {
        // RxJava hands error consumers a Throwable, so this cast holds.
        onError((Throwable) result);
    }

    public void onError(Throwable error) throws Exception {
        Logger.error(presenter.TAG, "sendShareCipherToServer failed=" + error);

    }
}
