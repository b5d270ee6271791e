/*
 * Single-method callback that hands one VipAutoRenewData entry to the implementer.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew.listener;

import com.kwai.sogame.subbus.payment.vip.autorenew.data.VipAutoRenewData;

public interface OnVipAutoRenewCancelListener {
    void onCancelVipAutoRenew(VipAutoRenewData vipAutoRenewData);
}
