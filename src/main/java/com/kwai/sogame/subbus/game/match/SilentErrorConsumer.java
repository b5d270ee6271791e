/*
 * Error handler that drops every throwable, with no logging or view changes, so the stream ends
 * silently.
 */
package com.kwai.sogame.subbus.game.match;

import io.reactivex.functions.Consumer;

class SilentErrorConsumer implements Consumer<Throwable> {

    final GameMatchTask presenter;

    SilentErrorConsumer(GameMatchTask presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onSilentError(throwable);
    }

    /**
     * Supplying this handler stops RxJava from treating the error as unhandled.
     */
    public void onSilentError(Throwable throwable) throws Exception {
        //just silent
    }
}
