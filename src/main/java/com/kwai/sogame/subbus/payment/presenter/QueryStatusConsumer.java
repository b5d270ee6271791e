/*
 * Main-thread handler for a fetched order status. It records the status under the order id in the
 * PayResultManager singleton, then passes the same status to the view if it still exists.
 */
package com.kwai.sogame.subbus.payment.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.payment.data.OrderStatus;
import com.kwai.sogame.subbus.payment.order.PayResultManager;

import io.reactivex.functions.Consumer;

class QueryStatusConsumer implements Consumer<OrderStatus> {
  final PayPresenter presenter;
  final String orderId;

  QueryStatusConsumer(PayPresenter presenter, String orderId) {
    this.presenter = presenter;
    this.orderId = orderId;
  }

  @Override
  public void accept(OrderStatus response) throws Exception {
    onQueryOrderSuccess(response);
  }

  public void onQueryOrderSuccess(OrderStatus orderStatus) throws Exception {
    Logger.info("PayLog#PayPresenter", "queryOrderStatus onSuccess, orderStatus=" + orderStatus.getStatus() + ", productType=" + orderStatus.getProductType());
    // Recorded before the view check, so the status is stored even when the screen is gone.
    PayResultManager.getInstance().setOrderStatus(orderId, orderStatus.getStatus());
    if (presenter.view.get() != null) {
      presenter.view.get().onPayStatus(orderStatus.getStatus());
    }
  }
}
