/*
 * No-op item handler for Void streams that only signal completion or error.
 */
package com.kwai.sogame.combus;

import io.reactivex.functions.Consumer;

final class VoidConsumer implements Consumer<Void> {
    @Override
    public void accept(Void aVoid) {

    }

}
