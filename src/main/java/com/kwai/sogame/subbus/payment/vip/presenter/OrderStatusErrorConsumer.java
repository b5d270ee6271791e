/*
 * Reports a failed order status query to the view through onOrderStatusError when the view is
 * still referenced; the throwable is not read, since OrderStatusSubscriber raises it without a
 * message.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class OrderStatusErrorConsumer implements Consumer {

    final VipPresenter presenter;

    OrderStatusErrorConsumer(VipPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        handleOrderStatusError((Throwable) o);
    }

    public void handleOrderStatusError(Throwable error) throws Exception {
        Logger.debug("VipLog#VipPresenter", "vip queryOrderStatus onError");
        if (presenter.view.get() != null) {
            presenter.view.get().onOrderStatusError();
        }
    }
}
