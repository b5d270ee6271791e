/*
 * Success callback for the cipher share; it ignores the emitted value and does nothing.
 */
package com.kwai.sogame.combus.cipher.presenter;

import io.reactivex.functions.Consumer;

class ShareSuccessConsumer implements Consumer<Object> {
    final CipherPresenter presenter;

    ShareSuccessConsumer(CipherPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {

    }
}
