/*
 * Success consumer for the cancel-create request: it casts the emitted item to PbResult and
 * reports its success flag through the view's onCancelCreateResult, unless the view has been
 * collected.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class CancelCreateConsumer implements Consumer {

    final BasePresenter2 presenter;

    CancelCreateConsumer(BasePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {
        // The raw Consumer type means this cast relies on CancelCreateGameSubscriber emitting only
        // PbResult items.
        handleResult((PbResult) o);
    }

    public void handleResult(@NonNull PbResult pbResult) throws Exception {
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }
        presenter.viewRef.get().onCancelCreateResult(pbResult.isSuccess());
    }
}
