/*
 * Callbacks through which VipAssistPresenter's consumers report the VIP item list, a failed
 * response's code and message, and the recharge provider list.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import com.kwai.sogame.subbus.payment.data.RechargeProvider;
import com.kwai.sogame.subbus.payment.vip.data.VipItemData;

import java.util.List;

public interface VipAssistView {
    void onVipListLoaded(List<VipItemData> itemDataList);

    void onVipListFailed(int errCode, String errMsg);

    void onProviderListLoaded(List<RechargeProvider> RechargeProviderList);

}
