/*
 * Rx consumer that casts each received item to Throwable and writes it to the log.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.chat.components.log.Logger;

class ErrorLogConsumer2 implements io.reactivex.functions.Consumer {
    final BaseChatPresenter presenter;

    ErrorLogConsumer2(BaseChatPresenter baseComposeMessageFragmentPresenter) {
        this.presenter = baseComposeMessageFragmentPresenter;
    }

    @Override
    public void accept(Object key) throws Exception {
        // An item that is not a Throwable makes the cast throw ClassCastException.
        this.logError((Throwable) key);
    }

    public void logError(Throwable e) throws Exception {
        Logger.log(e);
    }
}
