/*
 * Rx error handler tied to a DrawGameOverDialog; it prints the throwable's stack trace through
 * Logger and does nothing else.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ErrorLogConsumer implements Consumer<Throwable> {
    final DrawGameOverDialog dialog;

    ErrorLogConsumer(DrawGameOverDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        Logger.printStackTrace(throwable);
    }
}
