/*
 * Error handler for match streams that discards every throwable. A failed stream ends without
 * logging or any view update.
 */
package com.kwai.sogame.subbus.game.match;

import io.reactivex.functions.Consumer;

class IgnoreErrorConsumer implements Consumer<Throwable> {

    final GameMatchTask presenter;

    IgnoreErrorConsumer(GameMatchTask presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onIgnoredError(throwable);
    }

    /**
     * Supplying this handler stops RxJava from treating the error as unhandled.
     */
    public void onIgnoredError(Throwable throwable) throws Exception {
        //just ignore
    }
}
