/*
 * Receives the true emitted by a successful prompt load on the main thread and passes it to
 * onLoaded.
 */
package com.kwai.sogame.subbus.diandian.cache;

import io.reactivex.functions.Consumer;

class PromptSuccessConsumer implements Consumer<Boolean> {

    final PromptDataCache cache;

    PromptSuccessConsumer(PromptDataCache cache) {
        this.cache = cache;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        onLoaded(aBoolean);
    }

    public void onLoaded(Boolean aBoolean) throws Exception {

    }

}
