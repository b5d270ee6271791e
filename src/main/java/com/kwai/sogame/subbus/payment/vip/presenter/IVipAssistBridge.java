/*
 * Callback for loading VIP data: receives the item list or an error code with a message, and
 * separately the list of payment providers.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import com.kwai.sogame.subbus.payment.data.ProviderItemData;
import com.kwai.sogame.subbus.payment.vip.data.VipItemData;

import java.util.List;

public interface IVipAssistBridge {
    void setVipList(List<VipItemData> vipList);
    void getVipListFailure(int errorCode, String msg);

    void setProviderList(List<ProviderItemData> providerList);
}
