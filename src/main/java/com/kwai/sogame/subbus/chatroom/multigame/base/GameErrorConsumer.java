/*
 * RxJava error consumer that treats its argument as a Throwable and reports a non-forced cancel
 * result to the object held in the presenter's viewRef.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class GameErrorConsumer implements Consumer {

    final BasePresenter2 proxy;

    GameErrorConsumer(BasePresenter2 proxy) {
        this.proxy = proxy;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {
        handleError((Throwable) o);
    }

    public void handleError(@NonNull Throwable e) throws Exception {
        // The error is not inspected; every failure leads to the same call.
        proxy.viewRef.get().onCancelCreateResult(false);
    }
}
