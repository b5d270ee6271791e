/*
 * Item callback for the heap-dump stream. It does nothing, and the dump source never emits items
 * anyway.
 */
package com.kwai.sogame.combus.debug;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class IntegerConsumer implements Consumer<Integer> {

    final XActivity.DebugMenuAdapter adapter;

    IntegerConsumer(XActivity.DebugMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void accept(@NonNull Integer integer) throws Exception {

    }
}
