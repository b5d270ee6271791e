/*
 * Callback that receives the agreement row whose cancel action was tapped.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew.callback;

import com.kwai.sogame.subbus.payment.vip.autorenew.data.VipAutoRenewData;

/**
 * Description : 点击取消vip自动续费
 */
public interface CancelClickListener {

    void onCancelClick(VipAutoRenewData data);
}
