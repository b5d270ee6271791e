/*
 * Handles a failed provider list load, such as a null or unsuccessful server result, by logging
 * only; the view is not told.
 */
package com.kwai.sogame.subbus.payment.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ProviderListErrorConsumer implements Consumer<Throwable> {
    final PayAssistPresenter presenter;

    ProviderListErrorConsumer(PayAssistPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onProviderListError(throwable);
    }

    public void onProviderListError(Throwable throwable) throws Exception {
        Logger.info("PayLog#PayAssistPresenter", "getProviderList onError");
    }
}
