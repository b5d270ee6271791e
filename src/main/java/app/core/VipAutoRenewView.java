/*
 * A single callback that receives loaded auto-renew data as one object.
 */
package app.core;

import com.kwai.sogame.subbus.payment.vip.autorenew.data.VipAutoRenewData;

public interface VipAutoRenewView {
    void onVipAutoRenewLoaded(VipAutoRenewData data);
}
