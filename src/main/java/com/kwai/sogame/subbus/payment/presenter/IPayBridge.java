/*
 * Callback interface for the order flow: it receives pre-order data and order status, reports
 * failures fetching either, and requests a delayed status query by order id.
 */
package com.kwai.sogame.subbus.payment.presenter;

import com.kwai.sogame.subbus.payment.data.PreOrderData;

public interface IPayBridge {
    public void setPreOrderInfo(PreOrderData data);

    public void setOrderStatus(int status);

    public void getPreOrderInfoError();

    public void getPreOrderInfoFailure(int errorCode, String msg);

    public void getOrderStatusFailure();

    void queryOrderStatusDelayed(String orderId);
}
