/*
 * Error handler that discards every throwable, so the stream fails silently.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import io.reactivex.functions.Consumer;

final class EmptyErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable t) throws Exception {
    }
}
