/*
 * Callbacks a VIP purchase flow reports to: pre-order result, progress, token, success and error.
 */
package app.core;

import com.kwai.sogame.subbus.payment.vip.data.VipPreOrderData;

public interface VipPayCallback {

    void onPreOrderSuccess(VipPreOrderData preOrderData);

    void onPayError(int code, String msg);

    void getLifecycleProvider2();

    void onPayProgress(int progress);

    void onPaySuccess();

    void onPayToken(String token);

}
