/*
 * Receives VIP plans, recharge providers, or a VIP-list error code and message from
 * VipAssistPresenter2.
 */
package app.core;

import com.kwai.sogame.subbus.payment.vip.data.VipItemData;

import java.util.List;

public interface VipAssistView {
    void onVipListLoaded(List<VipItemData> vipItemList);

    void onProviderListLoaded(List<RechargeProvider> providers);

    void onError(int code, String message);
}
