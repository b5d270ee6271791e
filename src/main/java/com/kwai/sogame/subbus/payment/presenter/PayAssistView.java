/*
 * Callbacks that the recharge helper consumers invoke on the main thread with the loaded item
 * list, the filtered provider list, or a server error code and message.
 */
package com.kwai.sogame.subbus.payment.presenter;

import com.kwai.sogame.subbus.payment.data.RechargeItem;
import com.kwai.sogame.subbus.payment.data.RechargeProvider;

import java.util.List;

/**
 * Description 充值助手view代理
 */
public interface PayAssistView {
    void showRechargeList(List<RechargeItem> rechargeItemList);

    void showProviderList(List<RechargeProvider> rechargeProviderList);

    void showRechargeError(int errCode, String errorMsg);
}
