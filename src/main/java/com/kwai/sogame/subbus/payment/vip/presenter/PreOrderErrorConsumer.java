/*
 * Handles a pre-order request that produced no response at all by logging it and calling
 * onPreOrderError on the view if it is present; failed server responses go to onPreOrderFailed
 * instead.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class PreOrderErrorConsumer implements Consumer {

    final VipPresenter presenter;

    PreOrderErrorConsumer(VipPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        handlePreOrderError((Throwable) o);
    }

    public void handlePreOrderError(Throwable error) throws Exception {
        Logger.info("VipLog#VipPresenter", "vip preOrder onError");
        if (presenter.view.get() != null) {
            presenter.view.get().onPreOrderError();
        }
    }
}
