/*
 * Error consumer that only logs the throwable. It leaves the view untouched, so the user sees
 * nothing.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ErrorLogConsumer implements Consumer<Throwable>{

    final ChatDrawGuessPresenter presenter;

    ErrorLogConsumer(ChatDrawGuessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        Logger.error(throwable);
    }
}
