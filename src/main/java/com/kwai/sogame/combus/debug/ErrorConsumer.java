/*
 * Error callback for the main-heap dump stream. It does nothing, so a failed subscription ends
 * without any toast.
 */
package com.kwai.sogame.combus.debug;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class ErrorConsumer implements Consumer<Throwable> {

    final XActivity.DebugMenuAdapter adapter;

    ErrorConsumer(XActivity.DebugMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void accept(@NonNull Throwable throwable) throws Exception {

    }
}
