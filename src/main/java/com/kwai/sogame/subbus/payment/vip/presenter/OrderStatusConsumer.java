/*
 * Handles a fetched order status on the main thread: it logs the status and product type, records
 * the status for the order id in VipResultManager, then forwards it to the view if the view is
 * still present.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.payment.data.OrderStatus;
import com.kwai.sogame.subbus.payment.vip.result.VipResultManager;

import io.reactivex.functions.Consumer;

class OrderStatusConsumer implements Consumer {

    final VipPresenter presenter;
    final String orderId;

    OrderStatusConsumer(VipPresenter presenter, String orderId) {
        this.presenter = presenter;
        this.orderId = orderId;
    }

    @Override
    public void accept(Object o) throws Exception {
        handleOrderStatus((OrderStatus) o);
    }

    public void handleOrderStatus(OrderStatus orderStatus) throws Exception {
        Logger.debug("VipLog#VipPresenter", "vip queryOrderStatus onSuccess, orderStatus=" + orderStatus.getStatus()
                + ", productType=" + orderStatus.getProductType());
        // Recording happens before the view check, so the status is stored even when the view is
        // gone.
        VipResultManager.getInstance().setPayOrderStatus(orderId, orderStatus.getStatus());

        if (presenter.view.get() != null) {
            presenter.view.get().onPayStatusChanged(orderStatus.getStatus());
        }
    }
}
