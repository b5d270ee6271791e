/*
 * Main-thread handler that logs and passes the provider list, already filtered by
 * ProviderListSource, to the recharge helper view, or does nothing if that view has been
 * collected.
 */
package com.kwai.sogame.subbus.payment.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.payment.data.RechargeProvider;

import io.reactivex.functions.Consumer;

import java.util.List;

class ProviderListConsumer implements Consumer<List<RechargeProvider>> {
    final PayAssistPresenter presenter;

    ProviderListConsumer(PayAssistPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<RechargeProvider> response) throws Exception {
        onProviderListSuccess(response);
    }

    /**
     * Receives the list only after a successful server call; a failed call goes to
     * ProviderListErrorConsumer instead.
     */
    public void onProviderListSuccess(List<RechargeProvider> rechargeProviderList) throws
            Exception {
        Logger.info("PayLog#PayAssistPresenter", "getProviderList onSuccess");
        if (presenter.view.get() != null) {
            presenter.view.get().showProviderList(rechargeProviderList);
        }
    }
}
