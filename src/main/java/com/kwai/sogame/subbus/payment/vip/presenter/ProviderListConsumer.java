/*
 * Hands the filtered recharge provider list to the view's onProviderListLoaded on the main thread
 * after logging success, unless the view has been collected.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.payment.data.RechargeProvider;

import java.util.List;

import io.reactivex.functions.Consumer;

class ProviderListConsumer implements Consumer {

    final VipAssistPresenter presenter;

    ProviderListConsumer(VipAssistPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The unchecked cast relies on ProviderListSubscriber emitting a List of RechargeProvider.
        handleProviderList((List<RechargeProvider>) o);
    }

    /**
     * 数据处理，运行在UI线程中
     */
    public void handleProviderList(List<RechargeProvider> providerList) throws Exception {
        Logger.debug("VipLog#VipAssistPresenter", "getProviderList onSuccess");
        if (presenter.view.get() != null) {
            presenter.view.get().onProviderListLoaded(providerList);
        }
    }
}
