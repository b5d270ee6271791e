/*
 * Callback for VIP purchase steps: pre-order data, a failure with code or a plain error, a delayed
 * status query by trade number, and the resulting order status or its failure.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import com.kwai.sogame.subbus.payment.vip.data.VipPreOrderData;

public interface IVipBridge {
    void setVipPreOrderInfo(VipPreOrderData data);
    void getVipPreOrderInfoFailure(int errorCode, String msg);
    void getVipPreOrderInfoError();
    void queryVipOrderStatusDelayed(String outTradeNo);
    void setVipOrderStatus(int status);
    void getVipOrderStatusFailure();


}
