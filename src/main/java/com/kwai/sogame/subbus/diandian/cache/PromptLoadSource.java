/*
 * Runs on the io scheduler: refreshes the prompt events, persists them, then emits true and
 * completes. A failed refresh emits an error instead, and nothing is emitted once the subscriber
 * has disposed.
 */
package com.kwai.sogame.subbus.diandian.cache;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class PromptLoadSource implements ObservableOnSubscribe<Boolean> {

    final PromptDataCache cache;

    PromptLoadSource(PromptDataCache cache) {
        this.cache = cache;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
        if (cache.refresh()) {
            cache.persist();
            if (!e.isDisposed()) {
                e.onNext(true);
                e.onComplete();
                // Returning here keeps a successful load from also reaching the error path below.
                return;
            }
        }
        if (!e.isDisposed()) {
            e.onError(new Throwable());
        }
    }

}
