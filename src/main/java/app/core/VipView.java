/*
 * Callbacks VipAssistPresenter uses to show the auto-renew list, the result of a cancel for an
 * order id, or errors.
 */
package app.core;

import com.kwai.sogame.subbus.payment.vip.autorenew.data.VipAutoRenewData;

import java.util.List;

public interface VipView {
    void showVipList(List<VipAutoRenewData> list);

    void showOrderStatus(String orderId);

    void showVipOrderError(int resultCode, String resultMsg);

    void onVipQueryError();

    void showError(int resultCode, String resultMsg);
}
