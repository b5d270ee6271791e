package com.kwai.sogame.combus;

import io.reactivex.c.g;

/**
 * LogoffWorker emits no items; only completion or an error matters.
 */
final class VoidConsumer implements g<Void> {
    @Override
    public void accept(Void aVoid) {

    }

}
