/*
 * Rx error consumer that only logs the error message.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class LogErrorConsumer implements Consumer {

    final GameHomePresenter2 presenter;

    LogErrorConsumer(GameHomePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        handleError(throwable);
    }

    public void handleError(Throwable throwable) throws Exception {
        // Only the message is logged; a Throwable built without one, such as new Throwable(),
        // supplies null here.
        Logger.e(throwable.getMessage());
    }
}
