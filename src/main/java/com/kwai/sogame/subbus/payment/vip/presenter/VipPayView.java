/*
 * Callbacks that a VIP payment view implements so VipPresenter and its consumers can report
 * pre-order results, trade numbers to query, pay statuses and request errors.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import com.kwai.sogame.combus.data.ErrorInfo;
import com.kwai.sogame.subbus.payment.vip.data.VipPreOrder;

public interface VipPayView {
    void onPreOrderLoaded(VipPreOrder preOrder);

    void onPreOrderFailed(int errCode, String errMsg, ErrorInfo errorInfo);

    void onOrderStatusChanged(String outTradeNo);

    void onPayStatusChanged(int vipPayStatus);

    void onPreOrderError();
    void onOrderStatusError();
}
