package com.kwai.sogame.combus.rx;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

/**
 * Logs errors passed to the global RxJava error handler.
 */
final class ErrorConsumer implements Consumer<Throwable> {
    /**
     * Errors arriving here are only logged. They are never rethrown or passed on.
     */
    @Override
    public void accept(Throwable throwable) {
        logError(throwable);
    }

    public void logError(Throwable e) {
        Logger.exception(e);
    }
}
