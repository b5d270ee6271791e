/*
 * Receives the error from a failed prompt load on the main thread and passes it to onLoadError.
 */
package com.kwai.sogame.subbus.diandian.cache;

import io.reactivex.functions.Consumer;

class PromptErrorConsumer implements Consumer<Throwable> {

    final PromptDataCache cache;

    PromptErrorConsumer(PromptDataCache cache) {
        this.cache = cache;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onLoadError(throwable);
    }

    public void onLoadError(Throwable throwable) throws Exception {

    }

}
