/*
 * Logs a failed provider list load and does nothing else, so the view gets no provider callback
 * when the request returns null or fails.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ProviderListErrorConsumer implements Consumer {

    final VipAssistPresenter presenter;

    ProviderListErrorConsumer(VipAssistPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        handleProviderListError((Throwable) o);
    }

    public void handleProviderListError(Throwable error) throws Exception {
        Logger.debug("VipLog#VipAssistPresenter", "getProviderList onError");
    }
}
