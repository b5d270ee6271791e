/*
 * Error consumer for BasePresenter.loadProfile: it logs the throwable, such as ProfileSubscriber's
 * missing-profile exception, and leaves the view untouched.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ErrorLogConsumer implements Consumer {

    final BasePresenter presenter;

    ErrorLogConsumer(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        // RxJava passes only Throwables to an error consumer, so this cast holds.
        handleError((Throwable) o);
    }

    public void handleError(Throwable throwable) throws Exception {
        Logger.printException(throwable);
    }
}
